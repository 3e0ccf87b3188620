/*
 * Runs the document photo-capture screen of an OCR flow: it puts the camera preview surface from
 * the callback into the layout, sizes the preview, the captured-image view and a rectangular mask
 * to the surface's aspect ratio, and switches between live capture and review of a taken picture.
 * setOCRCallback must come before onCreateView, which attaches the surface, and onSurfaceChanged
 * posts a layout task onto the root view. setTakenPicture shows the bitmap and stores the mask
 * rectangle as fractions in rectCrop. Views are looked up lazily and cached in fields that these
 * methods share. A back press and a screen-width change both go to the stage controller's close
 * handler.
 */
package com.veldavan.face.ocr.ui.Fragment;

import app.config4.VerifySession;

import app.face.ConfigCache;
import app.face.MultiLangManager;
import app.face.ResourceUtils;

import app.leak2.LeakReporter;
import app.leak2.OCRStage;

import app.ocr.OcrActivity;

import app.ui.UiUtils;

import agora.common.CostTimer;

import ads.BackClickListener2;
import ads.ConfirmClickListener;
import ads.FlashToggleListener;
import ads.OcrBaseFragment;
import ads.PhotoRectLayoutTask;
import ads.PreviewSurfaceCallback;
import ads.RetakeClickListener;
import ads.TakePhotoClickListener;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ocr.ui.widget.RectMaskView;

import ocrview.IOCRCallback;
import ocrview.OCRTakePhotoCallback;
import ocrview.OCRTakePhotoView;

/**
 * setOCRCallback, onSurfaceChanged and setTakenPicture are the OCRTakePhotoView methods that feed
 * camera data into this screen.
 */
public class OCRTakePhotoFragment extends OcrBaseFragment implements OCRTakePhotoView {

    public OCRTakePhotoCallback iOCRTakePhotoCallback;
    public SurfaceView surfaceView;
    /**
     * Starts at 0,0 and is replaced in onCreateView; onConfigurationChanged compares its x with
     * the new width to spot a change.
     */
    public Point screenSizeDp = new Point(0, 0);
    /**
     * Null until a picture is set; then it holds the crop as fractions of the mask's width and
     * height.
     */
    public RectF rectCrop = null;
    public Bitmap takenPicture;
    public ImageView ivTakenPhoto;

    public View btnTakePhoto;

    public View btnClose;
    public View viewMask;
    public View viewPhotoRect;
    public View btnRetake;
    public View btnFlash;
    public boolean isFlashOpen = false;
    /**
     * The float nearest 0.8, widened to double. initView replaces it with the configured value,
     * and it is the mask alpha during live capture, while review uses 1.
     */
    public double takePhotoAlpha = 0.800000011920929;
    public View btnConfirmPhoto;
    /**
     * Filled by the first isFront call and kept for every later call.
     */
    public OCRStage stage;

    /**
     * Gives the captured-image view and the mask the same size as the preview, so the picture and
     * the overlay line up with the surface; an absent view is skipped.
     */
    private void adjustPictureViews(int rectW, int rectH) {
        ivTakenPhoto = getIvTakenPhoto();

        if (ivTakenPhoto != null) {
            ViewGroup.LayoutParams params = ivTakenPhoto.getLayoutParams();
            params.width = rectW;
            params.height = rectH;
            ivTakenPhoto.setLayoutParams(params);
        }
        viewMask = getMask();
        if (viewMask != null) {
            ViewGroup.LayoutParams params = viewMask.getLayoutParams();
            params.width = rectW;
            params.height = rectH;
            viewMask.setLayoutParams(params);
        }
    }

    /**
     * Sets capture, retake and confirm to the same enabled state in one call; a missing view is
     * skipped.
     */
    public final void enableTakePhotoButtons(boolean enabled) {
        btnTakePhoto = getBtnTakePhoto();
        if (btnTakePhoto != null) {
            btnTakePhoto.setEnabled(enabled);
        }
        btnRetake = findViewById(2131297451);
        if (btnRetake != null) {
            btnRetake.setEnabled(enabled);
        }
        btnConfirmPhoto = getBtnConfirm();
        if (btnConfirmPhoto != null) {
            btnConfirmPhoto.setEnabled(enabled);
        }
    }

    /**
     * Clears the activity's status-bar flags and pushes the top bar and the camera bar down by the
     * status-bar height. Both views must exist with LinearLayout and FrameLayout params, or the
     * casts and calls here throw.
     */
    public void fixImmersiveStyle() {
        OcrActivity con = getOCRActivity();
        con.showStatusBar = false;
        con.lightNavBar = false;
        UiUtils.setStatusBarStyle(con.getWindow(), VerifySession.getInstance().debugMode, false, false);
        int statusHeight = UiUtils.getStatusBarHeight(VerifySession.getInstance().getContext());
        View viewTop = findViewById(2131297497);
        LinearLayout.LayoutParams paramsLL = (LinearLayout.LayoutParams) viewTop.getLayoutParams();
        paramsLL.topMargin = statusHeight;
        viewTop.setLayoutParams(paramsLL);

        View cameraBar = findViewById(2131297498);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cameraBar.getLayoutParams();
        params.topMargin = statusHeight;
        cameraBar.setLayoutParams(params);
    }

    /**
     * Turns the mask rectangle from pixels into fractions of the mask size. Each value is cut to
     * an int first. Example: mask 1000x2000 with rect left 100, top 400, width 800, height 500
     * gives left 0.1, top 0.2, right 0.9, bottom 0.45. If the mask is not a RectMaskView, the
     * earlier rectCrop is returned as it is.
     */
    private RectF getCropRect() {
        if (viewMask != null && viewMask instanceof RectMaskView) {
            RectMaskView mask = (RectMaskView) viewMask;
            int w = mask.getWidth();
            int h = mask.getHeight();

            int left = (int) mask.getRectLeft();
            int top = (int) mask.getRectTop();
            int width = (int) mask.getRectWidth();
            int height = (int) mask.getRectHeigth();

            RectF rect = new RectF();
            rect.left = left / (float) w;
            rect.top = top / (float) h;

            rect.right = width / (float) w + rect.left;
            rect.bottom = height / (float) h + rect.top;
            return rect;
        }
        return rectCrop;
    }

    /**
     * Each getter looks up its view once and caches it; a null result is looked up again on the
     * next call.
     */
    public View getBtnClose() {
        if (btnClose == null) {
            btnClose = findViewById(2131297444);
        }
        return btnClose;
    }

    public View getBtnConfirm() {
        if (btnConfirmPhoto == null) {
            btnConfirmPhoto = findViewById(2131297445);
        }
        return btnConfirmPhoto;
    }

    public View getBtnFlash() {
        if (btnFlash == null) {
            btnFlash = findViewById(2131297452);
        }
        return btnFlash;
    }

    public View getBtnRetake() {
        if (btnRetake == null) {
            btnRetake = findViewById(2131297451);
        }
        return btnRetake;
    }

    public View getBtnTakePhoto() {
        if (btnTakePhoto == null) {
            btnTakePhoto = findViewById(2131297428);
        }
        return btnTakePhoto;
    }

    public ImageView getIvTakenPhoto() {
        if (ivTakenPhoto == null) {
            ivTakenPhoto = (ImageView) findViewById(2131297455);
        }
        return ivTakenPhoto;
    }

    @Override
    public int getLayoutID() {
        return 2131492954;
    }

    public View getMask() {
        if (viewMask == null) {
            viewMask = findViewById(2131297448);
        }
        return viewMask;
    }

    public View getPhotoRect() {
        if (viewPhotoRect == null) {
            viewPhotoRect = findViewById(2131297439);
        }
        return viewPhotoRect;
    }

    /**
     * Grows one side of the container to match the surface ratio, so the preview covers the
     * container and never shrinks. Surface 1080x1920 in a 1080x1800 container: ratio 1.778 is not
     * below 1.667, so height becomes 1080*1.778 = 1920. Surface 1920x1080: ratio 0.5625 is below
     * 1.667, so width becomes 1800/0.5625 = 3200. If the container view is missing, both sizes
     * stay 0.
     */
    public void initRectMaskUI(double width, double height, float maxWidth) {
        View rLayout = findViewById(2131297683);
        int containerWidth = 0;
        int containerHeight = 0;

        if (rLayout != null) {
            containerWidth = rLayout.getWidth();
            containerHeight = rLayout.getHeight();
            // Grow one side of the container so it keeps the preview's aspect ratio
            double scaleHeigthWidth = height / width;
            if (scaleHeigthWidth < containerHeight / (double) containerWidth) {
                containerWidth = (int) (containerHeight / scaleHeigthWidth);
            } else {
                containerHeight = (int) (containerWidth * scaleHeigthWidth);
            }
        }

        if (surfaceView != null) {
            ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
            params.width = containerWidth;
            params.height = containerHeight;
            surfaceView.setLayoutParams(params);
        }

        adjustPictureViews(containerWidth, containerHeight);

        // These stay 0 when the photo-rect view is absent or not yet laid out.
        int rectW = 0;
        int rectH = 0;
        int froTop = 0;
        if (viewPhotoRect != null) {
            rectW = viewPhotoRect.getWidth();
            rectH = viewPhotoRect.getHeight();
            froTop = viewPhotoRect.getTop();
        }
        // The same margin is the mask's left edge and is added to the photo-rect top to give the
        // mask's top edge.
        int rectLeft = (int) VerifySession.getInstance().getContext().getResources().getDimension(2131165468);
        int rectTop = (int) (froTop + VerifySession.getInstance().getContext().getResources().getDimension(2131165468));

        viewMask = getMask();
        if (viewMask != null && viewMask instanceof RectMaskView) {
            RectMaskView rectMaskView = (RectMaskView) viewMask;
            rectMaskView.setRectTop(rectTop);
            // With recording on, the rectangle takes the middle half of maxWidth: maxWidth 1080
            // gives left 270 and width 540. Otherwise the left edge is the margin and the width
            // comes from the photo-rect view.
            rectMaskView.setRectLeft(VerifySession.getInstance().recordEnabled ? (int) (0.5 * maxWidth * 0.5) : rectLeft);
            rectMaskView.setRectWidth(VerifySession.getInstance().recordEnabled ? (int) (maxWidth * 0.5) : rectW);
            rectMaskView.setRectHeight(rectH);
            rectMaskView.setRectRoundCx(1);
            viewMask.setAlpha((float) takePhotoAlpha);
            rectMaskView.invalidate();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Read before any mask setup, so every later alpha change uses the configured value.
        takePhotoAlpha = LeakReporter.getDocConfig().getTakePhotoCoverAlpha();
        viewPhotoRect = getPhotoRect();
        btnTakePhoto = getBtnTakePhoto();
        if (btnTakePhoto != null) {
            btnTakePhoto.setOnClickListener(new TakePhotoClickListener(this));
            // A configured icon replaces the layout's icon only when it loads; otherwise the
            // layout's icon stays.
            Drawable d = ConfigCache.loadDrawable(-1, LeakReporter.getDocConfig().getTakePhotoIconBase64(), LeakReporter.getDocConfig().getTakePhotoIconPath());
            if (d != null) {
                UiUtils.setImageDrawableSafely(btnTakePhoto, d);
            }
        }
        btnConfirmPhoto = getBtnConfirm();
        if (btnConfirmPhoto != null) {
            btnConfirmPhoto.setOnClickListener(new ConfirmClickListener(this));
            Drawable d = ConfigCache.loadDrawable(-1, LeakReporter.getDocConfig().getPhotoConfirmIconBase64(), LeakReporter.getDocConfig().getPhotoConfirmIconPath());
            if (d != null) {
                UiUtils.setImageDrawableSafely(btnConfirmPhoto, d);
            } else {
                // With no configured icon, it falls back to a named drawable (-1 means not found):
                // an ImageView gets it as its image, and any other view gets it as its background.
                int rid = ResourceUtils.getDrawableId("ocr_take_photo_confirm");
                if (rid != -1) {
                    if (btnConfirmPhoto instanceof ImageView) {
                        ((ImageView) btnConfirmPhoto).setImageResource(rid);
                    } else {
                        Drawable dd = VerifySession.getInstance().getContext().getDrawable(ResourceUtils.getDrawableId("ocr_take_photo_confirm"));
                        btnConfirmPhoto.setBackground(dd);
                    }
                }
            }
        }
        btnRetake = getBtnRetake();
        if (btnRetake != null) {
            btnRetake.setOnClickListener(new RetakeClickListener(this));
            Drawable d = ConfigCache.loadDrawable(-1, LeakReporter.getDocConfig().getPhotoRetakeIconBase64(), LeakReporter.getDocConfig().getPhotoRetakeIconPath());
            if (d != null) {
                UiUtils.setImageDrawableSafely(btnRetake, d);
            }
        }
        btnClose = getBtnClose();
        if (btnClose != null) {
            btnClose.setOnClickListener(new BackClickListener2(this));
            Drawable d = ConfigCache.loadDrawable(-1, LeakReporter.getDocConfig().getTakePhotoExitIconBase64(), LeakReporter.getDocConfig().getTakePhotoExitIconPath());
            // Set without a null check, unlike the other buttons.
            UiUtils.setImageDrawableSafely(btnClose, d);
        }
        btnFlash = getBtnFlash();
        if (btnFlash != null) {
            // The flash starts with its off icon; the toggle listener gets the flash view and that
            // drawable, while isFlashOpen starts false.
            final Drawable disable = ConfigCache.loadDrawable(-1, LeakReporter.getDocConfig().getFlashOffIconBase64(), LeakReporter.getDocConfig().getFlashOffIconPath());
            final View flashView = findViewById(2131297423);
            if (flashView != null) {
                UiUtils.setImageOrResource(flashView, disable, 2131558416);
            }
            btnFlash.setOnClickListener(new FlashToggleListener(this, flashView, disable));
        }
        // The host listener decides the side: close goes left when it answers true, and flash
        // always goes to the other side.
        IDTUIListener uiListener = VerifySession.getInstance().uiListener;
        if (uiListener != null) {
            boolean leftClose = uiListener.onIsPageScanCloseImageLeft();
            UiUtils.alignViews(leftClose, btnClose, findViewById(2131297422));
            UiUtils.alignViews(!leftClose, btnFlash, findViewById(2131297423));
        }
        // Runs last, since the tip text depends on isFront and so on the stage controller.
        setTakePhotoTips();
    }

    /**
     * The first call reads the stage from the controller reached through the callback, and uses
     * the front stage when the callback or the controller is missing. The callback must be a
     * CostTimer whose lock is a PreviewSurfaceCallback, or the cast throws.
     */
    public boolean isFront() {
        OCRStage defaultStage = OCRStage.DTFOCRVerifyFront;
        if (this.stage == null) {
            if (iOCRTakePhotoCallback != null) {
                IOCRCallback stageController = ((PreviewSurfaceCallback) ((CostTimer) iOCRTakePhotoCallback).lock).stageController;
                this.stage = stageController != null ? stageController.getCurrentStage() : defaultStage;
            } else {
                this.stage = defaultStage;
            }
        }
        return defaultStage == this.stage;
    }

    /**
     * Always returns true, so the back event is consumed even when there is no callback to act on.
     */
    @Override
    public boolean onBackPressed() {
        if (null != iOCRTakePhotoCallback) {
            IOCRCallback stageController = ((PreviewSurfaceCallback) ((CostTimer) iOCRTakePhotoCallback).lock).stageController;
            if (stageController != null) {
                stageController.onTakePhotoCloseClick();
            }
        }
        return true;
    }

    /**
     * Acts only when the new width is nonzero and differs. It records both sizes, then closes
     * through the controller. The new size is always stored, so after a zero width the next
     * nonzero width counts as a change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Point newScreenSizeDp = UiUtils.getScreenSizeDp(newConfig);
        if (0 != newScreenSizeDp.x && this.screenSizeDp.x != newScreenSizeDp.x) {
            RecordService.getInstance().recordEvent(2, "ocrScreenSizeChanged", "screenSize", this.screenSizeDp.toString(), "newScreenSize", newScreenSizeDp.toString());
            if (null != iOCRTakePhotoCallback) {
                IOCRCallback stageController = ((PreviewSurfaceCallback) ((CostTimer) iOCRTakePhotoCallback).lock).stageController;
                if (stageController != null) {
                    stageController.onTakePhotoCloseClick();
                }
            }
        }
        this.screenSizeDp = newScreenSizeDp;
    }

    /**
     * The surface comes from the callback, so setOCRCallback must already have been called, or no
     * preview is added. mRootView is whatever the superclass call set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        fixImmersiveStyle();
        screenSizeDp = UiUtils.getScreenSizeDp(null);
        if (null != iOCRTakePhotoCallback) {
            FrameLayout preView = (FrameLayout) findViewById(2131297468);
            surfaceView = ((PreviewSurfaceCallback) ((CostTimer) iOCRTakePhotoCallback).lock).previewView;
            if (preView != null && surfaceView != null) {
                preView.addView(surfaceView);
            }
        }
        return mRootView;
    }

    /**
     * Returns false for every message box.
     */
    @Override
    public boolean onMessageBoxShow(String type, String title, String message, String btnOK, String btnCancel, IDTUICallBack.MessageBoxCallBack messageBoxCallBack) {
        return false;
    }

    /**
     * Posting puts the layout work on the root view's queue; nothing runs if the root view does
     * not exist yet.
     */
    @Override
    public void onSurfaceChanged(double surfaceWidth, double surfaceHeight) {
        if (null != mRootView) {
            mRootView.post(new PhotoRectLayoutTask(this, surfaceWidth, surfaceHeight));
        }
    }

    @Override
    public void onVerifyBegin() {

    }

    @Override
    public void onVerifyEnd() {

    }


    /**
     * The tip color comes from config with a resource fallback, and the text is the front or back
     * tip chosen by isFront.
     */
    public void setTakePhotoTips() {
        TextView tvTips = (TextView) findViewById(2131297447);
        if (tvTips != null) {
            tvTips.setTextColor(LeakReporter.getDocConfig().getTakePhotoTipColor(VerifySession.getInstance().getContext(), 2131100164));
            String tips = isFront() ? MultiLangManager.getDocText(VerifySession.getInstance().getContext(), 2131689692, "takeFrontTips")
                    : MultiLangManager.getDocText(VerifySession.getInstance().getContext(), 2131689691, "takeBackTips");
            tvTips.setText(tips);
        }
    }

    @Override
    public void setOCRCallback(OCRTakePhotoCallback callback) {
        iOCRTakePhotoCallback = callback;
    }

    /**
     * The crop is read from the mask right after the picture is shown, so it holds the mask
     * geometry at capture time.
     */
    @Override
    public void setTakenPicture(Bitmap bitmap) {
        takenPicture = bitmap;
        showTakenPicture(true, bitmap);
        rectCrop = getCropRect();
    }

    /**
     * true switches to review: the capture button and photo frame hide, the action buttons and
     * image show, and the mask becomes fully opaque. false reverses this and restores the capture
     * alpha. The bitmap is used only when visible is true.
     */
    public final void showTakenPicture(boolean visible, Bitmap bitmap) {

        btnTakePhoto = getBtnTakePhoto();
        View btnPreviewActionContainer = findViewById(2131297443);
        viewPhotoRect = getPhotoRect();

        viewMask = getMask();
        RectMaskView rectMaskView = null;
        if (viewMask != null && viewMask instanceof RectMaskView) {
            rectMaskView = (RectMaskView) viewMask;
        }

        ivTakenPhoto = getIvTakenPhoto();

        if (visible) {
            if (ivTakenPhoto != null) {
                ivTakenPhoto.setImageBitmap(bitmap);
            }

            UiUtils.setViewsVisibility(View.INVISIBLE, btnTakePhoto, viewPhotoRect);
            UiUtils.setViewsVisibility(View.VISIBLE, btnPreviewActionContainer, ivTakenPhoto);
        } else {
            UiUtils.setViewsVisibility(View.INVISIBLE, ivTakenPhoto, btnPreviewActionContainer);
            UiUtils.setViewsVisibility(View.VISIBLE, btnTakePhoto, viewPhotoRect);
        }

        if (rectMaskView != null) {
            rectMaskView.setAlpha(visible ? 1f : (float) takePhotoAlpha);
        }
    }

    /**
     * On API 26 and above, entering slides in from the right screen edge over 250 ms, while exit
     * gets an empty set; below 26 null is returned.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter,
                                     int nextAnim) {
        Animator animator = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            AnimatorSet set = new AnimatorSet();

            if (enter) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

                ObjectAnimator translationX = ObjectAnimator.ofFloat(getView(), "translationX", dm.widthPixels, 0);
                set.setInterpolator(new AccelerateInterpolator());
                set.setDuration(250);
                set.play(translationX);
            }

            animator = set;
        }

        return animator;
    }
}
