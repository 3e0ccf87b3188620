package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.push.Connection2;
import app.push.service.JobServiceHolder;

/**
 * Stands in for the Xiaomi push SDK's push service: binds nothing; holds the connection (E0) that its jobs use,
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
        }
        E0 = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
