/*
 * Starts a reward-video load for one slot. It parses the slot id as a long position id and builds
 * a KsScene with optional reward-callback extras. It then creates a RewardAdBridge and
 * RewardCallback, hands the bridge to the loader's GM bridge, and asks the KsAdSDK load manager to
 * load. The bidding flag must be set before loadRewardVideo, because it is copied into the bridge
 * there.
 */
package app.task;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.KsRewardLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class RewardLoadHandler {
  public final KsRewardLoader loader;
  public boolean bidding;

  public RewardLoadHandler(KsRewardLoader loader) {
    this.loader = loader;
  }

  public final void loadRewardVideo(final MediationAdSlotValueSet slotValueSet) {
    final KsRewardLoader loader = this.loader;
    long posId;
    try {
      // Any parse failure, including a null or non-numeric id, is reported as failure code 80001
      // and ends the load.
      posId = Long.valueOf(slotValueSet.getADNId());
    } catch (Exception e) {
      loader.notifyAdFailed(80001, "\u4ee3\u7801\u4f4d\u4e0d\u5408\u6cd5");
      return;
    }
    KsScene.Builder builder = new KsScene.Builder(posId);
    Map<String, String> callbackExtraData = new HashMap<>();
    final String userId = slotValueSet.getUserId();
    if (null != userId) {
      callbackExtraData.put("thirdUserId", userId);
    }

    Map<String, Object> slotAdapterParams = slotValueSet.getExtraObject();
    if (slotAdapterParams != null && slotAdapterParams.get("ks") != null) {
      // The slot's "ks" extra is passed as text under "extraData".
      callbackExtraData.put("extraData", String.valueOf(slotAdapterParams.get("ks")));
    }

    // The extras are set on the builder only when there is a user id or a "ks" entry.
    if (callbackExtraData.size() > 0) {
      builder.rewardCallbackExtraData(callbackExtraData);
    }

    KsSceneConfigurer.configure(builder,slotValueSet,"REWARD");

    final KsScene scene = builder.build();

    final Function<SparseArray<Object>, Object> gmBridge = loader.getGMBridge();
    final boolean isClientBidding = this.bidding;
    final RewardAdBridge bridge = new RewardAdBridge(slotValueSet,gmBridge);
    RewardCallback rewardCallback = new RewardCallback(bridge);

    bridge.loader = loader;
    bridge.slotValues = slotValueSet;
    bridge.gmBridge = gmBridge;
    bridge.bidding = isClientBidding;

    SparseArray<Object> sparseArray = new SparseArray<>();
    com.bytedance.bae.webrtc.a_2.n(8128, sparseArray, -99999987, -99999985, Void.class);
    // The bridge is passed under key 8035 before the load is requested.
    sparseArray.put(8035, bridge);
    gmBridge.apply(sparseArray);

    // If the SDK has no load manager, the load is skipped and nothing is reported to the loader.
    if (KsAdSDK.getLoadManager() != null) {
      KsAdSDK.getLoadManager().loadRewardVideoAd(scene, rewardCallback);
    }
  }
}
