/*
 * Adapts an SDK native ad object (KsNativeAd) to the mediation layer, which sends integer command
 * codes with arguments in a SparseArray. applyFunction dispatches each code to view binding, video
 * size, URL and id queries, bid win or loss reporting, cover, logo and rotate-view lookups, or
 * release. call converts a ValueSet into that SparseArray and delegates. With syncCall set,
 * binding is posted to the main thread, and queries run on the shared single-thread executor with
 * a 500 ms wait; otherwise they read ksNativeAd directly. After command 8109 clears ksNativeAd,
 * most commands fall through to the checkClassType default.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.analytics2.IndexedRunnable;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.ks.R;
import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.ks.base.config.MediationViewBinder;
import com.bytedance.msdk.adapter.ks.base.proto.AdnAdapterBridgeWrapper;
import com.bytedance.msdk.adapter.ks.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;
import com.bytedance.msdk.adapter.ks.base.utils.MediationValueUtil;
import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import unnamed.StringUtils;

public final class KsMediationNativeAd extends MediationNativeAd {

    /**
     * Passed to registerViewForInteraction when views are bound.
     */
    public KsNativeInteractionForwarder nativeAdInteractionListener;
    public KsApkDownloadForwarder downloadListener;
    public KsNativeVideoForwarder adInteractionListener;
    /**
     * Read by commands 6164, 8267 and 8239; while it is null those commands give null or the type
     * default.
     */
    public Context context;
    public KsNativeAd ksNativeAd;           // Underlying SDK ad object.
    public MediationAdSlotValueSet adSlotValueSet;                  // Ad creation parameters.
    public boolean syncCall;                                      // When set, ad calls go through the main handler or the worker executor.

    public KsMediationNativeAd(MediationAdLoaderBaseFunction loaderBaseFunction, Function<SparseArray<Object>, Object> function) {
        super(loaderBaseFunction, function);
    }

    /**
     * Each branch either returns its own result or falls out to the checkClassType default at the
     * end, typed by the caller's requested class.
     */
    @Override
    public final Object applyFunction(int command, SparseArray argsMap, Class type) {

        // Binding: reads the activity, container, click views, creative views and a callback
        // object from their argument keys; a missing or mistyped entry becomes null.
        if (command == 8159) {
            final Activity activity = MediationValueUtil.objectValue(argsMap.get(20033), Activity.class, null);
            final ViewGroup container = MediationValueUtil.objectValue(argsMap.get(8067), ViewGroup.class, null);
            final List<View> clickViews = MediationValueUtil.objectValue(argsMap.get(8068), List.class, null);
            final List<View> creativeViews = MediationValueUtil.objectValue(argsMap.get(8069), List.class, null);
            Object tmp_ = MediationValueUtil.objectValue(argsMap.get(8071), Object.class, null);
            final Function<SparseArray<Object>, Object> callback = AdnAdapterBridgeWrapper.covertToFunction(tmp_);

            // The arguments are handed to an IndexedRunnable and posted, so binding happens later
            // and this call returns the default at once.
            if (syncCall) {
                // Bind on the main thread.
                AsyncUtils.postToMain(new IndexedRunnable(this, activity, container, clickViews, creativeViews, callback, 2));
            } else {
                // Direct path turns the callback into a view binder and binds on the calling
                // thread.
                bindAdView(activity, container, clickViews, creativeViews, InteractionTypeMapper.toViewBinder(callback));
            }

        } else if (command == 8161) {
            // Video width: the synchronous path runs KsNativeVideoInfoCallable with selector 0 and
            // waits at most 500 ms. A timeout, interrupt or task failure is printed and gives 0,
            // as does a null result. Work already queued on the single executor thread counts
            // against the wait.
            int supplier = 0;
            if (syncCall) {
                Future<Integer> future_ = AsyncUtils.submitTask(new KsNativeVideoInfoCallable(this, 0));
                try {
                    Integer result = future_.get(500L, TimeUnit.MILLISECONDS);
                    return result != null ? result : supplier;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (ksNativeAd != null) {
                    supplier = ksNativeAd.getVideoWidth();
                }
            }
            return supplier;

        } else if (command == 8162) {
            // Video height, same pattern with selector 1; failures and null give 0.
            int supplier = 0;
            if (syncCall) {
                Future<Integer> future_ = AsyncUtils.submitTask(new KsNativeVideoInfoCallable(this, 1));
                try {
                    Integer result = future_.get(500L, TimeUnit.MILLISECONDS);
                    return result != null ? result : supplier;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (ksNativeAd != null) {
                    supplier = ksNativeAd.getVideoHeight();
                }
            }
            return supplier;

        } else if (command == 8163) {
            // Video URL with selector 2. The direct path reads the URL only for custom video, so
            // otherwise "" is returned, and a failed wait also leaves "".
            String result = "";
            if (syncCall) {
                Future<String> future_ = AsyncUtils.submitTask(new KsNativeVideoInfoCallable(this, 2));
                try {
                    result = future_.get(500L, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (isUseCustomVideo() && ksNativeAd != null) {
                    result = ksNativeAd.getVideoUrl();
                }
            }
            // A null from the task or the SDK is returned as the empty string.
            return result != null ? result : "";

        } else if (command == 8320) {
            // Wraps the current ad in a NativeVideoBridge only for custom video; with no ad or no
            // custom video it falls to the default.
            if (isUseCustomVideo()) {
                KsNativeAd ksNativeAd_ = ksNativeAd;
                if (ksNativeAd_ != null) {
                    NativeVideoBridge ksBridge = new NativeVideoBridge();
                    ksBridge.nativeAd = ksNativeAd_;
                    return ksBridge;
                }
            }

        } else if (command == 8109) {
            // Detaches the video play listener before dropping the ad, after which command 8120
            // reports true.
            if (ksNativeAd != null) {
                ksNativeAd.setVideoPlayListener(null);
                ksNativeAd = null;
            }

        } else if (command == 8120) {
            // True when the ad was released or never set.
            return ksNativeAd == null;

        } else if (command == 8147) {
            // Returns the llsid; unlike the size queries, a timeout or failure here returns null
            // rather than the type default.
            if (syncCall) {
                Future<String> future_ = AsyncUtils.submitTask(new KsNativeVideoInfoCallable(this, 3));
                try {
                    return future_.get(500L, TimeUnit.MILLISECONDS);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                return getLlsid();
            }
            return null;

        } else if (command == 8142) {
            // Bid win: when the mapper allows it, the winning and losing eCPM read from the map
            // under key 8006 go to setBidEcpm; a missing map does nothing.
            if (InteractionTypeMapper.canReportBidWin(ksNativeAd)) {
                Map<String, Object> winnerMap = MediationValueUtil.objectValue(argsMap.get(8006), Map.class, null);
                com.bytedance.bae.webrtc.a_2.w("-------ks_bid_win --------- map = ", winnerMap);
                if (winnerMap != null) {
                    long highestEcpm = InteractionTypeMapper.getBidEcpm(winnerMap);
                    long ignoredEcpm = InteractionTypeMapper.getLoseBidEcpm(winnerMap);
                    MediationApiLog.i(StringUtils.concatNumber(highestEcpm, "-------ks_bid_win --------- bidEcpm = ", " loseBidEcpm = ").append(ignoredEcpm).toString());
                    if (ksNativeAd != null) {
                        ksNativeAd.setBidEcpm(highestEcpm, ignoredEcpm);
                    }
                }
            }

        } else if (command == 8144) {
            // Bid loss: builds an AdExposureFailedReason from the winning eCPM, network type and
            // name in the map, and reports it with the failure code taken from the same map.
            if (InteractionTypeMapper.canReportBidLose(ksNativeAd)) {
                Map<String, Object> winnerMap = MediationValueUtil.objectValue(argsMap.get(8006), Map.class, null);
                com.bytedance.bae.webrtc.a_2.w("-------ks_bid_lose --------- map = ", winnerMap);
                if (winnerMap != null) {
                    int errorCode = InteractionTypeMapper.getFailureCode(winnerMap);
                    int ecpmValue = InteractionTypeMapper.getWinEcpm(winnerMap);
                    int extraValue = InteractionTypeMapper.getAdnType(winnerMap);
                    String metadata = InteractionTypeMapper.getAdnName(winnerMap);
                    MediationApiLog.i("-------ks_bid_lose --------- bidEcpm = " + ecpmValue + " failureCode = " + errorCode);
                    if (ksNativeAd != null) {
                        AdExposureFailedReason obj = new AdExposureFailedReason();
                        obj.setWinEcpm(ecpmValue);
                        obj.setAdnType(extraValue);
                        obj.setAdnName(metadata);
                        ksNativeAd.reportAdExposureFailed(errorCode, obj);
                    }
                }
            }

        } else if (command == 6164) {
            // Returns the SDK video view, or null with no context.
            Context ctx = context;
            return ctx != null ? getVideoView(ctx) : null;

        } else if (command == 8268) {
            if (ksNativeAd != null) {
                // Duration is widened to double; with no ad the branch falls to the default.
                return (double) ksNativeAd.getVideoDuration();
            }

        } else if (command == 8269) {
            if (ksNativeAd != null) {
                KsImage videoCoverImage = ksNativeAd.getVideoCoverImage();
                if (videoCoverImage != null) {
                    // Cover details go out as a map with URL, width, height and validity; a null
                    // cover falls to the default.
                    Map<String, Object> map2_ = new HashMap<>();
                    map2_.put("video_img_url", videoCoverImage.getImageUrl());
                    map2_.put("video_img_width", videoCoverImage.getWidth());
                    map2_.put("video_img_height", videoCoverImage.getHeight());
                    map2_.put("video_img_valid", videoCoverImage.isValid());
                    return map2_;
                }
            }

        } else if (command == 8267) {
            Context ctx_ = context;
            if (ctx_ != null) {
                // Decodes the bundled logo drawable into a Bitmap.
                return BitmapFactory.decodeResource(ctx_.getResources(), R.drawable.tt_ks_logo);
            }

        } else if (command == 8239) {
            if (ksNativeAd != null) {
                if (context != null) {
                    View rotateView = null;
                    // Any throwable from getRotateView is printed, and a null view then falls to
                    // the default.
                    try {
                        rotateView = ksNativeAd.getRotateView(context);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (rotateView != null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("ksRotateView", rotateView);
                        return map;
                    }
                }
            }
        }

        // Default for unhandled codes and for branches that found nothing to return.
        return MediationValueUtil.checkClassType(type);
    }

    /**
     * Sound is enabled exactly when the slot is not muted. adSlotValueSet must be set whenever both
     * the ad and the context are present.
     */
    public final View getVideoView(Context ctx) {
        if (ctx != null && ksNativeAd != null) {
            KSAdVideoPlayConfigImpl playConfig = new KSAdVideoPlayConfigImpl();
            playConfig.setVideoSoundEnable(!adSlotValueSet.isMuted());
            return ksNativeAd.getVideoView(ctx, playConfig);
        }
        return null;
    }

    /**
     * Binds the ad to the caller's layout: registers clickable views with the SDK, then, if a
     * binder is given, fills the logo slot and, when needed, the media slot.
     */
    public final void bindAdView(Context activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, MediationViewBinder mediationViewBinder) {
        if (clickViews != null && creativeViews != null) {
            // Appends the creative views into the caller's click list itself, so both sets are
            // registered as clickable.
            clickViews.addAll(creativeViews);
        }

        if (activity == null) {
            // A null activity is replaced by the container's context, so the container must not be
            // null here.
            activity = container.getContext();
        }
        if (ksNativeAd != null) {
            ksNativeAd.registerViewForInteraction(container, clickViews, nativeAdInteractionListener);
        }
        if (mediationViewBinder != null) {

            // Logo and media slots are filled only when the SDK reports a source logo URL for
            // argument 1; otherwise binding stops after registration.
            if (ksNativeAd != null && ksNativeAd.getAdSourceLogoUrl(1) != null) {
                View logoView = container.findViewById(mediationViewBinder.logoLayoutId);
                if (logoView != null) {
                    logoView.setVisibility(View.VISIBLE);

                    // A ViewGroup slot is emptied and given a new match-parent ImageView; an
                    // ImageView slot is used as is. Both use CENTER_INSIDE scaling.
                    if (logoView instanceof ViewGroup) {
                        ViewGroup tmp_ = (ViewGroup) logoView;
                        tmp_.removeAllViews();
                        ImageView imageView = new ImageView(activity);
                        new com.tencent.matrix.resource.a_2(imageView).execute(ksNativeAd.getAdSourceLogoUrl(1));
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        tmp_.addView(imageView, -1, -1);
                    } else if (logoView instanceof ImageView) {
                        ImageView imageView = (ImageView) logoView;
                        new com.tencent.matrix.resource.a_2(imageView).execute(ksNativeAd.getAdSourceLogoUrl(1));
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                }
                // With custom video and a non-empty URL, the media slot is left untouched;
                // otherwise the SDK video view is placed in it.
                if (isUseCustomVideo() && ksNativeAd != null && !TextUtils.isEmpty(ksNativeAd.getVideoUrl())) {
                } else {
                    View mediaTarget = container.findViewById(mediationViewBinder.mediaViewId);
                    // A media slot that is not a FrameLayout is skipped.
                    FrameLayout tmp_ = mediaTarget instanceof FrameLayout ? (FrameLayout) mediaTarget : null;
                    if (ksNativeAd != null && tmp_ != null) {
                        View videoView = getVideoView(activity);
                        if (videoView != null) {
                            // A view may have only one parent, so it is detached before addView;
                            // adding it while still attached would throw.
                            removeSelfFromParent(videoView);
                            tmp_.removeAllViews();
                            tmp_.addView(videoView, -1, -1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the "llsid" entry from the ad's media extra info as a string; no ad, a missing entry
     * or any throwable, such as from a null map, gives null.
     */
    public final String getLlsid() {
        String result = null;
        try {
            if (ksNativeAd != null) {
                Map<String, Object> mediaExtraInfo = ksNativeAd.getMediaExtraInfo();
                Object llsid = mediaExtraInfo.get("llsid");
                if (llsid != null) {
                    result = llsid.toString();
                }
            }
        } catch (Throwable e) {
        }
        return result;
    }

    @Override
    public final Object call(int command, ValueSet valueSet, Class type) {
        // Converts the ValueSet into the SparseArray that applyFunction reads its arguments from.
        return applyFunction(command, AdnAdapterValueSetBuilder.converToSparseArray(valueSet), type);
    }

    @Override
    public final ValueSet values() {
        // No value set is exposed; this always returns null.
        return null;
    }

}
