/*
 * Runs one deferred action chosen by kind, casting target, first and second to the types that case
 * needs. Kind 0 loads an interstitial and saves a sampled value. Kind 1 initializes the
 * measurement processor, then updates a property. Kind 2 runs a task only when init has finished,
 * otherwise it reports failure. Kind 3 passes a verification result to the session's callback.
 */
package app.task;

import android.content.Context;
import android.util.Log;

import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.veldavan.face.verify.IVerifyResultCallBack;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzr;

import httpdns.DnsResolver;
import measurement.MeasurementProcessor;
import measurement.MeasurementWrapper;
import sdkerror.ErrorCode;
import app.media2.CallbackHolder;
import app.media2.InitState;
import app.raltalix.EnhanceUtils;
import app.config4.VerifySession;

import java.util.Objects;

public final class DispatchRunnable2 implements Runnable {
    // Selects which action run() performs.
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public DispatchRunnable2(int kind, Object target, Object first, Object second) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Any kind other than 0 to 3 matches no case, so run() does nothing.
        switch (kind) {
            case 0:
                ((InterstitialLoadHelper) target).loadAd((MediationAdSlotValueSet) first);
                AsyncUtils.saveSampledValue(DispatchRunnable2.class.getName(), (Context) second);
                return;
            case 1: {
                MeasurementWrapper wrapper = (MeasurementWrapper) target;
                wrapper.processor.ensureInitialized();
                zzah property = (zzah) first;
                // The property's current value picks the path: null removes the property, and any
                // other value sets it.
                Object value = property.X.b();
                zzr metadata = (zzr) second;
                MeasurementProcessor processor = wrapper.processor;
                if (value == null) {
                    processor.removeProperty(property, metadata);
                } else {
                    processor.setProperty(property, metadata);
                }

                return;
            }
            case 2:
                if (((InitState) target).initialized) {
                    ((Runnable) first).run();
                } else {
                    CallbackHolder callback = (CallbackHolder) second;
                    // With a null callback the uninitialized case is dropped silently, and the
                    // task in first never runs.
                    if (callback != null) {
                        ErrorCode errorCode = ErrorCode.ERROR_NO_APPID;
                        callback.onFailure(8001005, "SDK not initialized");
                    }
                }

                return;
            case 3: {
                IVerifyResultCallBack callback = ((VerifySession) target).facadeCallback;
                // Without a facade callback the two result strings are discarded.
                if (callback != null) {
                    callback.sendResAndExit((String) first, (String) second);
                }

                return;
            }
        }
    }

    /**
     * Builds a kind 1 action. Because the null check on wrapper runs before target is assigned, a
     * null wrapper throws NullPointerException here rather than later in run().
     */
    public DispatchRunnable2(MeasurementWrapper wrapper, zzah property, zzr metadata) {
        this.kind = 1;
        this.first = property;
        this.second = metadata;
        Objects.requireNonNull(wrapper);
        this.target = wrapper;
    }
}
