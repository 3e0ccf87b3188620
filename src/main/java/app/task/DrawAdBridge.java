package app.task;

import android.content.Context;
import android.util.SparseArray;
import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.ks.base.utils.MediationValueUtil;
import com.kwad.sdk.api.KsDrawAd;
import java.lang.ref.WeakReference;
import java.util.function.Function;

/** A loaded Kuaishou draw ad as the draw loader hands it to the mediation. */
public final class DrawAdBridge extends MediationNativeAd {
    public WeakReference<Context> contextRef;
    public KsDrawAd ad;
    public MediationAdSlotValueSet valueSet;
    public boolean isClientBidding;

    public DrawAdBridge(MediationAdLoaderBaseFunction loader, Function<SparseArray<Object>, Object> bridge) {
        super(loader, bridge);
    }

    @Override
    public boolean isClientBidding() {
        return isClientBidding;
    }

    /** 8109 lets the ad go, 8120 asks whether it is gone, as for the KS native ad. */
    @Override
    public Object applyFunction(int key, SparseArray<Object> values, Class<?> type) {
        if (key == 8109) {
            ad = null;
        } else if (key == 8120) {
            return ad == null;
        }
        return MediationValueUtil.checkClassType(type);
    }
}
