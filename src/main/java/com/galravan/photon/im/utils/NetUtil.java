package com.galravan.photon.im.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Network state for the IM SDK; registered receivers hear each connectivity change. Net types: 0 none,
 * 1 2G, 2 3G, 3 4G, 4 Wi-Fi, 5 5G (trace upload runs on 3, 4 and 5 only).
 */
public final class NetUtil {
    public static final int NET_NONE = 0;
    public static final int NET_2G = 1;
    public static final int NET_3G = 2;
    public static final int NET_4G = 3;
    public static final int NET_WIFI = 4;
    public static final int NET_5G = 5;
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
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NET_WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_NR:
                return NET_5G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NET_4G;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NET_2G;
            default:
                return NET_3G;
        }
    }
}
