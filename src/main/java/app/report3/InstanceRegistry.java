package app.report3;

import android.content.Context;

import java.util.HashMap;

public final class InstanceRegistry {

    /**
     * One entry per application context, added by the CydeZaApi constructor if absent.
     */
    public static final HashMap<Context, InstanceRegistry> instances = new HashMap<>();

}
