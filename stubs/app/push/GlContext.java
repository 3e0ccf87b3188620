package app.push;

import android.content.Context;

/** Stands in for the push SDK's vivo id source (the vivo identifier service): it is never valid and reads no id. */
public final class GlContext implements Describable {
    public static String providerUri = "content://com.vivo.vms.IdProvider/IdentifierId/";
    public Context context;

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public String getName() {
        return null;
    }
}
