package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.push.Connection2;
import app.push.DeviceInfo;
import app.push.PacketSocket;
import app.push.PushEnvironment;
import app.push.core.AccountInfo;
import app.push.core.CallbackTask;
import app.push.core.ChannelManager;
import app.push.core.ChannelState;
import app.push.core.NetworkInfo2;
import app.push.core.PushClient;
import app.push.core.PushJob;
import app.push.service.JobServiceHolder;
import app.tracking.FragmentVisibilityTracker;
import app.worker2.TaskThread;

/**
 * Stands in for the Xiaomi push SDK's push service. Started (with the app's id, "app_id"), it connects to the push
 * server (PushEnvironment.connectHost, none by default) over a PacketSocket read on a TaskThread; once the server
 * answers, it makes the app's client on channel 5 (mechanism XMPUSH-PASS), gets an account first when none is stored
 * (the client's own registration, reached by its "token-expired" open result, from an account holding only the app's
 * id) and posts the client's bind job. It holds the connection (E0) that its jobs use,
 * hands received packets to its packet handler (G0), runs the jobs scheduled on it (j, after their delay, on the main thread; q takes one back), and drops the
 * connection when a job reports a failure (f). I0 is the payload the service hands bound clients (none here).
 */
public class XMPushService extends Service {
    public static boolean N0;

    public Connection2 E0;
    public final JobServiceHolder G0 = new JobServiceHolder(this);
    public Object I0;
    public int lastDisconnectReason;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String appId;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("app_id")) appId = intent.getStringExtra("app_id");
        if (E0 == null && !TextUtils.isEmpty(PushEnvironment.connectHost)) {
            PacketSocket socket = new PacketSocket(this);
            Connection2 connection = new Connection2(socket, event -> j((Runnable) () -> f(event.getType(),
                    event.getError() instanceof Exception ? (Exception) event.getError() : null), 0));
            connection.service = this;
            socket.connection = connection;
            E0 = connection;
            new TaskThread(connection, "XMPushService").start();
        }
        return START_NOT_STICKY;
    }

    /** The server answered the connection: it is up; the app's client is made, registered if need be, and bound. */
    public void onConnected(Connection2 connection, String challenge) {
        if (E0 != connection) return;
        connection.token = challenge;
        connection.state = 1;
        PushClient client = new PushClient(this);
        client.channelId = "5";
        client.packageName = getPackageName();
        client.appToken = "XMPUSH-PASS";
        client.clientDispatcher = new CallbackTask(null, 0);
        client.clientDispatcher.visibilityTracker = new FragmentVisibilityTracker();
        if (NetworkInfo2.getAccount(this) == null) {
            NetworkInfo2.currentAccount = new AccountInfo(null, null, null, appId, PushEnvironment.mode, null, getPackageName());
            client.updateStatus(ChannelState.unbind, 1, 0, "token-expired", null);
        }
        AccountInfo account = NetworkInfo2.getAccount(this);
        if (TextUtils.isEmpty(account.account)) {
            NetworkInfo2.currentAccount = null;
            return;
        }
        client.userId = account.account;
        client.appId = account.appId;
        client.sessionToken = account.token;
        client.secret = account.security;
        client.deviceId = DeviceInfo.getDeviceId(this);
        Map<String, PushClient> users = new HashMap<>();
        users.put(client.userId, client);
        ChannelManager.getInstance().clients.put(client.channelId, users);
        j(new PushJob(this, client), 0);
    }

    public void u() {
    }

    public void i(Object job) {
    }

    /** Hands a message to the service's own handler; the stand-in handles none. */
    public void sendMessage(int what, Object obj) {
    }

    /** Whether the connection is up. */
    public boolean t() {
        return E0 != null && E0.state == 1;
    }

    public void j(Object job, long delay) {
        handler.postDelayed((Runnable) job, delay);
    }

    public void q(Object job) {
        handler.removeCallbacks((Runnable) job);
    }

    public void f(int reason, Exception error) {
        lastDisconnectReason = reason;
        Connection2 connection = E0;
        if (connection != null) {
            connection.state = 0;
            try {
                if (connection.getSocketWorker() instanceof PacketSocket) ((PacketSocket) connection.getSocketWorker()).close();
            } catch (java.io.IOException ignored) {
            }
        }
        E0 = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
