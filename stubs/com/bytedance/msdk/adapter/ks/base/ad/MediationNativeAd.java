// Stand-in for the GroMore mediation adapter base (vendor AAR, not served): the members the project's KS adapter calls.
package com.bytedance.msdk.adapter.ks.base.ad;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import java.util.function.Function;

/**
 * One loaded ad as an adapter hands it to the mediation, which reads its values and events through the bridge. This
 * stand-in's mediation listens to none of the ad's events: the notify calls do nothing.
 */
public abstract class MediationNativeAd {
    protected final MediationAdLoaderBaseFunction loaderFunction;
    protected final Function<SparseArray<Object>, Object> bridge;
    public SparseArray<Object> nativeValues;

    public MediationNativeAd(MediationAdLoaderBaseFunction loaderFunction, Function<SparseArray<Object>, Object> bridge) {
        this.loaderFunction = loaderFunction;
        this.bridge = bridge;
    }

    public boolean isClientBidding() { return false; }

    /** Whether the developer plays the video with its own player; not through this stand-in. */
    public boolean isUseCustomVideo() { return false; }

    public void notifyNativeValue(SparseArray<Object> values) { nativeValues = values; }

    public Object call(int key, ValueSet values, Class type) { return null; }

    public ValueSet values() { return null; }

    public static void removeSelfFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    public void notifyOnClickAd() {}

    public void notifyOnShowAd() {}

    public void notifyRenderSuccess(float width, float height) {}

    public void notifyRenderFail(View view, int code, String message) {}

    public void notifyOnVideoStart() {}

    public void notifyOnVideoComplete() {}

    public void notifyOnVideoError(int code, String message) {}

    public void notifyOnIdel() {}

    public void notifyOnDownloadStarted() {}

    public void notifyOnProgressUpdate(long total, long current, int percent, int status) {}

    public void notifyOnDownloadPause(long total, long current, String fileName, String appName) {}

    public void notifyOnDownloadFailed(long total, long current, String fileName, String appName) {}

    public void notifyOnDownloadFinished(long total, String fileName, String appName) {}

    public void notifyOnInstalled(String fileName, String appName) {}

    public abstract Object applyFunction(int key, SparseArray<Object> values, Class<?> type);
}
