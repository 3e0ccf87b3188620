/*
 * Wraps a loaded NativeUnifiedADData as a MediationNativeAd. It answers integer-keyed requests
 * from the mediation layer and binds the ad into a developer's view tree. call converts its
 * ValueSet to a SparseArray and hands it to applyFunction, which picks a branch by key; the
 * key-8159 branch reads a container and view lists from the extras and ends in bindViews. When
 * isAsync is true, most branches hand their work to ThreadUtil as NativeOpTask, NativeStatusTask,
 * LossNotifyTask or BridgeTask objects, waiting at most 500 ms when a value is needed; otherwise
 * they call adData directly. The adData, context and mediaView fields are shared by these paths,
 * and exposed records the exposure request for later reads.
 */
package ads.async;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.bridge.BridgeTask;
import app.media2.LossNotifyTask;
import app.stats.LiveEngineWrapper;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.R;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.gdt.base.config.MediationAdSlotValueSet;
import com.bytedance.msdk.adapter.gdt.base.config.MediationViewBinder;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.pi.LADI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public final class GdtNativeAd extends MediationNativeAd {
    public VideoOption videoOption;
    /**
     * Chooses, in applyFunction, between calling adData directly and dispatching a task through
     * ThreadUtil.
     */
    public boolean isAsync;
    public Context context;
    public MediaView mediaView;
    public FrameLayout.LayoutParams mediaLayoutParams;
    public NativeADMediaListener videoListener;
    public NativeUnifiedADData adData;
    /**
     * Volatile so that a value written by the key-8109 branch is seen by later key-8120 reads on
     * other threads.
     */
    public volatile boolean exposed;

    /**
     * Wraps the container's content in a NativeAdContainer, optionally places the MediaView, binds
     * call-to-action views and then binds adData to the wrapper. Calling it again on the same
     * container reuses that wrapper instead of nesting a second one. When adData is null nothing
     * is bound, but the creative list has already been merged.
     */
    public final void bindViews(Context context, ViewGroup container, List<View> clickViewList, List<View> creativeViewList,
                           List<View> extraRenderImageViews, MediationViewBinder binder) {
        List<View> finalCreativeViewList = creativeViewList;
        // Extra render image views are appended to creativeViewList itself when it is non-null, so
        // the caller's list grows; only a null list is replaced by a new one.
        if (extraRenderImageViews != null) {
            finalCreativeViewList = creativeViewList == null ? new ArrayList<>() : creativeViewList;
            finalCreativeViewList.addAll(extraRenderImageViews);
        }
        // For server bidding, the ad's own eCPM is echoed back as the bid price before binding.
        if (isServerBidding() && adData != null) {
            adData.setBidECPM(adData.getECPM());
        }
        if (adData == null) {
            //结束bindViews方法
            return;
        }
        // Falls back to the container's context when none is passed, for example when the key-8159
        // extras carry no Activity.
        Context ctx = context == null ? container.getContext() : context;
        NativeAdContainer wrapContainer;
        // The wrapper is recognised only as the first child; a NativeAdContainer anywhere else
        // leads to a new wrapper.
        if (container.getChildCount() != 0 && container.getChildAt(0) instanceof NativeAdContainer) {
            // Reuse the existing wrapper and drop every view the developer did not add
            wrapContainer = (NativeAdContainer) container.getChildAt(0);
            int i = 0;
            // The index advances only when a view is kept, because removing a view shifts the
            // following children down one slot. With children A (tagged), B (untagged) and C
            // (tagged), B is removed at index 1 and C is then checked at index 1.
            while (i < wrapContainer.getChildCount()) {
                View view = wrapContainer.getChildAt(i);
                if (view != null) {
                    Object tag = view.getTag(R.id.tt_mediation_gdt_developer_view_tag_key);
                    if (tag == null || !(tag instanceof String) || !"tt_gdt_developer_view".equals(tag)) {
                        wrapContainer.removeView(view);
                        continue;
                    }
                }
                i++;
            }
        } else {
            wrapContainer = new NativeAdContainer(ctx);
            wrapContainer.setTag(R.id.tt_mediation_gdt_developer_view_root_tag_key, "tt_gdt_developer_view_root");
            // Each original child is tagged with the developer-view key before it moves, which is
            // what lets the reuse branch keep it on a later call. Always taking index 0 drains the
            // container front to back, so the children keep their order inside the wrapper.
            while (container.getChildCount() > 0) {
                View childView = container.getChildAt(0);
                childView.setTag(R.id.tt_mediation_gdt_developer_view_tag_key, "tt_gdt_developer_view");
                container.removeViewInLayout(childView);
                wrapContainer.addView(childView, childView.getLayoutParams());
            }
            container.removeAllViews();
            ViewGroup.LayoutParams containerLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(wrapContainer, containerLayoutParams);
        }
        if (binder != null) {
            // The media slot is searched in the whole container, now inside the wrapper, and used
            // only if it is a FrameLayout and getImageMode() returns 5. Its old children are
            // cleared so only the single cached MediaView sits there.
            View mediaViewTarget = container.findViewById(binder.mediaViewId);
            FrameLayout mediaViewContainer = mediaViewTarget instanceof FrameLayout ? (FrameLayout) mediaViewTarget : null;
            if (mediaViewContainer != null && getImageMode() == 5) {
                MediaView mediaView = createMediaView();
                mediaViewContainer.removeAllViews();
                mediaViewContainer.addView(mediaView,
                    new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ));
            }
            // With a binder, only the view under callToActionId becomes a CTA view, and only when
            // the ad has call-to-action text. Without a binder, the whole merged creative list
            // serves as CTA views under the same condition.
            String cta = adData.getCTAText();
            if (!TextUtils.isEmpty(cta)) {
                View ctaView = container.findViewById(binder.callToActionId);
                List<View> actionBtns = new ArrayList<>();
                actionBtns.add(ctaView);
                adData.bindCTAViews(actionBtns);
            }
        } else {
            if (finalCreativeViewList != null) {
                String cta = adData.getCTAText();
                if (!TextUtils.isEmpty(cta)) {
                    adData.bindCTAViews(finalCreativeViewList);
                }
            }
        }
        adData.bindAdToView(ctx, wrapContainer, mediaLayoutParams, clickViewList, finalCreativeViewList);
        // The MediaView is bound only if createMediaView has run, either in this call or through
        // key 6164; a default VideoOption is built when none was set.
        if (mediaView != null) {
            adData.bindMediaView(mediaView, videoOption == null ? new VideoOption.Builder().build() : videoOption, videoListener);
        }
        // Set after binding on every call that reaches this point, replacing any listener from an
        // earlier call.
        adData.setNativeAdEventListener(new LiveEngineWrapper(this, 7));
    }

    @Override
    public final Object applyFunction(int key, SparseArray<Object> localExtra, Class<?> valueType) {
        // Returns the cached MediaView, created on first use, or null without a context.
        if (key == 6164) {
            if (context != null) {
                return createMediaView();
            } else {
                return null;
            }
        } else if (key == 8267) {
            if (context != null) {
                // Without a context this branch, like the next one without adData, falls through
                // to the default result instead of returning null.
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.tt_gdt_logo);
            }
        } else if (key == 8268) {
            if (adData != null) {
                return (double) adData.getVideoDuration();
            }
        } else if (key == 8269) {
        } else if (key == 8147) {
            // Waits up to 500 ms for the request id. A timeout, interruption or task failure is
            // printed and gives null, the same result getRequestId gives when no id is found.
            if (isAsync) {
                Future<String> requestIdFuture = ThreadUtil.submitTask(new NativeStatusTask(this, 0));
                try {
                    return requestIdFuture.get(500L, TimeUnit.MILLISECONDS);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return null;
            } else {
                return getRequestId();
            }
        } else if (key == 8193) {
            // Starts at 1, the same default getDownloadStatus uses, so a timeout or a null result
            // from the async task reports 1.
            int downloadStatus = 1;
            if (isAsync) {
                Future<Integer> downloadFuture = ThreadUtil.submitTask(new NativeStatusTask(this, 1));
                try {
                    Integer res = downloadFuture.get(500L, TimeUnit.MILLISECONDS);
                    if (res != null) {
                        downloadStatus = res;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                downloadStatus = getDownloadStatus();
            }
            return downloadStatus;
        } else if (key == 8194) {
            if (isAsync) {
                ThreadUtil.postToMain(new NativeOpTask(this, 6));
            } else {
                if (adData != null) {
                    adData.negativeFeedback();
                }
            }
        } else if (key == 8120) {
            return exposed;
        } else if (key == 8148) {
            if (!isAsync) {
                if (adData != null) {
                    adData.resume();
                }
            } else {
                ThreadUtil.postToMain(new NativeOpTask(this, 0));
            }
        } else if (key == 8149) {
            if (!isAsync) {
                if (adData != null) {
                    adData.pauseVideo();
                }
            } else {
                ThreadUtil.postToMain(new NativeOpTask(this, 1));
            }
        } else if (key == 8142) {
            // The ad is used through its IBidding interface, and any exception from sending the
            // win notice is swallowed; getCpm() is narrowed to int by the cast.
            IBidding bidding = adData;
            try {
                if (bidding != null) {
                    if (isAsync) {
                        ThreadUtil.executeTask(new NativeOpTask(this, 5));
                    } else {
                        bidding.sendWinNotification((int) getCpm());
                    }
                }
            } catch (Exception ignored) {
            }
        } else if (key == 8144) {
            // The loss reason comes from the map stored under extra 8006. A missing map or a null
            // adData skips the notice, and exceptions are swallowed.
            final Map map = MediationValueUtil.objectValue(localExtra.get(8006),
                Map.class,
                null);
            if (map != null) {
                if (adData != null) {
                    try {
                        Object o = map.get("bidding_lose_reason");
                        // parseLoseReason returns -1 when no loss reason can be derived, and then no
                        // loss notification is sent.
                        int winBiddingInterface = BidHelper.parseLoseReason(o);
                        if (winBiddingInterface != -1) {
                            if (isAsync) {
                                ThreadUtil.executeTask(new LossNotifyTask(this, winBiddingInterface, 4));
                            } else {
                                adData.sendLossNotification(0, winBiddingInterface, null);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        } else if (key == 8159) {
            // Every extra is read with a null default, so missing entries reach bindViews as null.
            final Activity activity = MediationValueUtil.objectValue(localExtra.get(20033), Activity.class, null);

            final ViewGroup container = MediationValueUtil.objectValue(localExtra.get(8067), ViewGroup.class, null);

            final List<View> clickViewList = MediationValueUtil.objectValue(localExtra.get(8068), List.class, null);

            final List<View> creativeViewList = MediationValueUtil.objectValue(localExtra.get(8069), List.class, null);

            final List<View> extraRenderImageViews = MediationValueUtil.objectValue(localExtra.get(8070), List.class, null);

            final Object viewObj = MediationValueUtil.objectValue(localExtra.get(8071), Object.class, null);

            // The async path hands all values to a BridgeTask posted through
            // ThreadUtil.postToMain. The sync path turns viewObj into a MediationViewBinder
            // through covertToFunction and BidHelper.toViewBinder and binds at once.
            if (isAsync) {
                ThreadUtil.postToMain(new BridgeTask(this, activity, container, clickViewList,
                    creativeViewList, extraRenderImageViews, viewObj,  3));
            } else {
                bindViews(activity, container, clickViewList, creativeViewList, extraRenderImageViews,
                    BidHelper.toViewBinder(AdnAdapterBridgeWrapper.covertToFunction(viewObj)));
            }
        } else if (key == 8191) {
            if (!isAsync) {
                if (adData != null) {
                    adData.pauseAppDownload();
                }
            } else {
                ThreadUtil.postToMain(new NativeOpTask(this, 3));
            }
        } else if (key == 8192) {
            if (!isAsync) {
                if (adData != null) {
                    adData.resumeAppDownload();
                }
            } else {
                ThreadUtil.postToMain(new NativeOpTask(this, 4));
            }
        } else if (key == 8109) {
            // The flag is set before the task is posted. The task goes to a main-looper Handler
            // whether or not isAsync is set.
            exposed = true;
            new Handler(Looper.getMainLooper()).post(new NativeOpTask(this, 2));
        } else if (key == 8121) {
            // 4 is kept when adData is null or the async task times out or fails. In the sync path
            // isValid() true gives 2 and false gives 4; either value goes to
            // isReadyStatusForProto2 with the original extras and type.
            int tag = 4;
            if (isAsync) {
                Future<Integer> future = ThreadUtil.submitTask(new NativeStatusTask(this, 2));
                try {
                    Integer res = future.get(500L, TimeUnit.MILLISECONDS);
                    if (res != null) {
                        tag = res;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                LADI ladi = adData;
                if (ladi != null) {
                    tag = ladi.isValid() ? 2 : 4;
                }
            }
            return isReadyStatusForProto2(tag, localExtra, valueType);
        }
        return MediationValueUtil.checkClassType(valueType);
    }

    /**
     * Creates the MediaView once per ad and returns the same instance afterwards, or returns null
     * while context is null.
     */
    public final MediaView createMediaView() {
        if (context != null) {
            if (mediaView == null) {
                mediaView = new MediaView(this.context);
                mediaView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            }

            if (mediaView != null) {
                // Detaches the cached view from any previous parent, since Android throws
                // IllegalStateException when a view that already has a parent is added again. This
                // lets bindViews move it into a new slot on each call.
                if (mediaView.getParent() != null) {
                    ((ViewGroup) mediaView.getParent()).removeView(mediaView);
                }
            }
            return mediaView;
        }
        return null;
    }

    @Override
    public final Object call(int key, ValueSet listenerSet, Class<?> valueType) {
        // Turns the ValueSet into a SparseArray so that both entry points share applyFunction.
        return applyFunction(key, AdnAdapterValueSetBuilder.converToSparseArray(listenerSet), valueType);
    }

    public final String getRequestId() {
        // Any Throwable, including one from a null extra-info map, ends in null.
        try {
            LADI ladi = adData;
            if (ladi != null) {
                Object requestIdObj = ladi.getExtraInfo().get("request_id");
                if (requestIdObj != null) {
                    return requestIdObj.toString();
                }
            }
        } catch (Throwable exception) {
        }
        return null;
    }

    public final int getDownloadStatus() {
        // Maps the ad's app status codes onto the mediation's download codes. For example,
        // getAppStatus() 4 gives 2 and 64 gives 7, while a null adData or an unlisted code such as
        // 3 keeps the default 1.
        int downloadStatus = 1;
        if (adData != null) {
            int gdtStatus = adData.getAppStatus();
            if (gdtStatus == 0) {
                downloadStatus = 0;
            } else if (gdtStatus == 1) {
                downloadStatus = 6;
            } else if (gdtStatus == 2) {
                downloadStatus = 8;
            } else if (gdtStatus == 4) {
                downloadStatus = 2;
            } else if (gdtStatus == 8) {
                downloadStatus = 5;
            } else if (gdtStatus == 16) {
                downloadStatus = 4;
            } else if (gdtStatus == 32) {
                downloadStatus = 3;
            } else if (gdtStatus == 64) {
                downloadStatus = 7;
            }
        }
        return downloadStatus;
    }

    public GdtNativeAd(MediationAdLoaderBaseFunction baseNative, Function iEventListener) {
        super(baseNative, iEventListener);
    }

    /** The loaded ad as the native loader (NativeLoadListener) hands it to the mediation. */
    public GdtNativeAd(NativeAdLoader loader, NativeUnifiedADData adData, MediationAdSlotValueSet slot, Context context) {
        // Uses the loader's adListener as the base function, with no event listener. isAsync,
        // videoOption, videoListener and mediaLayoutParams keep their default values.
        this(loader.adListener, null);
        this.adData = adData;
        this.context = context;
    }
}
