/*
 * Adapts a loaded NativeUnifiedADData to the mediation layer's native ad. The mediation layer
 * calls call(), which turns the ValueSet into a SparseArray and passes it to applyFunction, where
 * an int code picks the action. When mIsAsync is set, ad and view work is posted to the main
 * thread and queries go to ThreadUtil's single-worker executor, with a wait of at most 500 ms;
 * otherwise nativeAd is called directly. bindView wraps the developer's container in a
 * NativeAdContainer before binding, and createMediaView keeps one MediaView that is reused.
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
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.bridge.BridgeTask;
import app.media2.LossNotifyTask;
import app.push.Wrapper;
import ads.ViewLayoutListener;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.gdt.base.config.MediationViewBinder;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public final class NativeAdAdapter extends MediationNativeAd {

    /**
     * Needed for the logo bitmap and for building the MediaView; while it is null, both give no
     * result.
     */
    public Context context;

    public NativeUnifiedADData nativeAd;
    /**
     * The one MediaView built by createMediaView and handed out again on every later call.
     */
    public MediaView mDislikeWithReason;

    /**
     * Set by code 8109 before the destroy task is posted, so code 8120 reports true even before
     * that task has run.
     */
    public volatile boolean mHasDestroyed;
    public VideoOption videoOption;
    /**
     * Chooses between calling nativeAd directly on the current thread and handing the work to
     * ThreadUtil.
     */
    public boolean mIsAsync;
    public AdEventListener mNativeADEventListener;

    public NativeAdAdapter(MediationAdLoaderBaseFunction mediationAdLoaderFunction, Function adLoaderFunction) {
        super(mediationAdLoaderFunction, adLoaderFunction);
    }

    /**
     * Binds nativeAd to the developer's container; when nativeAd is null, only the click and
     * dislike lists are merged.
     */
    public final void bindView(
            Context context,
            ViewGroup container,
            List creativeViewLst,
            List clickViewLst,
            List dislikeViewLst,
            MediationViewBinder mediationViewBinder) {
        if (dislikeViewLst != null) {
            if (clickViewLst == null) {
                clickViewLst = new ArrayList();
            }

            // Dislike views are appended to the click views, so they are bound as clickable too;
            // for example, 2 click views and 1 dislike view give a list of 3. A list the caller
            // passed in is changed in place.
            clickViewLst.addAll(dislikeViewLst);
        }

        // For server bidding, the ad's own eCPM is set as its bid price before binding.
        if (isServerBidding() && (this.nativeAd != null)) {
            this.nativeAd.setBidECPM(nativeAd.getECPM());
        }

        if (nativeAd != null) {
            if (context == null) {
                context = container.getContext();
            }

            NativeAdContainer nativeAdContainer;
            // The container is wrapped unless its first child is already a NativeAdContainer,
            // which is the state an earlier pass through this method leaves behind.
            if (container.getChildCount() == 0 || !(container.getChildAt(0) instanceof NativeAdContainer)) {
                nativeAdContainer = new NativeAdContainer(context);
                nativeAdContainer.setTag(com.bytedance.msdk.adapter.gdt.R.id.tt_mediation_gdt_developer_view_root_tag_key, "tt_gdt_developer_view_root");
                // Each existing child is tagged as a developer view and moved into the wrapper
                // with its own layout params, so children A and B keep their order. The wrapper
                // then becomes the only child and fills the container (-1 is MATCH_PARENT).
                while (container.getChildCount() > 0) {
                    View view = container.getChildAt(0);
                    view.setTag(com.bytedance.msdk.adapter.gdt.R.id.tt_mediation_gdt_developer_view_tag_key, "tt_gdt_developer_view");
                    container.removeViewInLayout(view);
                    nativeAdContainer.addView(view, view.getLayoutParams());
                }

                container.removeAllViews();
                container.addView(nativeAdContainer, -1, -1);
            } else {
                // On the reuse path, children tagged as developer views are kept and every
                // untagged child is removed.
                nativeAdContainer = (NativeAdContainer) container.getChildAt(0);
                for (int i = 0; i < nativeAdContainer.getChildCount(); i++) {
                    View view = nativeAdContainer.getChildAt(i);
                    if (view != null) {
                        Object tag = view.getTag(com.bytedance.msdk.adapter.gdt.R.id.tt_mediation_gdt_developer_view_tag_key);
                        if ((tag != null) && (tag instanceof String)) {
                            if (((String) tag).equals("tt_gdt_developer_view")) {
                                continue;
                            }
                        }
                        nativeAdContainer.removeView(view);
                        // Steps back after a removal so the child that shifted into index i is
                        // still checked; for [dev, x, dev], removing x at index 1 moves the last
                        // dev to index 1, which is checked next.
                        i--;
                    }
                }
            }

            if (mediationViewBinder != null) {
                View mediaTarget = container.findViewById(mediationViewBinder.mediaViewId);
                FrameLayout mediaView = mediaTarget instanceof FrameLayout ? (FrameLayout) mediaTarget : null;
                // 绑定视频
                if (mediaView != null && getImageMode() == 5) {
                    // Video is bound only when the image mode is 5 and the binder's media id
                    // resolves to a FrameLayout, whose old children are replaced by the MediaView.
                    MediaView videoView = this.createMediaView();
                    mediaView.removeAllViews();
                    mediaView.addView(videoView, -1, -1);
                }

                // 只有在广点通有cta字段时才调用bindCTAViews
                if (!TextUtils.isEmpty(nativeAd.getCTAText())) {
                    View ctaView = container.findViewById(mediationViewBinder.callToActionId);
                    ArrayList<View> ctaViews = new ArrayList<>();
                    ctaViews.add(ctaView);
                    nativeAd.bindCTAViews(ctaViews);
                }
            } else if (clickViewLst != null && !TextUtils.isEmpty(nativeAd.getCTAText())) {
                // mediationViewBinder为空时，主动调用bindCTAViews
                nativeAd.bindCTAViews(clickViewLst);
            }

            // Binding targets the wrapper rather than the raw container and uses the merged click
            // list; the event listener is then set to a Wrapper of type 8 around this adapter.
            nativeAd.bindAdToView(context, nativeAdContainer, null, creativeViewLst, clickViewLst);
            nativeAd.setNativeAdEventListener(new Wrapper(this, 8));
        }
    }

    @Override
    public final Object applyFunction(int i, SparseArray sparseArray, Class cls) {
        // Branches that do not return fall through to checkClassType(cls) at the end; for example,
        // the logo code falls through when context is null.
        if (i == 8267) {  // 获取Adn的Logo图片

            if (context != null) {
                return BitmapFactory.decodeResource(context.getResources(), com.bytedance.msdk.adapter.gdt.R.drawable.tt_gdt_logo);
            }

        } else if (i == 8191) { // 暂停下载
            // In sync mode the SDK is called on the current thread; in async mode a ChatType of
            // type 3 is posted to the main thread instead.
            if (!mIsAsync) {
                if (nativeAd != null) {
                    nativeAd.pauseAppDownload();
                }
            } else {
                ThreadUtil.postToMain(new ChatType(this, 3));
            }
        } else if (i == 8192) { //继续下载
            if (!mIsAsync) {
                if (nativeAd != null) {
                    nativeAd.resumeAppDownload();
                }
            } else {
                ThreadUtil.postToMain(new ChatType(this, 4));
            }
        } else if (i == 8121) { // 广告是否有效
            // 2 有效，4 无效
            Integer isReady = 4;

            // The status starts at 4. In async mode a QueryTask is waited on for at most 500 ms,
            // and a timeout, an exception or a null result all give 4. In sync mode, 2 is used
            // only when nativeAd exists and isValid() is true.
            if (mIsAsync) {
                Future<Integer> status = ThreadUtil.submitTask(new QueryTask(this, 1));
                try {
                    isReady = status.get(500, TimeUnit.MILLISECONDS);
                    if (isReady == null) {
                        isReady = 4;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    isReady = 4;
                }
            } else {
                if (nativeAd != null && nativeAd.isValid()) {
                    isReady = 2;
                }
            }
            // The 2 or 4 is converted by isReadyStatusForProto2 into the requested return form.
            return isReadyStatusForProto2(isReady, sparseArray, cls);
        } else if (i == 6164) { // 获取 MediaView

            if (context != null) {
                // Returns the cached MediaView after detaching it from any parent.
                return createMediaView();
            }
            return null;
        } else if (i == 8147) { // 获取广告的 request Id
            if (mIsAsync) {
                // The request id lookup also waits at most 500 ms and gives null on a timeout or
                // error.
                Future<String> requestId = ThreadUtil.submitTask(new QueryTask(this, 0));
                try {
                    return requestId.get(500, TimeUnit.MILLISECONDS);
                } catch (Throwable e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return getRequestId();
            }
        } else if (i == 8159) { // 绑定view
            // Each bind argument is read from the SparseArray by its key, with null passed as the
            // default.
            Activity activity = MediationValueUtil.objectValue(sparseArray.get(20033), Activity.class, null);
            ViewGroup creativeContainer = MediationValueUtil.objectValue(sparseArray.get(8067), ViewGroup.class, null);
            List creativeViews = MediationValueUtil.objectValue(sparseArray.get(8068), List.class, null);
            List clickViews = MediationValueUtil.objectValue(sparseArray.get(8069), List.class, null);
            List dislikeViews = MediationValueUtil.objectValue(sparseArray.get(8070), List.class, null);
            Object function = MediationValueUtil.objectValue(sparseArray.get(8071), Object.class, null);
            if (mIsAsync) {
                // Async mode posts a BridgeTask of type 2 to the main thread; sync mode binds now,
                // after turning the function object into a MediationViewBinder.
                ThreadUtil.postToMain(new BridgeTask(
                        this,
                        activity, creativeContainer,
                        creativeViews, clickViews,
                        dislikeViews, function, 2));
            } else {
                this.bindView(
                        activity, creativeContainer,
                        creativeViews, clickViews,
                        dislikeViews, BidHelper.toViewBinder(AdnAdapterBridgeWrapper.covertToFunction(function)));
            }
        } else if (i == 8144) { // 竞败
            Map info = MediationValueUtil.objectValue(sparseArray.get(8006), Map.class, null);
            // A loss is reported only when info is present, nativeAd exists and the parsed reason
            // is not -1; any exception is swallowed.
            if (info != null && nativeAd != null) {
                try {
                    int reason = BidHelper.parseLoseReason(info.get("bidding_lose_reason"));
                    if (reason != -1) {
                        if (mIsAsync) {
                            ThreadUtil.executeTask(new LossNotifyTask(this, reason, 3));
                        } else {
                            // The sync path reports the loss with price 0 and no extra data.
                            nativeAd.sendLossNotification(0, reason, null);
                        }
                    }
                } catch (Exception e) {
                    //ignore
                }
            }

        } else if (i == 8142) { // 竞胜
            if (nativeAd != null) {
                try {
                    // The win notification goes to the executor in async mode; otherwise it is
                    // sent directly with the CPM truncated to an int.
                    if (mIsAsync) {
                        ThreadUtil.executeTask(new ChatType(this, 5));
                    } else {
                        nativeAd.sendWinNotification((int) getCpm());
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        } else if (i == 8194) { // dislike

            if (!mIsAsync) {
                if (nativeAd != null) {
                    nativeAd.negativeFeedback();
                }
            } else {
                ThreadUtil.postToMain(new ChatType(this, 6));
            }
        } else if (i == 8148) { // resume
            if (!mIsAsync) {
                if (nativeAd != null) {
                    nativeAd.resume();
                }
            } else {
                ThreadUtil.postToMain(new ChatType(this, 0));
            }
        } else if (i == 8149) { // pause
            if (!mIsAsync) {
                if (nativeAd != null) {
                    nativeAd.pauseVideo();
                }
            } else {
                ThreadUtil.postToMain(new ChatType(this, 1));
            }
        } else if (i == 8109) { // destroy
            // Destroy sets the flag first and then posts a ChatType of type 2 to the main looper,
            // whatever mIsAsync is.
            mHasDestroyed = true;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ChatType(this, 2));
        } else if (i == 8120) { // 获取广告否已销毁
            // Reports the flag set by 8109, not whether the posted destroy has run.
            return mHasDestroyed;
        }

        return MediationValueUtil.checkClassType(cls);
    }

    public final MediaView createMediaView() {
        if (context == null) {
            return null;
        }

        // The view is built only once; it fills its parent and has a ViewLayoutListener of type 1
        // added to its tree observer.
        if (mDislikeWithReason == null) {
            mDislikeWithReason = new MediaView(context);
            mDislikeWithReason.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

            ViewTreeObserver observer = this.mDislikeWithReason.getViewTreeObserver();
            if (observer != null) {
                mDislikeWithReason.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener(this, 1));
            }
        }

        // The view is detached first so it can be added to a new parent, because addView throws
        // for a view that already has one.
        if (mDislikeWithReason != null && mDislikeWithReason.getParent() != null) {
            ((ViewGroup) mDislikeWithReason.getParent()).removeView(mDislikeWithReason);
        }

        return mDislikeWithReason;
    }

    /**
     * Reads request_id from the ad's extra info; gives null when there is no ad, no such key, or
     * any Throwable, such as a null map.
     */
    public final String getRequestId() {
        try {
            String requestId = null;
            if (nativeAd != null) {
                Map extraInfo = nativeAd.getExtraInfo();
                Object obj = extraInfo.get("request_id");
                if (obj != null) {
                    return obj.toString();
                }
            }
            return requestId;
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public final Object call(int method, ValueSet obj, Class returnType) {
        // The ValueSet is converted into a SparseArray, so applyFunction can read its arguments by
        // int key.
        SparseArray sparseArray = AdnAdapterValueSetBuilder.converToSparseArray(obj);
        Object ret = applyFunction(method, sparseArray, returnType);
        return ret;
    }
}
