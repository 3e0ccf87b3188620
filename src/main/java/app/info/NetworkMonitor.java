package app.info;

import android.content.Context;

import com.mm.rifle.NetworkUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The APM records' network type: read once when the connectivity receiver is registered
 * (receiverRegistered makes that happen once), then refreshed by the receiver on each change.
 */
public final class NetworkMonitor {
    public static final AtomicBoolean receiverRegistered = new AtomicBoolean(false);
    public static volatile String networkType = NetworkUtil.NET_UNKNOWN;

    /** "wifi", "2g" to "5g" or "unknown", as the crash SDK's network lookup answers. */
    public static String getNetworkType(Context context) {
        return NetworkUtil.getNetworkInternal(context);
    }
}
