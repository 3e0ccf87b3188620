/*
 * Turns a feed ad load result into mediation-side bridge objects. For each non-null KsFeedAd it
 * builds a FeedAdHolder around the loader and a GM bridge, storing a weak context, the ad and the
 * client bidding flag. It then pushes price and interaction values, attaches a
 * FeedInteractionListener and, when a slot set exists, a sound setting. All collected bridges are
 * reported in one notifyAdSuccess call, while errors and empty lists go to notifyAdFailed.
 */
package app.task;

import android.content.Context;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class FeedLoadListener2 implements KsLoadManager.FeedAdListener {
    /**
     * Only its clientBidding flag is read, copied into each holder.
     */
    public final KsNativeAdLoader nativeAdLoader;
    public final Context context;
    public final KsNativeLoader loader;
    /**
     * May be null; then each ad keeps its own video play config.
     */
    public final MediationAdSlotValueSet slotSet;

    public FeedLoadListener2(KsNativeAdLoader ksNativeAdLoader, KsNativeLoader ksNativeLoader, Context context, MediationAdSlotValueSet mediationAdSlotValueSet) {
        this.nativeAdLoader = ksNativeAdLoader;
        this.loader = ksNativeLoader;
        this.context = context;
        this.slotSet = mediationAdSlotValueSet;
    }

    @Override
    public final void onError(int error, String s) {
        this.loader.notifyAdFailed(error, s);
    }

    @Override
    public final void onFeedAdLoad(List list) {
        MediationAdLoaderBaseFunction ksNativeLoader = this.loader;
        // A null or empty list fails with 80001, whereas a list holding only nulls reports success
        // with an empty list.
        if (list == null || list.isEmpty()) {
            ksNativeLoader.notifyAdFailed(80001, "返回广告位列表空");
            return;
        }
        ArrayList arrayList = new ArrayList();
        for (Object item : list) {
            if (item != null) {
                // getGMBridge is called once per ad, and the returned object is both given to the
                // holder and added to the result list, keeping each holder paired with its entry.
                Function gMBridge = ksNativeLoader.getGMBridge();
                boolean optionEnabled = this.nativeAdLoader.clientBidding;

                KsFeedAd feedAd = (KsFeedAd) item;

                FeedAdHolder feedAdBridge = new FeedAdHolder(ksNativeLoader, gMBridge);
                Context context = this.context;

                // Held weakly so the holder does not keep the Context alive.
                feedAdBridge.contextRef = new WeakReference(context);
                feedAdBridge.feedAd = feedAd;
                feedAdBridge.optionEnabled = optionEnabled;
                // Pass price, interaction type and flag values to the mediation layer
                SparseArray sparseArray = new SparseArray();
                // Key 8016 is filled only for client bidding, with negative eCPM clamped: -5
                // becomes 0.0, while 120 stays 120.0.
                if (feedAdBridge.isClientBidding()) {
                    sparseArray.put(8016, Math.max(feedAd.getECPM(), 0.0));
                }
                sparseArray.put(8059, InteractionTypeMapper.map(feedAd.getInteractionType()));
                sparseArray.put(8033, Boolean.TRUE);
                feedAdBridge.notifyNativeValue(sparseArray);
                // From here, interaction events of this ad reach the holder through
                // FeedInteractionListener.
                feedAd.setAdInteractionListener(new FeedInteractionListener(feedAdBridge));
                MediationAdSlotValueSet mediationAdSlotValueSet = this.slotSet;
                if (mediationAdSlotValueSet != null) {
                    KSAdVideoPlayConfigImpl kSAdVideoPlayConfigImpl = new KSAdVideoPlayConfigImpl();
                    // Sound is enabled exactly when the slot is not muted.
                    kSAdVideoPlayConfigImpl.setVideoSoundEnable(!mediationAdSlotValueSet.isMuted());
                    feedAd.setVideoPlayConfig(kSAdVideoPlayConfigImpl);
                }
                arrayList.add(gMBridge);
            }
        }
        // Reached even if every item was null, in which case the list passed is empty.
        ksNativeLoader.notifyAdSuccess(arrayList);
    }
}
