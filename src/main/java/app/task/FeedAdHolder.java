package app.task;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import com.bytedance.msdk.adapter.ks.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.ks.base.ad.MediationNativeAd;
import com.bytedance.msdk.adapter.ks.base.utils.MediationValueUtil;
import com.kwad.sdk.api.KsFeedAd;
import java.lang.ref.WeakReference;
import java.util.function.Function;

/**
 * A loaded Kuaishou express feed ad as the native loader hands it to the mediation: 6083 renders it (on the main
 * thread when the loader's calls are asynchronous), 6081 answers its view, 8109 lets it go, 8120 asks whether it is
 * gone, as for the other express ads.
 */
public final class FeedAdHolder extends MediationNativeAd {
    /** The mediation's handle for this ad, which its interaction events go to. */
    public final Function<SparseArray<Object>, Object> mGMAd;
    public WeakReference<Context> contextRef;
    public KsFeedAd feedAd;
    public boolean optionEnabled;
    public View feedView;

    public FeedAdHolder(MediationAdLoaderBaseFunction loader, Function<SparseArray<Object>, Object> gmAd) {
        super(loader, gmAd);
        this.mGMAd = gmAd;
    }

    @Override
    public Object applyFunction(int key, SparseArray<Object> values, Class<?> type) {
        if (key == 6083) {
            if (optionEnabled) {
                AsyncUtils.postToMain(this::render);
            } else {
                render();
            }
        } else if (key == 6081) {
            return feedView;
        } else if (key == 8109) {
            feedAd = null;
        } else if (key == 8120) {
            return feedAd == null;
        }
        return MediationValueUtil.checkClassType(type);
    }

    private void render() {
        if (feedAd != null) {
            feedAd.render(new KsFeedRenderListener(this));
        }
    }
}
