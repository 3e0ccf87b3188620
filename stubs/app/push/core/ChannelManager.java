package app.push.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stands in for the Xiaomi push SDK's client-channel table (kept under the app's package): the clients by channel id, then by user id. */
public final class ChannelManager {
    private static final ChannelManager INSTANCE = new ChannelManager();

    public final ConcurrentHashMap clients = new ConcurrentHashMap();

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    public PushClient getChannel(String channelId, String userId) {
        Map users = (Map) clients.get(channelId);
        return users == null ? null : (PushClient) users.get(userId);
    }
}
