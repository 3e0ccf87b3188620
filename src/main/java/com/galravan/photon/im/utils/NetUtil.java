package com.galravan.photon.im.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Network state for the IM SDK; registered receivers hear each connectivity change. */
public final class NetUtil {
    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;
    private static final List<NetChangeReceiver> RECEIVERS = new CopyOnWriteArrayList<>();
    private static Context context;

    private NetUtil() {
    }

    public interface NetChangeReceiver {
        void onNetworkChanged();
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                for (NetChangeReceiver receiver : RECEIVERS) {
                    receiver.onNetworkChanged();
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void registerNetChangeReceiver(NetChangeReceiver receiver) {
        RECEIVERS.add(receiver);
    }

    private static NetworkInfo activeInfo() {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    public static int getNetType() {
        NetworkInfo info = activeInfo();
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
    }
}
