/*
 * Handles taps on the OCR photo screen's flash button. It toggles the camera flash through the
 * preview surface callback reached from the fragment's photo callback, then stores the resulting
 * state on the fragment and swaps the button icon to match. The fragment's isFlashOpen field is
 * read as the current state and then overwritten with the new one.
 */
package ads;

import com.veldavan.face.R;
import app.face.ConfigCache;
import app.leak2.LeakReporter;
import app.report3.CydeZaHelper;
import app.ui.UiUtils;
import ocrview.OCRTakePhotoCallback;
import agora.common.CostTimer;
import camera.frame.CameraPreviewView;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.veldavan.face.ocr.ui.Fragment.OCRTakePhotoFragment;
import com.talvetra.cydeza.android.sdk.MATInstrumented;

public final class FlashToggleListener implements View.OnClickListener {

    public final OCRTakePhotoFragment fragment;
    public final View flashView;
    public final Drawable offDrawable;

    public FlashToggleListener(OCRTakePhotoFragment fragment, View flashView, Drawable offDrawable) {
        this.fragment = fragment;
        this.flashView = flashView;
        this.offDrawable = offDrawable;
    }

    @Override
    @MATInstrumented
    public void onClick(View v) {
        CydeZaHelper.trackModuleClick(v);
        if (fragment.iOCRTakePhotoCallback != null) {
            // The callback is cast to CostTimer below, so any other implementation throws
            // ClassCastException.
            OCRTakePhotoCallback callback = fragment.iOCRTakePhotoCallback;
            // The toggle direction comes from the stored state, not from the camera: stored closed
            // turns the flash on, and stored open turns it off.
            boolean flashOpen = fragment.isFlashOpen;
            boolean torchOn;
            // The flash can only be switched while the camera preview exists
            if (((PreviewSurfaceCallback) ((CostTimer) callback).lock).previewView != null) {
                if (!flashOpen) {
                    ((PreviewSurfaceCallback) ((CostTimer) callback).lock).previewView.cameraInterface.turnOnTakePhotoFlash();
                } else {
                    ((PreviewSurfaceCallback) ((CostTimer) callback).lock).previewView.cameraInterface.turnOffTakePhotoFlash();
                }
                // The new state is read back from the camera rather than assumed, so if the mode
                // is not "torch" after turning the flash on, the fragment records the flash as
                // off.
                torchOn = "torch".equals(((PreviewSurfaceCallback) ((CostTimer) callback).lock).previewView.cameraInterface.getFlashMode());
            } else {
                torchOn = false;
            }
            fragment.isFlashOpen = torchOn;
        }
        if (flashView != null) {
            // The configured on icon is loaded on every tap, even when the off icon will be shown,
            // and each branch pairs its drawable with a bundled mipmap resource.
            Drawable drawable = ConfigCache.loadDrawable(
                    -1,
                    LeakReporter.getDocConfig().getFlashOnIconBase64(),
                    LeakReporter.getDocConfig().getFlashOnIconPath());
            // This reads the state just written above, or the unchanged state if the fragment had
            // no callback.
            if (fragment.isFlashOpen) {
                UiUtils.setImageOrResource(flashView, drawable, R.mipmap.doc_light_on_default_minerva);
            } else {
                UiUtils.setImageOrResource(flashView, offDrawable, R.mipmap.doc_light_off_default_minerva);
            }
        }
    }
}
