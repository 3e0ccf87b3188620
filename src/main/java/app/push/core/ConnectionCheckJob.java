/*
 * Runs a check on the push service: it calls the service's u() method, then counts the clients
 * registered with the ChannelManager singleton while holding the manager's lock. Only when that
 * count is zero does it pass a new AdEventListener, built with code 12, to the service's i()
 * method.
 */
package app.push.core;

import com.xiaomi.push.service.XMPushService;

import java.util.concurrent.ConcurrentHashMap;

public final class ConnectionCheckJob {
    public final XMPushService service;

    public ConnectionCheckJob(XMPushService xMPushService) {
        this.service = xMPushService;
    }

    public final void checkAndStart() {
        boolean serviceFlag = XMPushService.N0;
        XMPushService xMPushService = this.service;
        xMPushService.u();
        ChannelManager channelManager = ChannelManager.getInstance();
        int size;
        synchronized (channelManager) {
            size = ((ConcurrentHashMap) channelManager.clients).size();
        }
        if (size <= 0) {
            xMPushService.i(new AdEventListener(xMPushService, 12));
        }
    }
}
