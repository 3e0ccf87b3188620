/*
 * A global layout callback. In mode 0 it runs an OcrBaseFragment's initUILayout() on the first
 * layout pass, sets hasInit so the setup cannot repeat, and unregisters itself from the root
 * view's tree observer. Any other mode falls through and does nothing.
 */
package ads;

import android.view.ViewTreeObserver;



// Mode 0 targets an OcrBaseFragment. The other mode (a NativeAdAdapter) waits in src/pending/java/ads/ViewLayoutListener.java.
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
            case 0:
                OcrBaseFragment fragment = (OcrBaseFragment) tryFix;
                if (!fragment.hasInit) {
                    fragment.hasInit = true;
                    fragment.initUILayout();
                    fragment.mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                return;
        }
    }
}
