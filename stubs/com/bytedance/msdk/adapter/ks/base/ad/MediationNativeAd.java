// Stand-in for the GroMore mediation adapter base (vendor AAR, not served): the members the project's KS adapter calls.
package com.bytedance.msdk.adapter.ks.base.ad;

import android.util.SparseArray;
import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import java.util.function.Function;

/** One loaded ad as an adapter hands it to the mediation, which reads its values and events through the bridge. */
public abstract class MediationNativeAd {
    protected final MediationAdLoaderBaseFunction loaderFunction;
    protected final Function<SparseArray<Object>, Object> bridge;
    public SparseArray<Object> nativeValues;

    public MediationNativeAd(MediationAdLoaderBaseFunction loaderFunction, Function<SparseArray<Object>, Object> bridge) {
        this.loaderFunction = loaderFunction;
        this.bridge = bridge;
    }

    public boolean isClientBidding() { return false; }

    public void notifyNativeValue(SparseArray<Object> values) { nativeValues = values; }

    public void notifyOnClickAd() {}

    public void notifyOnShowAd() {}

    public abstract Object applyFunction(int key, SparseArray<Object> values, Class<?> type);
}
