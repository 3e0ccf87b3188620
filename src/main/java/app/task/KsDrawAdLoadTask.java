/*
 * Loads KS draw ads for a KsDrawLoader. loadAd turns the slot's ADN id into a numeric placement id
 * and builds a KsScene from the shared scene settings plus the slot's size and ad count. It then
 * hands the scene to the SDK load manager with a KsDrawAdCallback that receives the results.
 * Failures before the request goes out are reported straight to the loader with code 80001.
 */
package app.task;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.KsDrawLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

/**
 * 快手 Draw 信息流广告拉取任务。
 *
 * 按广告位配置构建 {@link KsScene}，再通过 SDK 的 loadDrawAd 拉取广告；
 * {@link #muted} 会透传给 {@code KsDrawAdCallback}。
 */
public final class KsDrawAdLoadTask {

    /**
     * Copied once at the start of each loadAd call, so changing it affects only later loads.
     */
    public boolean muted;
    public final KsDrawLoader loader;

    public KsDrawAdLoadTask(KsDrawLoader loader) {
        this.loader = loader;
    }

    public final void loadAd(Context context, MediationAdSlotValueSet adSlot) {
        long pid;
        try {
            // A non-numeric id makes Long.valueOf throw. The loader then gets 80001 and nothing is
            // requested.
            pid = Long.valueOf(adSlot.getADNId());
        } catch (Exception e) {
            loader.notifyAdFailed(80001, "代码位ID不合法");
            return;
        }
        KsScene.Builder builder = new KsScene.Builder(pid);
        KsSceneConfigurer.configure(builder, adSlot, "DRAW");
        builder.height(adSlot.getHeight());
        builder.width(adSlot.getWidth());
        builder.adNum(adSlot.getAdCount());
        KsScene ksScene = builder.build();
        boolean muted = this.muted;
        DrawLoaderHolder holderRef = new DrawLoaderHolder();
        holderRef.loader = loader;
        KsDrawAdCallback loadRewardListener =
            new KsDrawAdCallback(holderRef, context, adSlot, muted);
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        if (loadManager != null) {
            loadManager.loadDrawAd(ksScene, loadRewardListener);
            return;
        }
        loader.notifyAdFailed(80001, "loadManager is null can not load ads");
    }
}
