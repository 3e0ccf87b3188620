// Stand-in for the GroMore mediation adapter base (vendor AAR, not served): the members the project's GDT adapter calls.
package com.bytedance.msdk.adapter.gdt.base.ad;

import android.util.SparseArray;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import java.util.function.Function;

public abstract class MediationNativeAd implements AdnAdapterBaseFunction {
    protected final MediationAdLoaderBaseFunction loaderFunction;
    protected final Function eventListener;
    private double cpm;
    private boolean serverBidding;

    public MediationNativeAd(MediationAdLoaderBaseFunction loaderFunction, Function eventListener) {
        this.loaderFunction = loaderFunction;
        this.eventListener = eventListener;
    }

    public double getCpm() { return cpm; }

    public void setCpm(double cpm) { this.cpm = cpm; }

    public boolean isServerBidding() { return serverBidding; }

    public abstract Object applyFunction(int key, SparseArray<Object> values, Class<?> type);

    public Object call(int key, ValueSet values, Class<?> type) { return null; }

    public ValueSet values() { return null; }

    /** The ad's image mode as the mediation set it (5: video); 0 here, where no ad is filled. */
    public int getImageMode() { return 0; }

    /** The ready status (2 ready, 4 not) in the form the caller asked for. */
    public Object isReadyStatusForProto2(int status, SparseArray<Object> values, Class<?> type) { return status; }

    public void notifyOnClickAd() { }

    public void notifyOnShowAd() { }
}
