package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.info.NetworkMonitor;

/** Kind 3: the APM device-info collector's receiver; each connectivity change refreshes the network type. */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public final int kind;

    public ConnectivityReceiver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkMonitor.networkType = NetworkMonitor.getNetworkType(context);
    }
}
