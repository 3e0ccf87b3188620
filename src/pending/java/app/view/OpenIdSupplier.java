/*
 * Reads an open ID from a system OpenID service on the device through a lazily created,
 * process-wide singleton. The first getOaid call runs a one-time package check and records in
 * MediaEncoder whether the service is installed. Calls then bind to the service through the shared
 * OpenIdHolder client when no binder is held yet, and fetch the id. The result is null for a null
 * context or when the service is absent, and an empty string when binding, waiting or the remote
 * call fails.
 */
package app.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.RemoteException;

import app.codec.MediaEncoder;
import app.idclient.OpenIdClient;
import app.openid.OpenIdHolder;
import app.push.core.OaidServiceConnection;
import utils.IdSupplier;

public final class OpenIdSupplier implements IdSupplier {
    public static volatile OpenIdSupplier instance;
    public boolean initialized;

    /**
     * Double-checked locking on the volatile field creates at most one instance, even when threads
     * race.
     */
    public static OpenIdSupplier getInstance() {
        if (instance == null) {
            synchronized (OpenIdSupplier.class) {
                if (instance == null) {
                    instance = new OpenIdSupplier();
                }
            }
        }
        return instance;
    }

    @Override // utils.IdSupplier
    public String getOaid(Context ctx) {
        if (ctx == null) {
            return null;
        }
        // initialized belongs to the instance, so the package check runs once for the singleton. A
        // missing package is caught and left as unsupported.
        if (!this.initialized) {
            Context appContext = ctx.getApplicationContext();
            boolean hasOpenIdService = false;
            try {
                PackageInfo packageInfo = appContext.getPackageManager()
                        .getPackageInfo("com.heytap.openid", 0);
                // The OpenID service is usable from version code 1 on
                if (Build.VERSION.SDK_INT >= 28 ? packageInfo != null && packageInfo.getLongVersionCode() >= 1L
                        : packageInfo != null && packageInfo.versionCode >= 1) {
                    hasOpenIdService = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // certSdkInit is set even when the service is unsupported, so the checks below see the
            // probe as done.
            MediaEncoder.supported = hasOpenIdService;
            MediaEncoder.certSdkInit = true;
            this.initialized = true;
        }
        boolean sdkInit = MediaEncoder.certSdkInit;
        if (!sdkInit) {
            throw new RuntimeException("SDK Need Init First!");
        } else if (!MediaEncoder.supported) {
            return null;
        } else {
            if (!sdkInit) {
                throw new RuntimeException("SDK Need Init First!");
            }
            OpenIdClient client = OpenIdHolder.client;
            Context appContext = ctx.getApplicationContext();
            String openId;
            // Locking on the client serializes callers, so only one thread binds and waits at a
            // time.
            synchronized (client) {
                // Binding and waiting block the thread, so a call on the main looper thread is
                // refused with an exception.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw new IllegalStateException("Cannot run on MainThread");
                }
                if (client.service == null) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                    intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                    // Waits up to 3 s for the connection to deliver the service
                    if (appContext.bindService(intent, (OaidServiceConnection) client.connection, 1)) {
                        synchronized (client.lock) {
                            try {
                                // Returns after 3000 ms or when notified. An interrupt ends
                                // the wait early and its flag is restored for the caller.
                                client.lock.wait(3000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                    // If the service is still null after a failed bind or a 3000 ms wait, the
                    // result is an empty string.
                    if (client.service == null) {
                        openId = "";
                    } else {
                        try {
                            openId = client.fetchOpenId(appContext);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            openId = "";
                        }
                    }
                } else {
                    // With a binder already held, no bind is attempted and the id is fetched
                    // directly.
                    try {
                        openId = client.fetchOpenId(appContext);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        openId = "";
                    }
                }
            }
            return openId;
        }
    }
}
