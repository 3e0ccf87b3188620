/*
 * A global layout callback that binds a NativeAdAdapter's native ad to its MediaView once that
 * view is visible, then unregisters itself. While the view is not visible, each pass does nothing
 * and the listener stays registered. A null video option is replaced by a default VideoOption.
 */
package ads;

import android.view.View;
import android.view.ViewTreeObserver;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import ads.async.NativeAdAdapter;

// Mode 0 (an OcrBaseFragment) is built from src/main/java; any other mode targets a NativeAdAdapter.
public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int update;
    public final Object tryFix;

    public ViewLayoutListener(Object tryFix, int update) {
        this.update = update;
        this.tryFix = tryFix;
    }

    @Override
    public final void onGlobalLayout() {
        switch (update) {
            default:
                NativeAdAdapter adapter = (NativeAdAdapter) tryFix;
                if (adapter.mediaView.getVisibility() == View.VISIBLE) {
                    if (adapter.nativeAd != null) {
                        adapter.nativeAd.bindMediaView(adapter.mediaView, adapter.videoOption == null ? new VideoOption.Builder().build() : adapter.videoOption, adapter.listener);
                    }
                    if (adapter.mediaView.getViewTreeObserver() != null) {
                        // Removal happens even when nativeAd is null, so this listener will not
                        // bind the view later.
                        adapter.mediaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
                return;
        }
    }
}
