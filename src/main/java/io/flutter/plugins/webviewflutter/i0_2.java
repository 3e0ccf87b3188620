package io.flutter.plugins.webviewflutter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import ads2.SelfRenderNativeAdView;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import kotlin.jvm.functions.Function0;

/**
 * Shared posted task; kind picks the job. 4: after an ad view was hidden, take it off the screen and run its
 * destroy action. 7: put a self-render ad's video view into its container and register the click area.
 */
public final class i0_2 implements Runnable {
    private final int kind;
    private final Object a;
    private final Object b;
    private final Object c;

    public i0_2(int kind, Object a, Object b, Object c) {
        this.kind = kind;
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 4: {
                View ad = (View) a;
                if (ad != null && ad.getParent() instanceof ViewGroup) ((ViewGroup) ad.getParent()).removeView(ad);
                if (b != null) ((FrameLayout) b).removeAllViews();
                if (c != null) ((Function0<Object>) c).invoke();
                break;
            }
            case 7: {
                SelfRenderNativeAdView view = (SelfRenderNativeAdView) a;
                View video = (View) b;
                FrameLayout container = view.getContainer();
                if (view.getDisposed() || container == null || video == null) return;
                if (video.getParent() instanceof ViewGroup) ((ViewGroup) video.getParent()).removeView(video);
                container.removeAllViews();
                container.addView(video, new FrameLayout.LayoutParams(-1, -1));
                view.registerClickArea((TTFeedAd) c);
                break;
            }
            case 5:
                // A makeup removal queued on a live source's beauty session (a), run on its controller.
                ((app.session.BeautyScheduler) ((app.sdk.CallSession) a).beautyController).removeMakeup((String) b, (String) c);
                break;
            default:
                break;
        }
    }
}
