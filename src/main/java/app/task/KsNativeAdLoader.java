/*
 * Turns mediation slot settings into a KsScene and starts an asynchronous native ad load through
 * the SDK's load manager. Express slots go to loadConfigFeedAd with a FeedLoadListener2, while
 * other slots may get a rotation option and go to loadNativeAd with a KsNativeAdCallback; both
 * listeners report back through adBase.
 */
package app.task;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.NativeAdExtraData;

import java.util.Map;

public final class KsNativeAdLoader {
    /**
     * KsNativeAdCallback reads this when ads arrive, so its value at that moment is copied into
     * every ad of the batch.
     */
    public boolean clientBidding;

    public final void loadAd(final Context context, final MediationAdSlotValueSet slotValues, final KsNativeLoader adBase) {
        long posId;
        try {
            // Long.valueOf throws on a null or non-numeric id such as "abc", and the catch turns
            // that into an immediate failure with no request made.
            posId = Long.valueOf(slotValues.getADNId());
        } catch (final Exception ex) {
            // Ad slot id is not a valid number
            adBase.notifyAdFailed(80001, "\u4ee3\u7801\u4f4d\u4e0d\u5408\u6cd5");
            return;
        }

        KsScene.Builder sceneBuilder = new KsScene.Builder(posId).adNum(slotValues.getAdCount());
        KsSceneConfigurer.configure(sceneBuilder, slotValues, "NATIVE");

        if (context != null) {
            // Width defaults to the screen width in pixels; a pixel width on the slot wins, else
            // the express width is taken as dp and rounded, e.g. 101 at density 1.5 gives 151.5 +
            // 0.5 = 152.
            int adWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
            if (slotValues.getWidth() != 0) {
                adWidth = slotValues.getWidth();
            } else if (slotValues.getExpressWidth() != 0) {
                adWidth = (int) (context.getResources().getDisplayMetrics().density * slotValues.getExpressWidth() + 0.5F);
            }

            sceneBuilder = sceneBuilder.width(adWidth);
        }

        final Map<String, Object> extraMap;
        if (slotValues.isExpress()) {
            // Express(template) native ads loading path
            final KsScene scene = sceneBuilder.build();
            final KsLoadManager loadManager = KsAdSDK.getLoadManager();
            // With a null load manager no request is sent and adBase receives neither success nor
            // failure.
            if (loadManager != null) {
                loadManager.loadConfigFeedAd(scene, new FeedLoadListener2(this, adBase, context, slotValues));
            }
        } else {
            // Non-express(original) native ad path
            // Set additional extra data if present
            extraMap = slotValues.getExtraObject();
            if (extraMap != null) {
                // Only a Boolean under ksEnableRotate is applied; any other value or a missing key
                // leaves the extra data unset, and a Throwable while setting it is printed and
                // ignored.
                final Object value = extraMap.get("ksEnableRotate");
                if (value instanceof Boolean) {
                    final boolean enableRotate = (Boolean) value;
                    try {
                        sceneBuilder.setNativeAdExtraData(new NativeAdExtraData().setEnableRotate(enableRotate));
                    } catch (final Throwable ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // Non-express(original) native ads loading path
            final KsScene scene = sceneBuilder.build();
            final KsLoadManager loadManager = KsAdSDK.getLoadManager();
            if (loadManager != null) {
                loadManager.loadNativeAd(scene, new KsNativeAdCallback(this, adBase, context, slotValues));
            }
        }
    }
}
