/*
 * Reports the device's current network as a short label ("wifi", "2g", "3g", "4g" or "unknown")
 * and whether any network is connected. getNetwork caches the label in a static field. The first
 * call with a non-null context fills the cache and registers a receiver for connectivity
 * broadcasts, which recomputes the label through getNetworkInternal on each change.
 * isNetworkAvailable scans every network known to ConnectivityManager for a CONNECTED state. If
 * the newer per-Network calls raise NoSuchMethodError, it falls back to the older
 * getAllNetworkInfo array.
 */
package com.mm.rifle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.DeadSystemException;
import android.telephony.TelephonyManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkUtil {

    public static final String NET_2G = "2g";
    public static final String NET_3G = "3g";
    public static final String NET_4G = "4g";
    public static final String NET_5G = "5g";
    public static final String NET_UNKNOWN = "unknown";
    public static final String NET_WIFI = "wifi";

    /**
     * Flips from false to true only once. Because getAndSet returns the previous value, a single
     * caller does the setup, and every later call just reads sNetworkType.
     */
    private static final AtomicBoolean isInit = new AtomicBoolean(false);
    /**
     * Starts as "unknown". It is written by the first getNetwork call and again by the receiver on
     * every connectivity broadcast.
     */
    private static String sNetworkType = NET_UNKNOWN;

    /**
     * @return wifi 2g 3g 4g unknown
     */
    public static String getNetwork(Context context) {
        if (context == null) {
            return NET_UNKNOWN;
        }

        if (!isInit.getAndSet(true)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            // The cache is filled before the receiver is registered, so the first caller gets the
            // current state instead of "unknown" while waiting for a broadcast.
            sNetworkType = getNetworkInternal(context);
            // 网络变化时刷新缓存的网络类型
            BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    sNetworkType = getNetworkInternal(context);
                }
            };
            context.registerReceiver(broadcastReceiver, filter);
        }

        return sNetworkType;
    }

    /**
     * Queries the system on every call without caching. If getActiveNetworkInfo throws, that is
     * treated the same as having no active network, and the result is "unknown".
     */
    public static String getNetworkInternal(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = null;
        try {
            network = cm.getActiveNetworkInfo();
        } catch (Exception ignored) {
        }

        if (network != null) {

            // Wi-Fi is decided by network type before the subtype switch, because the switch maps
            // only mobile subtypes.
            if (network.getType() == ConnectivityManager.TYPE_WIFI) {
                return NET_WIFI;
            }

            // Example: the LTE subtype returns "4g" and HSPA returns "3g". Any subtype not listed
            // falls through to the default case, breaks out of the switch and returns "unknown".
            switch (network.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case 16: // TelephonyManager.NETWORK_TYPE_GSM
                    return NET_2G;

                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case 14: // TelephonyManager.NETWORK_TYPE_EHRPD
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case 17: // TelephonyManager.NETWORK_TYPE_TD_SCDMA
                    return NET_3G;

                case TelephonyManager.NETWORK_TYPE_LTE:
                case 18: // TelephonyManager.NETWORK_TYPE_IWLAN
                    return NET_4G;

                default:
                    break;
            }
        }

        return NET_UNKNOWN;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Stays false unless one of the catch branches changes it. A scan that ends without
        // finding a CONNECTED network therefore returns false.
        boolean isAvailable = false;
        try {
            Network[] networkArray = cm.getAllNetworks();
            if (networkArray != null) {
                for (Network net : networkArray) {
                    NetworkInfo networkInfo = null;
                    try {
                        // If one network's info lookup fails, that network counts as not
                        // connected, and the scan carries on with the rest.
                        networkInfo = cm.getNetworkInfo(net);
                    } catch (Exception e) {
                        networkInfo = null;
                    }
                    // Returns at the first CONNECTED network. The remaining networks are not
                    // examined.
                    if (networkInfo != null && NetworkInfo.State.CONNECTED.equals(networkInfo.getState())) {
                        return true;
                    }
                }
            }
        } catch (NoSuchMethodError webviewBug) {
            // Reached when getAllNetworks or getNetworkInfo(Network) is not present at runtime.
            // The state is then taken from the older array-based API instead.
            isAvailable = isNetworkAvailableApiBelow21(cm);
        } catch (Throwable t) {
            CrashLog.printErrStackTrace(t);
            // Compares the exact class, so subclasses do not match. When the system service
            // process has died, the method reports available rather than offline; every other
            // failure is logged and yields false.
            if (DeadSystemException.class.equals(t.getClass())) {
                isAvailable = true;
            }
        }
        return isAvailable;
    }

    /**
     * Returns true only if some entry in the legacy array is CONNECTED. A null array, or an
     * exception while fetching it, gives false.
     */
    private static boolean isNetworkAvailableApiBelow21(ConnectivityManager cm) {
        NetworkInfo[] networkInfoArr;
        try {
            networkInfoArr = cm.getAllNetworkInfo();
            if (networkInfoArr == null) {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
        for (int i = 0; i < networkInfoArr.length; i++) {
            if (networkInfoArr[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

}
