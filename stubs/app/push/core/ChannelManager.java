package app.push.core;

import java.util.concurrent.ConcurrentHashMap;

/** Stands in for the Xiaomi push SDK's client-channel table (kept under the app's package): no clients. */
public final class ChannelManager {
    private static final ChannelManager INSTANCE = new ChannelManager();

    public final ConcurrentHashMap clients = new ConcurrentHashMap();

    public static ChannelManager getInstance() {
        return INSTANCE;
    }
}
