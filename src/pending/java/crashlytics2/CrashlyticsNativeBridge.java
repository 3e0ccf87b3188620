/*
 * Delegating front for native crash session queries. While sessionRef is empty every query returns
 * a no-op default, and once it holds another bridge each query is forwarded to that bridge.
 * openSession only logs and passes a new x_2, built from its arguments, to dispatcher.a.
 */
package crashlytics2;

import android.util.Log;

import androidx.media3.exoplayer.analytics.x_2;

import app.crashlog.OpenSessionCallback;

import app.device2.MapSupplier;

import java.util.concurrent.atomic.AtomicReference;

import ta.EventRegistrar;

import unnamed.StringUtils;

public final class CrashlyticsNativeBridge {
    public static final SessionFileSource NOOP_DELEGATE = new SessionFileSource();
    /**
     * Starts empty; AtomicReference makes a value set on one thread visible to readers on other
     * threads.
     */
    public final AtomicReference<CrashlyticsNativeBridge> sessionRef = new AtomicReference(null);
    public final EventRegistrar dispatcher;

    public CrashlyticsNativeBridge(EventRegistrar dispatcher) {
        this.dispatcher = dispatcher;
        dispatcher.a(new MapSupplier(this, 6));
    }

    public final SessionFileSource currentSession(String str) {
        CrashlyticsNativeBridge crashlyticsNativeBridge = (CrashlyticsNativeBridge) this.sessionRef.get();
        // Falls back to the shared NOOP_DELEGATE rather than returning null.
        return crashlyticsNativeBridge == null ? NOOP_DELEGATE : crashlyticsNativeBridge.currentSession(str);
    }

    public final boolean isSessionActive() {
        CrashlyticsNativeBridge crashlyticsNativeBridge = (CrashlyticsNativeBridge) this.sessionRef.get();
        // Reports false, not an error, when no delegate is set.
        return crashlyticsNativeBridge != null && crashlyticsNativeBridge.isSessionActive();
    }

    public final boolean hasSession(String str) {
        CrashlyticsNativeBridge crashlyticsNativeBridge = (CrashlyticsNativeBridge) this.sessionRef.get();
        return crashlyticsNativeBridge != null && crashlyticsNativeBridge.hasSession(str);
    }

    public final void openSession(String str, long j, OpenSessionCallback openSessionCallback) {
        String k = StringUtils.k("Deferring native open session: ", str);
        // Level 2 is Log.VERBOSE, so the message is logged only when verbose output is enabled for
        // the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", k, null);
        }
        this.dispatcher.a(new x_2(str, j, openSessionCallback, 5));
    }
}
