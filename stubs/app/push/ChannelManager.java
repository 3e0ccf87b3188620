package app.push;

import java.util.HashMap;

/** Stands in for the Xiaomi push SDK's logger channel table (kept under the app's package): loggers by name, none registered. */
public final class ChannelManager {
    private ChannelManager() {}

    public static final HashMap channels = new HashMap();
}
