/*
 * Handles a click on the photo area, ignoring clicks that come too soon after the last accepted
 * one. When the cached config flag ClientConfigUtil.h is 1, it shows the fragment's photo source
 * overlay, sliding its panel up. Otherwise it opens the take-photo fragment if permission is
 * granted. If the flag is 1 but the overlay is missing, it records an event and falls back to the
 * camera path.
 */
package ocr.listener;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.ocr.ui.Fragment.OCRContentFragment;
import com.veldavan.face.ocr.ui.widget.OCRPhotoView;
import com.veldavan.face.ocr.ui.widget.PhotoSourceChooseOverlay;
import com.veldavan.face.utils.ClientConfigUtil;
import com.talvetra.cydeza.android.sdk.MATInstrumented;

import app.report3.CydeZaHelper;
import app.ui.UiUtils;
import ocrfragment.ContentPhotoViewCallback;
import widgetapi.IPhotoClickListener;

/**
 * 拍照按钮点击监听
 */
public final class PhotoClickListener implements View.OnClickListener {

    public final OCRPhotoView view;

    public PhotoClickListener(OCRPhotoView view) {
        this.view = view;
    }

    @Override
    @MATInstrumented
    public void onClick(View v) {
        CydeZaHelper.trackModuleClick(v);
        IPhotoClickListener callback = view.listener;
        if (callback != null) {
            ContentPhotoViewCallback contentCallback = (ContentPhotoViewCallback) callback;
            long currentTimeMillis = System.currentTimeMillis();
            OCRContentFragment fragment = (OCRContentFragment) contentCallback.fragment;
            // ignore repeated clicks within one second
            if (currentTimeMillis - fragment.imageClickTime > 1000L) {
                // Last accepted click at 5000 ms: a click at 5800 is dropped (800 is not over
                // 1000), a click at 6100 passes (1100) and resets the stored time.
                fragment.imageClickTime = System.currentTimeMillis();
                // -1 means the flag is unread; the first click caches 1 when OCR_SOURCE_ALBUM is
                // "1" and 0 otherwise, and later clicks reuse that value without rereading the
                // config.
                if (ClientConfigUtil.h == -1) {
                    if ("1".equals(ClientConfigUtil.c("OCR_SOURCE_ALBUM"))) {
                        ClientConfigUtil.h = 1;
                    } else {
                        ClientConfigUtil.h = 0;
                    }
                }
                // With the overlay present this branch always returns, so only the flag-0 case or
                // a missing overlay reaches the camera path below.
                if (1 == ClientConfigUtil.h) {
                    if (fragment.photoSourceChooseOverlay != null) {
                        // Only a PhotoSourceChooseOverlay gets the slide animation; any other
                        // overlay is simply made visible.
                        if (fragment.photoSourceChooseOverlay instanceof PhotoSourceChooseOverlay) {
                            View overlay = (PhotoSourceChooseOverlay) fragment.photoSourceChooseOverlay;
                            Activity mOCRActivity = fragment.mOCRActivity;
                            overlay.setVisibility(View.VISIBLE);
                            View panel = (LinearLayout) overlay.findViewById(2131297341);
                            if (panel != null) {
                                try {
                                    DisplayMetrics metrics = new DisplayMetrics();
                                    mOCRActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                    int height = panel.getHeight();
                                    // Height is 0 before the panel has been laid out, so 164dp
                                    // converted to pixels is used instead. A 500 px panel starts
                                    // 500 px down and slides to 0 over 300 ms.
                                    float startY = height == 0 ? UiUtils.dip2px(mOCRActivity, 164.0F) : height;
                                    panel.setTranslationY(startY);
                                    ObjectAnimator animator = ObjectAnimator.ofFloat(panel, "translationY",
                                            new float[]{startY, 0.0F});
                                    animator.setDuration(300L);
                                    animator.setInterpolator(new DecelerateInterpolator());
                                    animator.start();
                                    return;
                                } catch (Throwable e) {
                                    // On any failure the exception is recorded and the panel is
                                    // shown without animation.
                                    RecordService.getInstance().recordException(e);
                                    panel.setVisibility(View.VISIBLE);
                                    return;
                                }
                            }
                            // Without the panel the overlay is still visible, just not animated.
                            return;
                        }
                        fragment.photoSourceChooseOverlay.setVisibility(View.VISIBLE);
                        return;
                    }
                    // A missing overlay is recorded and the code falls through to the camera path.
                    RecordService.getInstance()
                            .recordEvent(4, "ocrSourceEx", "errMsg", "photoSourceChooseOverlayIsNull");
                }
                if (fragment.iOCRCallback != null && fragment.iOCRCallback.checkPermission()) {
                    fragment.showTakePhotoFragment();
                }
            }
        }
    }
}
