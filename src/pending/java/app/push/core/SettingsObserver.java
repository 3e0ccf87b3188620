/*
 * A ContentObserver whose onChange behaviour is chosen by the type fixed at construction, acting
 * on the stored target. Type 0 rechecks power-saving mode on the push service, type 1 raises a
 * SettingsChangeFlag, type 2 acts on an f4 source under two locks, and any other type waits for
 * device provisioning to flush a pending message. The SettingsChangeFlag and f4 constructors
 * reject null targets and use no Handler, while the general constructor takes the type and handler
 * explicitly.
 */
package app.push.core;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;

import com.google.android.gms.internal.measurement.f4;
import com.xiaomi.push.service.XMPushService;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import app.common3.MessageSender;
import app.config4.SettingsChangeFlag;
import app.logging.Logger2;
import app.push.NetworkUtils;
import app.push.OaidManager;

public final class SettingsObserver extends ContentObserver {
    public final Object target;
    public final int type;


    public SettingsObserver(SettingsChangeFlag changeFlag) {
        super(null);
        this.type = 1;
        Objects.requireNonNull(changeFlag);
        this.target = changeFlag;
    }

    public SettingsObserver(Object obj, Handler handler, int type) {
        super(handler);
        this.type = type;
        this.target = obj;
    }

    public SettingsObserver(f4 source) {
        super(null);
        this.type = 2;
        Objects.requireNonNull(source);
        this.target = source;
    }

    @Override
    public final void onChange(boolean z) {
        switch (type) {
            case 0:
                super.onChange(z);
                boolean serviceFlag = XMPushService.N0;
                XMPushService xMPushService = (XMPushService) target;
                boolean equals = "com.xiaomi.xmsf".equals(xMPushService.getPackageName());
                boolean superPowerMode = false;
                // Super power mode counts as on only inside the fixed package name and only when
                // that system setting reads exactly 1. A missing setting defaults to 0, which
                // means off.
                if (equals && Settings.System.getInt(xMPushService.getContentResolver(), "power_supersave_mode_open", 0) == 1) {
                    superPowerMode = true;
                }
                Logger2.info("SuperPowerMode:" + superPowerMode);
                xMPushService.u();
                // After u(), power-saving on passes a new AdEventListener built with code 24 to
                // i(), and power-saving off calls n(true) instead.
                if (superPowerMode) {
                    xMPushService.i(new AdEventListener(xMPushService, 24));
                    return;
                } else {
                    xMPushService.n(true);
                    return;
                }
            case 1:
                ((AtomicBoolean) ((SettingsChangeFlag) target).changed).set(true);
                return;
            case 2:
                // Both locks are taken one after the other, never nested.
                f4 source = (f4) target;
                synchronized (source.e) {
                    source.f = null;
                    source.c.run();
                }
                synchronized (source) {
                    Iterator it = source.g.iterator();
                    if (it.hasNext()) {
                        if (it.next() == null) {
                            throw null;
                        }
                        throw new ClassCastException();
                    }
                }
                return;
            default:
                MessageSender messageSender = (MessageSender) target;
                // Reads and stores the device-provisioned value on each change. While it stays 0,
                // the observer remains registered and does nothing else.
                messageSender.provisionState = Integer.valueOf(OaidManager.createInstance(messageSender.context).getDeviceProvisioned());
                if (messageSender.provisionState.intValue() != 0) {
                    // Once provisioned, the observer unregisters itself so it fires no more. A
                    // pending message is sent at most once, only if networking is enabled, and is
                    // cleared after sending with the send time recorded.
                    messageSender.context.getContentResolver().unregisterContentObserver(this);
                    if (NetworkUtils.isEnabled() && messageSender.pendingMessage != null) {
                        messageSender.lastSendTime = SystemClock.elapsedRealtime();
                        messageSender.send(messageSender.pendingMessage);
                        messageSender.pendingMessage = null;
                    }
                }
                return;
        }
    }
}
