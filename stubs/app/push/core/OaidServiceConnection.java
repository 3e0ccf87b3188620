package app.push.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.push.VendorOaidSource;

/**
 * Stands in for the push SDK's connection to the Huawei (kind 3) and OPPO (kind 4) open-id services:
 * it speaks no vendor binder protocol, so no id ever arrives.
 */
public final class OaidServiceConnection implements ServiceConnection {
    public OaidServiceConnection(VendorOaidSource source, int kind) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
