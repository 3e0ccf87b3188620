/*
 * Turns connection events from the push service into scheduled records on that service's scheduler
 * hub; service must be set before any callback fires. Nothing is scheduled when AppContext2
 * reports the service disabled. A successful connection records the time and refreshes the shared
 * PushHelper.netType. A failed one records the host, the failure code, current connectivity, the
 * heartbeat interval, the current and stored network types, and the Wi-Fi id. Interrupted and
 * started events are ignored.
 */
package app.push;

import analytics2.ConnectRecord;

import com.xiaomi.push.service.XMPushService;

import app.push.core.HeartbeatManager;

public final class ConnectionStateListener implements ConnectionListener {
    public XMPushService service;

    @Override
    public final void onConnected(Connection2 connection) {
        XMPushService service = this.service;
        if (!AppContext2.isEnabled(service)) {
            return;
        }
        long now = System.currentTimeMillis();
        // onConnectionFailed later reads this stored value as lastNetType.
        PushHelper.netType = PushHelper.getNetType();
        RuntimeHub.getSchedulerHub(service).schedule(
                0,
                new ConnectRecord(service, now)
        );
    }

    @Override
    public final void onConnectionFailed(Connection2 connection, int i, Exception exc) {
        XMPushService service = this.service;
        String host = connection.host;
        if (!AppContext2.isEnabled(service)) {
            return;
        }
        long now = System.currentTimeMillis();
        int netType = PushHelper.getNetType();
        boolean connected = NetworkUtils.isConnected(service);
        long interval = HeartbeatManager.getInstance(service).interval;
        String wifiId;
        // The shared Wi-Fi id is read while holding the PushHelper class lock.
        synchronized (PushHelper.class) {
            wifiId = PushHelper.wifiId;
        }
        // Holds whatever PushHelper.netType was last set to, such as by onConnected.
        int lastNetType = PushHelper.netType;
        RuntimeHub.getSchedulerHub(service).schedule(
                0,
                new ActionMessage(service, host, connected, now, i, interval, netType, wifiId, lastNetType)
        );
    }

    @Override
    public final void onConnectionInterrupted(Connection2 connection, Exception exc) {
    }

    @Override
    public final void onConnectionStarted(Connection2 connection) {
    }
}
