/*
 * Handles KsLoadManager draw-ad results by reporting them to the loader read from the shared
 * DrawLoaderHolder. Each non-null ad is wrapped in a DrawAdBridge that carries the context, slot
 * values and bidding flag. Its attributes are pushed to the bridge as keyed values, and an
 * interaction listener is attached. The loader then receives a success list, or a failure with
 * code 80001 when no usable ad arrived.
 */
package app.task;

import android.content.Context;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.KsDrawLoader;
import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class KsDrawAdCallback implements KsLoadManager.DrawAdListener {
  /**
   * The loader is read only when a callback fires, so it can be assigned to the holder after this
   * callback is created.
   */
  public final DrawLoaderHolder owner;
  public final Context context;
  public final MediationAdSlotValueSet valueSet;
  public final boolean isClientBidding;

  public KsDrawAdCallback(DrawLoaderHolder owner, Context context,
                            MediationAdSlotValueSet valueSet, boolean isClientBidding) {
    this.owner = owner;
    this.context = context;
    this.valueSet = valueSet;
    this.isClientBidding = isClientBidding;
  }

  @Override
  public final void onError(int code, String message) {
    // Errors are dropped when no loader has been set.
    final MediationAdLoaderBaseFunction ksDrawLoader = owner.loader;
    if (null != ksDrawLoader) {
      ksDrawLoader.notifyAdFailed(code, message);
    }
  }

  @Override
  public final void onDrawAdLoad(List<KsDrawAd> list) {
    final KsDrawLoader loader = owner.loader;
    // A null or empty list is reported as a failure rather than as an empty success.
    if (null == list || 0 == list.size()) {
      loader.notifyAdFailed(80001, "\u8bf7\u6c42\u6210\u529f\uff0c\u4f46\u65e0\u5e7f\u544a\u53ef\u7528");
      return;
    }
    ArrayList<Object> ads = new ArrayList<>();
    for (KsDrawAd drawAd : list) {
      if (drawAd != null) {
        // The GM bridge is fetched again for each ad, and it is the GM bridge, not the
        // DrawAdBridge, that goes into the result list.
        final Function<SparseArray<Object>, Object> gmBridge = loader.getGMBridge();
        final DrawAdBridge bridge = new DrawAdBridge(loader, gmBridge);
        bridge.contextRef = new WeakReference<>(context);
        bridge.ad = drawAd;
        bridge.valueSet = valueSet;
        bridge.isClientBidding = isClientBidding;

        SparseArray<Object> sparseArray = new SparseArray<>();
        // The keys are numeric ids read by the bridge. For instance, an interaction type of 1 sets
        // key 8055 to true.
        sparseArray.put(8055, bridge.ad.getInteractionType() == 1);
        sparseArray.put(8059, InteractionTypeMapper.map(bridge.ad.getInteractionType()));
        if (bridge.isClientBidding()) {
          // A price is attached only for client bidding, with a negative eCPM clamped to 0.
          sparseArray.put(8016, Math.max(bridge.ad.getECPM(), 0d));
        }
        sparseArray.put(8033, true);

        bridge.notifyNativeValue(sparseArray);
        bridge.ad.setAdInteractionListener(new DrawInteractionListener(bridge));
        ads.add(gmBridge);
      }
    }
    // The list can still be empty here when every entry was null.
    if (ads.size() > 0) {
      loader.notifyAdSuccess(ads);
    } else {
      loader.notifyAdFailed(80001, "\u8bf7\u6c42\u6210\u529f\uff0c\u4f46\u65e0\u5e7f\u544a\u53ef\u7528");
    }
  }
}
