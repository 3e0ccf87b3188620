/*
 * Receives the result of a native ad load and turns each returned KsNativeAd into a
 * KsMediationNativeAd wired to its own interaction, video and download forwarders. For every ad it
 * copies text, app, price and image fields into a SparseArray keyed by integer codes and delivers
 * it through notifyNativeValue before listeners are registered on the SDK ad. A successful batch
 * is reported in one notifyAdSuccess call, while onError or a null or empty list reaches
 * notifyAdFailed. The constructor arguments are shared by every ad built from a batch.
 */
package app.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * KsNativeAdLoader.loadAd hands one of these to loadNativeAd on the non-express path, so the
 * fields carry the request inputs into this later, asynchronous callback.
 */
public final class KsNativeAdCallback implements KsLoadManager.NativeAdListener {
    public final KsNativeAdLoader adLoader;
    public final KsNativeLoader nativeLoader;
    public final Context context;
    public final MediationAdSlotValueSet slotValues;

    public KsNativeAdCallback(final KsNativeAdLoader loader, final KsNativeLoader adBase,
                              final Context ctx, final MediationAdSlotValueSet values) {
        this.adLoader = loader;
        this.nativeLoader = adBase;
        this.context = ctx;
        this.slotValues = values;
    }

    @Override
    public final void onError(final int errCode, final String msg) {
        this.nativeLoader.notifyAdFailed(errCode, msg);
    }

    @Override
    public final void onNativeAdLoad(final List<KsNativeAd> nativeAdList) {
        final MediationAdLoaderBaseFunction adBase = this.nativeLoader;
        // A null list and an empty list are treated alike, so this method never reports a success
        // with zero ads.
        if (nativeAdList != null && !nativeAdList.isEmpty()) {
            final List<Object> mediaList = new ArrayList<>();
            for (final KsNativeAd nativeAd : nativeAdList) {
                // Build a native ad instance for each loaded ad
                final Function<SparseArray<Object>, Object> ctx = adBase.getGMBridge();
                final KsMediationNativeAd mediaAd = new KsMediationNativeAd(adBase, ctx);
                // Each forwarder holds the wrapper it belongs to, which lets events from one SDK
                // ad be routed back to that wrapper.
                mediaAd.nativeAdInteractionListener = new KsNativeInteractionForwarder(mediaAd);
                mediaAd.adInteractionListener = new KsNativeVideoForwarder(mediaAd);
                mediaAd.downloadListener = new KsApkDownloadForwarder(mediaAd);

                mediaAd.context = this.context;
                mediaAd.ksNativeAd = nativeAd;
                mediaAd.adSlotValueSet = this.slotValues;
                // The client-bidding flag is read from the loader when the ads arrive, not when
                // loadAd ran; the price key further down depends on isClientBidding.
                mediaAd.syncCall = this.adLoader.clientBidding;
                // Collect GM bridge payload
                final SparseArray<Object> bridgeCtx = new SparseArray<>();
                bridgeCtx.put(8061, mediaAd.ksNativeAd.getActionDescription());
                bridgeCtx.put(8046, mediaAd.ksNativeAd.getAdDescription());
                bridgeCtx.put(8048, mediaAd.ksNativeAd.getAppIconUrl());
                // The name prefers the app name and falls back to the product name; if both are
                // null or empty it stays "", and the same value is stored under two keys.
                String displayName = "";
                if (!TextUtils.isEmpty(mediaAd.ksNativeAd.getAppName())) {
                    displayName = mediaAd.ksNativeAd.getAppName();
                } else if (!TextUtils.isEmpty(mediaAd.ksNativeAd.getProductName())) {
                    displayName = mediaAd.ksNativeAd.getProductName();
                }

                bridgeCtx.put(8049, displayName);
                bridgeCtx.put(8045, mediaAd.ksNativeAd.getAdSource());
                // Only interaction type 1 maps to true here; the raw type is also translated
                // separately through InteractionTypeMapper further down.
                bridgeCtx.put(8055, mediaAd.ksNativeAd.getInteractionType() == 1);
                bridgeCtx.put(8033, Boolean.FALSE);
                bridgeCtx.put(8082, (double)mediaAd.ksNativeAd.getAppScore());
                bridgeCtx.put(8056, displayName);
                bridgeCtx.put(8057, mediaAd.ksNativeAd.getCorporationName());
                // The package size is stored twice, once narrowed to int and once unchanged.
                bridgeCtx.put(8047, (int)mediaAd.ksNativeAd.getAppPackageSize());
                bridgeCtx.put(8078, mediaAd.ksNativeAd.getAppPackageSize());
                bridgeCtx.put(8081, mediaAd.ksNativeAd.getAppVersion());
                bridgeCtx.put(8079, mediaAd.ksNativeAd.getPermissionInfoUrl());
                bridgeCtx.put(8080, mediaAd.ksNativeAd.getAppPrivacyUrl());
                // A Throwable from this getter is printed and the key is left out, so the rest of
                // the payload is still built and delivered.
                try {
                    bridgeCtx.put(8551, mediaAd.ksNativeAd.getIntroductionInfoUrl());
                } catch (final Throwable ex) {
                    ex.printStackTrace();
                }

                bridgeCtx.put(8059, InteractionTypeMapper.map(mediaAd.ksNativeAd.getInteractionType()));
                if (mediaAd.isClientBidding()) {
                    // Negative ECPM values are clamped to zero, so -3 becomes 0.0 while 150 stays
                    // 150.0; without client bidding the key is not set at all.
                    bridgeCtx.put(8016, Math.max(mediaAd.ksNativeAd.getECPM(), 0.0D));
                }

                // Handle materials based on different material type
                if (mediaAd.ksNativeAd.getMaterialType() == 2) {
                    // Type 2 uses only the first image; if the list is null, empty or starts with
                    // null, neither the material key nor any image field is set.
                    if (mediaAd.ksNativeAd.getImageList() != null && !mediaAd.ksNativeAd.getImageList().isEmpty()) {
                        if (mediaAd.ksNativeAd.getImageList().get(0) != null) {
                            bridgeCtx.put(8060, 3);
                            final KsImage image = (KsImage) mediaAd.ksNativeAd.getImageList().get(0);
                            bridgeCtx.put(8050, image.getImageUrl());
                            bridgeCtx.put(8051, image.getHeight());
                            bridgeCtx.put(8052, image.getWidth());
                        }
                    }
                } else if (mediaAd.ksNativeAd.getMaterialType() == 3) {
                    // Type 3 stores the URLs of all images in list order, without heights or
                    // widths.
                    if (mediaAd.ksNativeAd.getImageList() != null && mediaAd.ksNativeAd.getImageList().size() > 0) {
                        bridgeCtx.put(8060, 4);
                        final List<String> urls = new ArrayList<>();
                        for (final KsImage image : mediaAd.ksNativeAd.getImageList()) {
                            urls.add(image.getImageUrl());
                        }
                        bridgeCtx.put(8053, urls);
                    }
                } else if ((mediaAd.ksNativeAd.getMaterialType() == 1) || (mediaAd.ksNativeAd.getMaterialType() == 8)) {
                    // Types 1 and 8 always set the material key, then take the video cover or,
                    // when it is null, the first image if non-null; with neither, no image fields
                    // are written.
                    bridgeCtx.put(8060, 5);
                    final KsImage coverImage = mediaAd.ksNativeAd.getVideoCoverImage();
                    KsImage fallbackImage = coverImage;
                    if (coverImage == null) {
                        if (mediaAd.ksNativeAd.getImageList() != null && !mediaAd.ksNativeAd.getImageList().isEmpty()) {
                            if (mediaAd.ksNativeAd.getImageList().get(0) != null) {
                                fallbackImage = (KsImage) mediaAd.ksNativeAd.getImageList().get(0);
                            }
                        }
                    }

                    if (fallbackImage != null) {
                        bridgeCtx.put(8050, fallbackImage.getImageUrl());
                        bridgeCtx.put(8051, fallbackImage.getHeight());
                        bridgeCtx.put(8052, fallbackImage.getWidth());
                    }
                } else {
                    // Any other material type is marked -1 and carries no image fields.
                    bridgeCtx.put(8060, -1);
                }

                // Notify ad base with processed data
                mediaAd.notifyNativeValue(bridgeCtx);
                // The video and download forwarders are attached only after the payload has been
                // delivered; the interaction forwarder is not registered on the SDK ad here.
                mediaAd.ksNativeAd.setVideoPlayListener(mediaAd.adInteractionListener);
                mediaAd.ksNativeAd.setDownloadListener(mediaAd.downloadListener);
                mediaList.add(ctx);
            }

            // Notify success with processed ads
            adBase.notifyAdSuccess(mediaList);
        } else {
            // Empty ad list
            adBase.notifyAdFailed(80001, "\u8fd4\u56de\u5e7f\u544a\u4f4d\u5217\u8868\u7a7a");
        }
    }
}
