/*
 * Runs one of four unrelated jobs selected by mode, casting the untyped target, payload and extra
 * fields to the types that branch expects, so a mismatched constructor argument surfaces as a
 * ClassCastException at run time. Mode 0 initialises an ad cache and records a preference tag.
 * Mode 1 fetches an app instance id under consent rules and hands it to a waiting thread through a
 * shared AtomicReference. Mode 2 attaches a screenshot renderer to a camera pipeline. Any other
 * mode starts an activity and, if that fails, wakes a waiter blocked on extra. Modes 1 and the
 * default signal other threads through the monitors of payload and extra, so those must be the
 * objects the waiting threads lock on.
 */
package ads.async;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.google.android.gms.measurement.internal.zzr;

import app.analytics2.AnalyticsLogger;
import app.analytics2.AppIdFetcher;
import app.analytics2.AppInstanceIdHolder;
import app.analytics2.ConsentManager;
import analytics.ConsentType;
import app.analytics2.InstallReferrerService;
import app.analytics2.StorageState;
import app.camera.CameraPipeline;
import app.capture.ScreenshotRenderer;
import app.session.MediaPipeline;
import app.sql.ActivityLaunchContext;
import util.FileUtils2;
import frame.FrameListener;
import tracking.EventTracker;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

// Runnable whose work is selected by mode; target, payload and extra depend on the mode.
public final class MultiTask implements Runnable {
    /**
     * Values 0, 1 and 2 pick specific jobs, and every other value takes the activity-launch
     * branch.
     */
    public final int mode;
    /**
     * An AdCache, AppInstanceIdHolder, MediaPipeline or ActivityLaunchContext, for modes 0, 1, 2
     * and the default in that order.
     */
    public final Object target;
    /**
     * A Context, AtomicReference, ScreenshotRenderer or Intent, in the same mode order.
     */
    public final Object payload;
    /**
     * A MediationAdSlotValueSet, zzr request, FrameListener, or the object a waiter blocks on for
     * a failed launch, in the same mode order.
     */
    public final Object extra;

    public MultiTask(int mode, Object target, Object payload, Object extra) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    AdCache adCache = (AdCache) this.target;
                    Context context = (Context) this.payload;
                    adCache.initAd(context, (MediationAdSlotValueSet) this.extra);
                    // The tag is saved only after initAd returns, so an exception from initAd
                    // skips it.
                    ThreadUtil.savePrefTag(MultiTask.class.getName(), context);
                    return;
                }
            case 1:
                {
                    // Fetches the app instance id into the reference and wakes the thread waiting on it.
                    AtomicReference ref = (AtomicReference) this.payload;
                    // The whole fetch runs while holding ref's monitor, which lets every exit call
                    // notify on it; the labelled blocks route each handled outcome to one notify
                    // before returning.
                    synchronized (ref) {
                        AtomicReference result;
                        remoteFailed: {
                            consentDenied: {
                                noIdService: {
                                    try {
                                        try {
                                            AppInstanceIdHolder holder = (AppInstanceIdHolder) this.target;
                                            InstallReferrerService service = (InstallReferrerService) holder.service;
                                            ConsentManager consentManager = service.consentManager;
                                            InstallReferrerService.checkConsentManager(consentManager);
                                            // Without analytics storage consent, the id is cleared
                                            // in the storage state, the persisted store and the
                                            // shared reference, so the waiter reads null.
                                            if (!consentManager.getConsents().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                                                AnalyticsLogger analyticsLogger = service.analyticsLogger;
                                                InstallReferrerService.checkLogger(analyticsLogger);
                                                analyticsLogger.infoLog.log("Analytics storage consent denied; will not get app instance id");
                                                StorageState storage = ((InstallReferrerService) ((AppInstanceIdHolder) this.target).service).storageState;
                                                InstallReferrerService.checkStorageState(storage);
                                                storage.appInstanceIdRef.set(null);
                                                ConsentManager consentManager1 = service.consentManager;
                                                InstallReferrerService.checkConsentManager(consentManager1);
                                                consentManager1.appInstanceIdStore.store(null);
                                                ref.set(null);
                                                break consentDenied;
                                            }
                                            AppIdFetcher appIdFetcher = holder.appIdFetcher;
                                            // With no fetcher the reference is left as it was, so
                                            // the waiter sees its earlier value, and complete is
                                            // not called.
                                            if (appIdFetcher == null) {
                                                AnalyticsLogger analyticsLogger = service.analyticsLogger;
                                                InstallReferrerService.checkLogger(analyticsLogger);
                                                analyticsLogger.errorLog.log("Failed to get app instance id");
                                                break noIdService;
                                            }
                                            // The fetched value is published to the waiter even
                                            // when null; only a non-null id is written to the
                                            // storage state and the persisted store.
                                            ref.set(appIdFetcher.fetch((zzr) this.extra));
                                            String id = (String) ref.get();
                                            if (id != null) {
                                                StorageState storage = ((InstallReferrerService) ((AppInstanceIdHolder) this.target).service).storageState;
                                                InstallReferrerService.checkStorageState(storage);
                                                storage.appInstanceIdRef.set(id);
                                                ConsentManager consentManager1 = service.consentManager;
                                                InstallReferrerService.checkConsentManager(consentManager1);
                                                consentManager1.appInstanceIdStore.store(id);
                                            }
                                            // complete runs only on this successful path, after
                                            // the id has been stored.
                                            holder.complete();
                                        } catch (RemoteException remoteEx) {
                                            AnalyticsLogger analyticsLogger = ((InstallReferrerService) ((AppInstanceIdHolder) this.target).service).analyticsLogger;
                                            InstallReferrerService.checkLogger(analyticsLogger);
                                            analyticsLogger.errorLog.log(remoteEx, "Failed to get app instance id");
                                            break remoteFailed;
                                        }
                                    } catch (Throwable ex) {
                                        ((AtomicReference) this.payload).notify();
                                        throw ex;
                                    }
                                    // payload is the same object as ref, so this notifies the
                                    // monitor already held.
                                    result = (AtomicReference) this.payload;
                                    result.notify();
                                    return;
                                }
                                ref.notify();
                                return;
                            }
                            ref.notify();
                            return;
                        }
                        result = (AtomicReference) this.payload;
                        result.notify();
                        return;
                    }
                }
            case 2:
                {
                    CameraPipeline renderer = ((MediaPipeline) this.target).renderer;
                    ScreenshotRenderer screenshot = (ScreenshotRenderer) this.payload;
                    // When the media pipeline has a renderer the screenshot is added there;
                    // otherwise it goes onto the frame listener's pipeline.
                    if (renderer != null) {
                        renderer.addTarget(screenshot);
                    } else {
                        FrameListener listener = (FrameListener) this.extra;
                        // Removal comes before the add on the same pipeline; reversing the two
                        // calls would leave the screenshot removed.
                        listener.getPipeline().removeTarget(screenshot);
                        listener.getPipeline().addTarget(screenshot);
                    }
                    return;
                }
            default:
                {
                    Object value;
                    try {
                        ActivityLaunchContext launch = (ActivityLaunchContext) this.target;
                        Activity activity = launch.activity;
                        // Prefers the launch context's activity; with none, the event is logged
                        // and the context from info is used instead, and if that is also null
                        // nothing is started and no waiter is notified.
                        if (activity != null) {
                            activity.startActivity((Intent) this.payload);
                        } else {
                            EventTracker.logEvent(launch.info, "biz", "ErrActNull2", "");
                            Context c = ((ActivityLaunchContext) this.target).info.context;
                            value = c;
                            if (value != null) {
                                c.startActivity((Intent) this.payload);
                            }
                        }
                    } catch (Throwable ex) {
                        // Any failure starting the activity, or a ClassCastException from the
                        // casts above, lands here; only this path marks the launch as failed and
                        // notifies extra.
                        EventTracker.logError(((ActivityLaunchContext) this.target).info, "biz", "ErrActEx2", ex);
                        ActivityLaunchContext launch = (ActivityLaunchContext) this.target;
                        Activity activity = launch.activity;
                        FileUtils2.reportActivity(launch.info, activity, "startActivityEx");
                        value = this.extra;
                        // Calling notify on extra requires holding its monitor, and the state is
                        // written inside the same lock so the woken thread reads scheme_failed.
                        synchronized (value) {
                            try {
                                ((ActivityLaunchContext) this.target).launchState = "scheme_failed";
                                this.extra.notify();
                            } catch (Throwable ex2) {
                                // An error while setting the state or notifying is logged instead
                                // of being thrown.
                                EventTracker.logError(((ActivityLaunchContext) this.target).info, "biz", "BSAResultEx", ex2);
                            }
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Constructor for mode 1; a null holder makes requireNonNull throw NullPointerException after
     * payload and extra have already been assigned.
     */
    public MultiTask(AppInstanceIdHolder holder, AtomicReference ref, zzr request) {
        this.mode = 1;
        this.payload = ref;
        this.extra = request;
        Objects.requireNonNull(holder);
        this.target = holder;
    }
}
