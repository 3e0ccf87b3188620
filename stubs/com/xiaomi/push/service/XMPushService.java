package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Stands in for the Xiaomi push SDK's push service: a plain service that binds nothing and runs no jobs. */
public class XMPushService extends Service {
    public static boolean N0;

    public void u() {
    }

    public void i(Object job) {
    }

    /** Hands a message to the service's own handler; the stand-in handles none. */
    public void sendMessage(int what, Object obj) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
