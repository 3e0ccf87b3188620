package app.version;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alipay.sdk.app.AuthTask;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

import app.analytics2.AdLoadHandler;
import app.analytics2.AppEventLogger;
import app.analytics2.InstallReferrerService;
import app.analytics2.AnalyticsLogger;

import app.task.UploadTask;

import ads.AdErrorWrapper;

import ads.NativeAdHolder;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.HashSet;

import listeners.AdEventListener;

import app.sql.QueryTask;

import app.effect.CrashDumpUtils;
import app.face.MultiLangManager;
import app.media2.GameResource;

/**
 * One adapter class plays several callback roles by casting its untyped target field to what each
 * role needs: an AuthTask, a ByteBuffer for digest updates, a GameResource completed once with a
 * result or an exception, a Context, a NativeAdHolder receiving video events, or an AdLoadHandler
 * for event logging. Which methods work depends on what target holds, and a method from another
 * role throws at its cast. The int constructor creates the target itself for a few kinds, and the
 * other constructors take it from the caller.
 */
public final class CallbackAdapter implements AppEventLogger, NativeADMediaListener, AdEventListener, QueryTask {
    // The shared no-target instance (instance, getInstance) stands built in src/main/java/app/version/CallbackAdapter.java.
    public static volatile CallbackAdapter sharedInstance;

    public Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }
    
    @Override
    public void invoke() {
        AuthTask.a((AuthTask) this.target);
    }

    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        // Feeds the key bytes and then the long's eight bytes, big-endian by ByteBuffer default,
        // into the digest. The shared buffer is locked and rewound to position 0 first, so
        // concurrent calls cannot mix their writes.
        Long longValue = (Long) value;
        messageDigest.update(keyBytes);
        synchronized ((ByteBuffer) this.target) {
            ByteBuffer buffer = (ByteBuffer) this.target;
            buffer.position(0);
            buffer.putLong(longValue.longValue());
            messageDigest.update(((ByteBuffer) this.target).array());
        }
    }

    public void setException(Exception exception) {
        GameResource resource = (GameResource) this.target;
        synchronized (resource.lock) {
            // Completion happens at most once: after the completed flag is set, later setResult or
            // setException calls do nothing. Threads waiting on the lock are woken before
            // notifyCompletion runs.
            if (!resource.completed) {
                resource.completed = true;
                resource.exception = exception;
                resource.lock.notifyAll();
                resource.notifyCompletion();
            }
        }
    }

    public void setResult(Object result) {
        GameResource resource = (GameResource) this.target;
        synchronized (resource.lock) {
            // Follows the same once-only rule as setException, but stores a result instead of an
            // exception.
            if (!resource.completed) {
                resource.completed = true;
                resource.result = result;
                resource.lock.notifyAll();
                resource.notifyCompletion();
            }
        }
    }

    public String getIdentifier() {
        return CrashDumpUtils.fetchRemoteString((Context) this.target, null);
    }

    @Override
    public void onVideoClicked() {
        MultiLangManager.logDebug("onVideoCompleted");
        ((NativeAdHolder) this.target).onClicked();
    }

    @Override
    public void onVideoCompleted() {
        MultiLangManager.logDebug("onVideoCompleted");
        NativeAdHolder host = (NativeAdHolder) this.target;
        // When the holder has no eventCallback, the video event is dropped without any other
        // effect.
        if (host.eventCallback != null) {
            SparseArray<Object> args = new SparseArray<>();
            com.bytedance.bae.webrtc.a_2.n(60005, args, -99999987, -99999985, Void.class);
            host.eventCallback.apply(args);
        }
    }

    @Override
    public void onVideoError(AdError adError) {
        MultiLangManager.logDebug("onVideoError adError = " + adError);
        NativeAdHolder host = (NativeAdHolder) this.target;
        if (host.eventCallback != null) {
            SparseArray<Object> args = new SparseArray<>();
            args.put(-99999987, 60010);
            args.put(-99999985, Void.class);
            // Unlike the other video events, the error path fills the map directly and adds the
            // wrapped AdError under key 50006.
            args.put(50006, new AdErrorWrapper(adError));
            host.eventCallback.apply(args);
        }
    }

    @Override
    public void onVideoPause() {
        MultiLangManager.logDebug("onVideoPause");
        NativeAdHolder host = (NativeAdHolder) this.target;
        if (host.eventCallback != null) {
            SparseArray<Object> args = new SparseArray<>();
            com.bytedance.bae.webrtc.a_2.n(60019, args, -99999987, -99999985, Void.class);
            host.eventCallback.apply(args);
        }
    }

    @Override
    public void onVideoResume() {
        MultiLangManager.logDebug("onVideoResume");
        NativeAdHolder host = (NativeAdHolder) this.target;
        if (host.eventCallback != null) {
            SparseArray<Object> args = new SparseArray<>();
            com.bytedance.bae.webrtc.a_2.n(60020, args, -99999987, -99999985, Void.class);
            host.eventCallback.apply(args);
        }
    }

    @Override
    public void onVideoStart() {
        MultiLangManager.logDebug("onVideoStart");
        NativeAdHolder host = (NativeAdHolder) this.target;
        if (host.eventCallback != null) {
            SparseArray<Object> args = new SparseArray<>();
            com.bytedance.bae.webrtc.a_2.n(60018, args, -99999987, -99999985, Void.class);
            host.eventCallback.apply(args);
        }
    }

    /**
     * The init, loading, loaded, ready and stop callbacks are accepted and ignored.
     */
    @Override
    public void onVideoInit() {
    }

    @Override
    public void onVideoLoaded(int total) {
    }

    @Override
    public void onVideoLoading() {
    }

    @Override
    public void onVideoReady() {
    }

    @Override
    public void onVideoStop() {
    }

    /** Creates the target object matching the given kind. */
    public CallbackAdapter(int kind) {
        // Kind 3 gives a GameResource for setResult and setException, kind 10 gives an 8-byte
        // ByteBuffer for update, and any other value gives an empty HashSet.
        switch (kind) {
            case 3:
                this.target = new GameResource();
                return;
            case 10:
                this.target = ByteBuffer.allocate(8);
                return;
            default:
                this.target = new HashSet();
                return;
        }
    }

    @Override
    public void logEvent(String appId, String eventName, Bundle bundle) {
        // With a null or empty appId, nothing is uploaded. The event name goes to the error log
        // when a referrer service exists, and is otherwise dropped.
        if (TextUtils.isEmpty(appId)) {
            AdLoadHandler analyticsAdapter = (AdLoadHandler) this.target;
            InstallReferrerService analyticsEventsData = analyticsAdapter.referrerService;

            if (analyticsEventsData != null) {
                AnalyticsLogger listener = analyticsEventsData.logger;
                InstallReferrerService.checkInitialized(listener);
                listener.errorLog.log(eventName, "AppId not known when logging event");
                return;
            }
            return;
        }
        AdLoadHandler analyticsAdapter2 = (AdLoadHandler) this.target;
        // Otherwise the upload is posted to the handler's scheduler, so logEvent returns without
        // waiting; the task gets this adapter along with the event data.
        analyticsAdapter2.getScheduler().post(new UploadTask(this, appId, eventName, bundle));
    }

    /**
     * Leaves target null, so any role method that dereferences it throws NullPointerException.
     */
    public CallbackAdapter() {
    }
}
