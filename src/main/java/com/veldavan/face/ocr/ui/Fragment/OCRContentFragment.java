/*
 * Runs the OCR content page for an ID card: it shows the captured photo of each side, the
 * recognized name and number, and a bottom button that moves to the next stage. onCreateView looks
 * up child views by id, keeps each one as its interface type only when the type matches, attaches
 * click listeners and draws the stage reported by iOCRCallback, or the front stage when no
 * callback is set. A "next" click checks the entered front-side info through
 * iOCRCallback.updateOcrInfo and then asks nextStage for the new stage. Granting permission opens
 * the take-photo fragment and binds its presenter to the camera. The bitmap from
 * onPhotoTakenCompleted is stored in bitmapCrop and sent to startOCRIdentify, and onIdentityResult
 * later reads that same field to crop and show the card.
 */
package com.veldavan.face.ocr.ui.Fragment;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.util.a_2;

import ads.BackClickListener;
import ads.NextClickListener;
import ads.OcrBaseFragment;
import ads.PreviewSurfaceCallback;
import ocrfragment.ContentPhotoViewCallback;
import ocrfragment.ContentSourceChooseCallback;
import ads.TakePhotoAnimationListener;

import adcallback.AdCallbackHandler;

import face.flow.MessageBoxListener;

import camera.frame.CameraPreviewView;

import app.codec.MediaEncoder;

import app.webview2.MwcEngine;

import app.ocr.OcrActivity;

import agora.common.CostTimer;

import app.leak2.LeakReporter;
import app.leak2.OCRStage;

import app.report4.ReportEntry;

import app.config4.VerifySession;

import app.face.ConfigCache;
import uikit.DialogConfig;
import app.face.MultiLangManager;

import app.ui.UiUtils;

import com.veldavan.face.R;
import com.veldavan.face.api.IDTBaseOCRUICallBack;
import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.ocr.ui.overlay.OcrCommonOverlay;
import com.veldavan.face.ocr.ui.overlay.OcrLoadingOverlay;
import com.veldavan.face.ocr.ui.overlay.OcrPhotoRequiredOverlay;
import com.veldavan.face.ocr.ui.widget.OCRBottomBtnView;
import com.veldavan.face.ocr.ui.widget.OCRInfoView;
import com.veldavan.face.ocr.ui.widget.OCRPhotoView;
import com.veldavan.face.ocr.verify.DTFOcrFacade;
import com.veldavan.face.ui.overlay.CommAlertOverlay;
import com.veldavan.face.verify.IOcrResultCallback;

import widgetapi.IBottomBtnView;
import widgetapi.ICardPhotoView;
import widgetapi.IGuideStageView;
import ocrview.IOCRCallback;
import ocrview.IOCRContentView;
import widgetapi.IOCRInfoView;
import widgetapi.ITitleView;
import ocrview.OCRTakePhotoView;
import chooser.PhotoSourceChooseView;

/**
 * OCR內容頁面 帶OCR參數校驗
 */
public class OCRContentFragment extends OcrBaseFragment implements IOCRContentView {

    public final long minDoubleClickInterval = 1000;
    public long lastBottomClickTime = -1;
    public long imageClickTime = -1;
    //顯示的資訊view(正面/反面)
    public View infoView;
    public View loadingView;
    public View livenessGuide;
    //顯示底部按鈕
    public View bottomView;
    //正常/錯誤的提示框
    public View takeRequiredDialog;
    public View commonDialog;
    public View photoSourceChooseOverlay;
    public ICardPhotoView iCardPhotoView;
    public IOCRInfoView iOCRInfoView;
    public IGuideStageView iGuideStageView;
    public IBottomBtnView iBottomBtnView;
    public IOCRCallback iOCRCallback;
    /**
     * Set by showTakePhotoFragment; while it is non-null, onBackPressed closes the camera page
     * instead of asking to exit.
     */
    public Fragment ocrTakePhotoFragment;
    public View ocrContainer;
    public FrameLayout takePhotoFragmentContainer;
    /**
     * Pixel width of the screen, used by finishTakePhotoPage as the distance the camera container
     * slides to the right.
     */
    public int screenWidth;
    /**
     * Shared between onPhotoTakenCompleted, which stores the captured and optionally cropped
     * image, and onIdentityResult, which may crop it again to the detected card rectangle before
     * showing it.
     */
    public Bitmap bitmapCrop = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class builds mRootView first; every findViewById lookup below depends on that
        // root existing.
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        OcrActivity ocrActivity = getOCRActivity();
        // These activity flags are set before setStatusBarStyle restyles the window, and
        // finishTakePhotoPage repeats the same steps when the camera page closes.
        ocrActivity.showStatusBar = true;
        ocrActivity.lightNavBar = true;
        UiUtils.setStatusBarStyle(ocrActivity.getWindow(), VerifySession.getInstance().debugMode, true, true);
        Point screenSize = UiUtils.getScreenSizePx(VerifySession.getInstance().getContext());
        screenWidth = screenSize.x;

        //返回按钮
        View titleView = getTitleView();
        // Views are cast only after an instanceof check, so a layout without a matching type
        // leaves the interface field null, and later code checks for null before using it.
        if (titleView instanceof ITitleView) {
            ITitleView iTitleView = (ITitleView) titleView;
            iTitleView.setOnClickListener(new BackClickListener(this));
        }
        View stageView = getStageView();
        if (stageView instanceof IGuideStageView) {
            iGuideStageView = (IGuideStageView) stageView;
        }
        //显示证件正反面图片
        View cardPhotoView = getCardPhotoView();
        if (cardPhotoView != null && cardPhotoView instanceof ICardPhotoView) {
            iCardPhotoView = (ICardPhotoView) cardPhotoView;
            iCardPhotoView.setOnClickListener(new ContentPhotoViewCallback(this));
        }
        //OCR信息填写
        infoView = getInfoView();
        if (infoView != null) {
            if (infoView instanceof IOCRInfoView) {
                iOCRInfoView = (IOCRInfoView) infoView;
            }
            // The info view stays hidden until onIdentityResult fills in a recognized front side.
            UiUtils.setViewsVisibility(View.INVISIBLE, infoView);
        }
        bottomView = getBottomBtnView();
        if (bottomView != null && bottomView instanceof IBottomBtnView) {
            iBottomBtnView = (IBottomBtnView) bottomView;
            iBottomBtnView.setOnClickListener(new NextClickListener(this));
            ((OCRBottomBtnView) iBottomBtnView).updateState(a_2.i(R.string.dtf_next_txt, "nextTxt"), false);
        }
        takeRequiredDialog = getTakeRequiredDialog();
        commonDialog = getCommonDialog();

        View photoSourceChooseView = getPhotoSourceChooseView();
        // Stored whatever its type, so onBackPressed can hide the overlay even when it is not a
        // PhotoSourceChooseView.
        photoSourceChooseOverlay = photoSourceChooseView;
        if (photoSourceChooseView != null && photoSourceChooseView instanceof PhotoSourceChooseView) {
            PhotoSourceChooseView photoSourceChooseView1 = (PhotoSourceChooseView) photoSourceChooseView;
            photoSourceChooseView1.setPhotoSourceChooseClickListener(new ContentSourceChooseCallback(this));
        }


        // Falls back to the front stage when setOCRCallback has not been called before the view is
        // created.
        OCRStage ocrStage = OCRStage.DTFOCRVerifyFront;
        if (iOCRCallback != null) {
            ocrStage = iOCRCallback.getCurrentStage();
        }
        // Stage UI is drawn before the colour config is applied, and the empty onUILoadSuccess
        // hook runs last, after every view has been wired.
        updateStateUI(ocrStage);
        //UI配置项解析并应用
        applyUIConfig();
        onUILoadSuccess();
        return mRootView;
    }

    /**
     * Empty hook that a subclass can override; it is called at the end of onCreateView.
     */
    public void onUILoadSuccess() {

    }

    /**
     * Every stage first updates the stage label and resets the photo view to a placeholder (null
     * bitmap) for the current side. The back stage also hides the info view and resets the button.
     * The transition stage shows the liveness guide, hides the start-recognize view and shows
     * loading with the liveness message.
     */
    private void updateStateUI(OCRStage state) {
        if (iGuideStageView != null) {
            iGuideStageView.setStage(state);
        }
        if (iCardPhotoView != null) {
            boolean front = isFront();
            ((OCRPhotoView) iCardPhotoView).showPhoto(front, null);
        }
        if (OCRStage.DTFOCRVerifyBack == state) {
            // Goes through getInfoView, which returns the cached view or looks it up once.
            infoView = getInfoView();
            UiUtils.setViewsVisibility(View.INVISIBLE, infoView);
            if (iBottomBtnView != null) {
                String text = a_2.i(R.string.dtf_next_txt, "nextTxt");
                ((OCRBottomBtnView) iBottomBtnView).updateState(text, false);
            }
        } else if (OCRStage.DTFOCRVerifyTransition == state) {
            livenessGuide = getLivenessGuide();
            UiUtils.setViewsVisibility(View.VISIBLE, livenessGuide);
            UiUtils.setViewsVisibility(View.GONE, findViewById(R.id.dtf_start_recognize));
            // Passing true swaps the loading text for the liveness loading message.
            setLoadingVisibility(View.VISIBLE, true);
        }
    }

    /**
     * Takes the background and divider colours from the doc config, passing a colour resource as
     * the second argument of each call, and skips any view the layout lacks.
     */
    private void applyUIConfig() {
        ocrContainer = getContainer();
        if (ocrContainer != null) {
            ocrContainer.setBackgroundColor(LeakReporter.getDocConfig().getInfoPageBgColor(VerifySession.getInstance().getContext(), R.color.dtf_blue_main));
        }
        View dividerView = findViewById(R.id.dtf_divider);
        if (dividerView != null) {
            dividerView.setBackgroundColor(LeakReporter.getDocConfig().getInfoDividerColor(VerifySession.getInstance().getContext(), R.color.divider));
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.dtf_fragment_ocr;
    }

    /**
     * Unlike the getters below, this one and the card-photo and stage getters look the view up on
     * every call instead of caching it.
     */
    public View getTitleView() {
        return findViewById(R.id.dtf_title);
    }

    public View getCardPhotoView() {
        return findViewById(R.id.dtf_card_photo);
    }

    public View getInfoView() {
        if (infoView == null) {
            infoView = findViewById(R.id.dtf_info);
        }
        return infoView;
    }

    public View getStageView() {
        return findViewById(R.id.dtf_stage_txt);
    }

    /**
     * Caches the view, but each call attaches a new MwcEngine listener, so the listener is set
     * again every time this getter runs.
     */
    public View getTakeRequiredDialog() {
        if (takeRequiredDialog == null) {
            takeRequiredDialog = findViewById(R.id.dtf_photo_require_dialog);
        }
        if (takeRequiredDialog instanceof OcrPhotoRequiredOverlay) {
            OcrPhotoRequiredOverlay photoRequiredOverlay = (OcrPhotoRequiredOverlay) takeRequiredDialog;
            photoRequiredOverlay.setOnClickListener(new MwcEngine(this, 1));
        }
        return takeRequiredDialog;
    }

    public View getCommonDialog() {
        // Always repeats the lookup and overwrites the field, unlike the cached getters.
        commonDialog = findViewById(R.id.dtf_comm_msg_box);
        return commonDialog;
    }

    private FrameLayout getTakePhotoFragmentContainer() {
        if (takePhotoFragmentContainer == null) {
            takePhotoFragmentContainer = (FrameLayout) findViewById(R.id.ocr_take_photo_fragment_container);
        }
        return takePhotoFragmentContainer;
    }

    public View getPhotoSourceChooseView() {
        if (photoSourceChooseOverlay == null) {
            photoSourceChooseOverlay = findViewById(R.id.dtf_photo_source_choose_dialog);
        }
        return photoSourceChooseOverlay;
    }

    public View getBottomBtnView() {
        if (bottomView == null) {
            bottomView = findViewById(R.id.dtf_bottom_btn);
        }
        return bottomView;
    }

    public View getLoadingView() {
        if (loadingView == null) {
            loadingView = findViewById(R.id.dtf_loading);
        }
        return loadingView;
    }

    public View getLivenessGuide() {
        if (livenessGuide == null) {
            livenessGuide = findViewById(R.id.dtf_guide_liveness);
        }
        return livenessGuide;
    }

    public View getContainer() {
        if (ocrContainer == null) {
            ocrContainer = findViewById(R.id.dtf_ocr_content);
        }
        return ocrContainer;
    }

    @Override
    public void onPermissionGranted() {
        // Once permission is granted, the camera page is opened directly.
        showTakePhotoFragment();
    }

    @Override
    public boolean onMessageBoxShow(
            String title,
            String msg,
            String ok,
            String cancel,
            String errCode,
            IDTUICallBack.MessageBoxCallBack callback) {
        // Requires commonDialog to be an OcrCommonOverlay; the cast fails on any other type.
        CommAlertOverlay commAlertOverlay = (OcrCommonOverlay) commonDialog;
        Context ctx = VerifySession.getInstance().getContext();
        DialogConfig config = new DialogConfig();

        // The error code picks a preset dialog config: Z1042 and Z1028 choose the network error
        // config, Z1008 the exit config, Z6001 the too-many-failures config and Z1019 the
        // no-permission config. Any other code keeps a fresh default DialogConfig.
        if ("Z1042".equals(errCode) || "Z1028".equals(errCode)) {
            config = LeakReporter.getDocConfig().getDialogNetworkErrConfig(ctx);
        } else if ("Z1008".equals(errCode)) {
            config = LeakReporter.getDocConfig().getDialogExitConfig(ctx);
        } else if ("Z6001".equals(errCode)) {
            config = LeakReporter.getDocConfig().getDialogFailTooManyConfig(ctx);
        } else if ("Z1019".equals(errCode)) {
            config = LeakReporter.getDocConfig().getDialogNoPermissionConfig(ctx);
        }
        ConfigCache.applyConfig(commAlertOverlay, config);
        // Two buttons are shown exactly when a cancel text is given; the back-press exit dialog
        // passes one, so it shows two.
        boolean isBtnDouble = false;
        if (cancel != null) {
            isBtnDouble = true;
        }
        commAlertOverlay.setButtonType(isBtnDouble);
        commAlertOverlay.setCommAlertOverlayListener(new MessageBoxListener(callback));

        IDTUIListener dtuiListener = null;
        // The custom UI listener comes from the static DTFOcrFacade.ocrListener and may be absent,
        // in which case the passed texts are used unchanged.
        IOcrResultCallback ocrResultCallback = DTFOcrFacade.ocrListener;
        if (ocrResultCallback != null) {
            dtuiListener = ocrResultCallback.getUiCustomListener();
        }
        String customTitle = null;
        // The assignment inside the condition records the listener's text; a non-empty result
        // replaces the title, and the second argument tells the overlay whether custom text was
        // applied.
        if (dtuiListener != null && !TextUtils.isEmpty(customTitle = dtuiListener.onAlertTitle(title))) {
            title = customTitle;
        }
        commAlertOverlay.setTitleText(title, !TextUtils.isEmpty(customTitle));
        String customMsg = null;
        if (dtuiListener != null && !TextUtils.isEmpty(customMsg = dtuiListener.onAlertMessage(msg))) {
            msg = customMsg;
        }
        commAlertOverlay.setMessageText(msg, !TextUtils.isEmpty(customMsg));
        //cancel
        String customCancel = null;
        // The listener is offered the localized default cancel label rather than the cancel
        // argument; when it returns an empty value, the cancel argument is kept.
        String confirm = MultiLangManager.getDocText(VerifySession.getInstance().getContext(),
                R.string.dtf_global_negative_btn, "dialogExitCancel");
        if (dtuiListener != null && !TextUtils.isEmpty(customCancel = dtuiListener.onAlertCancelButton(confirm))) {
            cancel = customCancel;
        }
        commAlertOverlay.setCancelText(cancel, !TextUtils.isEmpty(customCancel));
        //confirm
        String customConfirm = null;
        // In the same way, the listener is given the localized default confirm label, and a
        // non-empty answer replaces ok.
        String ok1 = MultiLangManager.getDocText(VerifySession.getInstance().getContext(),
                R.string.dtf_global_positive_btn, "dialogExitConfirm");
        if (dtuiListener != null && !TextUtils.isEmpty(customConfirm = dtuiListener.onAlertOKButton(ok1))) {
            ok = customConfirm;
        }
        commAlertOverlay.setConfirmText(ok, !TextUtils.isEmpty(customConfirm));
        // Showing the overlay is the last step, so every text and the listener are in place before
        // it becomes visible; the method always returns true.
        UiUtils.setViewsVisibility(View.VISIBLE, commAlertOverlay);
        return true;
    }


    @Override
    public boolean onBackPressed() {
        // Handled in order: a visible source-chooser overlay is hidden, then an open camera page
        // is closed, and otherwise the exit confirmation appears. Returning true consumes the back
        // press in every case.
        if (photoSourceChooseOverlay != null && photoSourceChooseOverlay.getVisibility() == View.VISIBLE) {
            photoSourceChooseOverlay.setVisibility(View.GONE);
        } else if (ocrTakePhotoFragment != null) {
            finishTakePhotoPage();
        } else {
            String title = a_2.i(R.string.dtf_global_alert, "dialogExitTitle");
            String msg = a_2.i(-1, "dialogExitMsg");
            String ok = a_2.i(R.string.dtf_global_positive_btn, "dialogExitConfirm");
            String cancel = a_2.i(R.string.dtf_global_negative_btn, "dialogExitCancel");
            // The code Z1008 makes onMessageBoxShow use the exit dialog config.
            onMessageBoxShow(title, msg, ok, cancel, "Z1008", new AdCallbackHandler(this));
        }
        return true;
    }

    /**
     * 下一步点击，正面需先校验录入的OCR信息
     */
    public void onClickNext() {
        // Validation runs only on the front stage and only when an info view exists and returns
        // info; the back side skips straight to nextStage.
        boolean isFront = isFront();
        OCRInfo ocrInfo = null;
        //正面需要校验和结果录入
        if (isFront && iOCRInfoView != null) {
            ocrInfo = iOCRInfoView.getInfo();
            if (ocrInfo != null) {
                //调用上层api接口数据校验
                if (iOCRCallback != null) {
                    String errCode = iOCRCallback.updateOcrInfo(ocrInfo);
                    // A matched validation code shows a short toast (duration 0 is
                    // Toast.LENGTH_SHORT) and returns without advancing; for example
                    // "ocr_cert_name_empty" shows the empty-name tip. Any other code falls through
                    // to nextStage.
                    switch (errCode) {
                        case "ocr_cert_name_empty":
                            Toast.makeText(VerifySession.getInstance().getContext(), MultiLangManager.getDocText(
                                        VerifySession.getInstance().getContext(), R.string.dtf_global_not_empty_name_tip, "emptyCertName"), 0).show();
                            return;
                        case "ocr_cert_name_invalid":
                            Toast.makeText(VerifySession.getInstance().getContext(), MultiLangManager.getDocText(
                                    VerifySession.getInstance().getContext(), R.string.dtf_invalid_cert_name_tip, "invalidCertName"), 0).show();
                            return;
                        case "ocr_cert_no_invalid_empty":
                            Toast.makeText(VerifySession.getInstance().getContext(), MultiLangManager.getDocText(
                                    VerifySession.getInstance().getContext(), R.string.dtf_global_not_empty_idnum_tip, "emptyCertNo"), 0).show();
                            return;
                        case "ocr_cert_no_invalid":
                            Toast.makeText(VerifySession.getInstance().getContext(), MultiLangManager.getDocText(
                                    VerifySession.getInstance().getContext(), R.string.dtf_invalid_cert_no_tip, "invalidCertNo"),0).show();
                            return;
                    }
                }
            }
        }
        //下一步
        ReportEntry reportEntry = new ReportEntry();
        if (iOCRCallback != null) {
            // nextStage fills reportEntry; a non-empty message means the stage change was refused,
            // so the UI keeps its current stage.
            OCRStage ocrStage = iOCRCallback.nextStage(reportEntry);
            if (!TextUtils.isEmpty(reportEntry.message)) {
                return;
            }
            updateStateUI(ocrStage);
        }
    }

    @Override
    public void showLoading() {
        setLoadingVisibility(View.VISIBLE, false);
    }

    /**
     * Visibility applies to the loading view whatever the flag; only a true flag also sets the
     * liveness loading text, and only when that view is an OcrLoadingOverlay.
     */
    public void setLoadingVisibility(int visibility, boolean isContrastPreview) {
        UiUtils.setViewsVisibility(visibility, getLoadingView());
        if (isContrastPreview) {
            View loaderView = getLoadingView();
            if (loaderView instanceof OcrLoadingOverlay) {
                OcrLoadingOverlay loadingOverlay = (OcrLoadingOverlay) loaderView;
                String msgText = MultiLangManager.getDocText(
                        VerifySession.getInstance().getContext(), R.string.dtf_facecompare_loading_txt, "livenessLoadingMsg");
                loadingOverlay.setLoadingText(msgText);
            }
        }
    }

    @Override
    public void hideLoading() {
        setLoadingVisibility(View.INVISIBLE, false);
    }

    /**
     * True only when the callback reports the front stage; with no callback it defaults to true,
     * matching the default in onCreateView.
     */
    public boolean isFront() {
        if (iOCRCallback != null) {
            if (OCRStage.DTFOCRVerifyFront == iOCRCallback.getCurrentStage()) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setOCRCallback(IOCRCallback callback) {
        iOCRCallback = callback;
    }

    /**
     * Requires iOCRCallback, which is used before any check. Nothing happens unless getFragment
     * returns an OCRTakePhotoView.
     */
    public void showTakePhotoFragment() {
        PreviewSurfaceCallback ocrTakePhotoFragmentPresenter = iOCRCallback.getOCRTakePhotoPresenter();
        Fragment fragment = getFragment();
        if (fragment != null && fragment instanceof OCRTakePhotoView) {
            FrameLayout container = getTakePhotoFragmentContainer();
            UiUtils.setViewsVisibility(View.VISIBLE, container);
            ocrTakePhotoFragment = fragment;
            OCRTakePhotoView takePhotoView = (OCRTakePhotoView) fragment;
            OcrActivity ocrActivity = getOCRActivity();
            //绑定拍照页面与presenter，并初始化相机
            PreviewSurfaceCallback presenter = ocrTakePhotoFragmentPresenter;
            // The start time is recorded and the previous UI callback gets onVerifyBegin before
            // the presenter is rebound to the new take-photo view.
            presenter.takePhotoStartTime = System.currentTimeMillis();
            IDTBaseOCRUICallBack previousView = presenter.uiCallback;
            if (previousView != null) {
                previousView.onVerifyBegin();
            }
            presenter.cameraManager = ocrActivity;
            presenter.uiCallback = takePhotoView;
            // The take-photo view talks to the presenter through a CostTimer wrapper rather than
            // directly.
            takePhotoView.setOCRCallback(new CostTimer(presenter));
            // cameraManager must be assigned above before this line, because the preview view is
            // built from it and then set up with it.
            presenter.previewView = new CameraPreviewView(presenter.cameraManager);
            presenter.previewView.setupCamera(presenter.cameraManager, false, false);
            presenter.previewView.setCameraCallback(presenter);
            // The presenter gets the same stage callback this fragment uses.
            presenter.stageController = iOCRCallback;
        }
    }

    @Override
    public void onIdentityResult(OCRInfo ocrInfo, ReportEntry entry) {
        // Any stage except back counts as front here, the transition stage included, unlike
        // isFront(), which is true only for the front stage.
        boolean isFront = true;
        if (iOCRCallback != null && OCRStage.DTFOCRVerifyBack.equals(iOCRCallback.getCurrentStage())) {
            isFront = false;
        }
        // A null entry or the message "1000" is treated as success. Z6001 opens a message box
        // built from the entry's fields; any other code shows the error tip, resets the photo and
        // button, and on the front side hides the info view.
        if (entry != null && !"1000".equals(entry.message)) {
            if ("Z6001".equals(entry.message)) {
                onMessageBoxShow(entry.title, entry.url, entry.details, entry.errorMessage, entry.message, entry.config);
                return;
            } else {
                //识别失败
                showIdentifyErrDialog(entry.stackTrace);
                if (iCardPhotoView != null) {
                    ((OCRPhotoView) iCardPhotoView).showPhoto(isFront, null);
                }
                if (isFront) {
                    UiUtils.setViewsVisibility(View.INVISIBLE, infoView);
                }
                if (iBottomBtnView != null) {
                    String text = a_2.i(R.string.dtf_next_txt, "nextTxt");
                    ((OCRBottomBtnView) iBottomBtnView).updateState(text, false);
                }
                return;
            }
        }
        // On a successful front side, the recognized name and number go into the info view's text
        // fields and the view is shown.
        if (isFront) {
            if (iOCRInfoView != null && ocrInfo != null) {
                String name = ocrInfo.name;
                String number = ocrInfo.num;
                View ocrInfoView = (OCRInfoView) iOCRInfoView;
                TextView nameView = (TextView) ocrInfoView.findViewById(R.id.dtf_ocr_name);
                if (nameView != null) {
                    nameView.setText(name);
                }
                TextView numberView = (TextView) ocrInfoView.findViewById(R.id.dtf_ocr_num);
                if (numberView != null) {
                    numberView.setText(number);
                }
                UiUtils.setViewsVisibility(View.VISIBLE, infoView);
            } else {
                // Logs an event at level 3 when the info view or the result is missing, and the
                // button and crop steps still run.
                RecordService.getInstance().recordEvent(3, "ocrContentEx",
                        "errMsg", iBottomBtnView == null ? "iBottomBtnViewIsNull" : "OcrInfoIsNull",
                        "isFront", String.valueOf(true));
            }
        }
        if (iBottomBtnView != null) {
            String txt;
            // After success, the front side's button reads confirm and the back side's reads next,
            // both switched to the true state.
            if (isFront) {
                txt = a_2.i(R.string.dtf_global_confirm_txt, "confirmTxt");
            } else {
                txt = a_2.i(R.string.dtf_next_txt, "nextTxt");
            }
            ((OCRBottomBtnView) iBottomBtnView).updateState(txt, true);
        } else {
            RecordService.getInstance().recordEvent(3, "ocrContentEx", "errMsg", "iBottomBtnViewIsNull", "isFront", String.valueOf(false));
        }
        // Card coordinates are in pixels of bitmapCrop and are turned into fractions. Example: a
        // 1000x600 bitmap with left 100, top 60, width 800 and height 480 gives RectF(0.1, 0.1,
        // 0.9, 0.9).
        RectF cardRect = null;
        // Any exception, such as a non-numeric field or a null bitmapCrop, is recorded and leaves
        // cardRect null, so the bitmap is shown uncropped.
        try {
            if (ocrInfo != null && !TextUtils.isEmpty(ocrInfo.cardLeft) &&
                    !TextUtils.isEmpty(ocrInfo.cardTop) && !TextUtils.isEmpty(ocrInfo.cardWidth)
                    && !TextUtils.isEmpty(ocrInfo.cardHeight)) {
                int imageW = bitmapCrop.getWidth();
                int imageH = bitmapCrop.getHeight();
                float x = Float.parseFloat(ocrInfo.cardLeft) / imageW;
                float y = Float.parseFloat(ocrInfo.cardTop) / imageH;
                float x_right = (Float.parseFloat(ocrInfo.cardLeft) + Float.parseFloat(ocrInfo.cardWidth)) / imageW;
                float y_right = (Float.parseFloat(ocrInfo.cardTop) + Float.parseFloat(ocrInfo.cardHeight)) / imageH;
                cardRect = new RectF(x, y, x_right, y_right);
            }
        } catch (Throwable t) {
            RecordService.getInstance().recordException(t);
        }
        if (cardRect != null) {
            bitmapCrop = MediaEncoder.cropBitmap(bitmapCrop, cardRect);
        }
        if (iCardPhotoView != null && bitmapCrop != null) {
            ((OCRPhotoView) iCardPhotoView).showPhoto(isFront, bitmapCrop);
        }
    }

    /**
     * The false flag with "photo" shows the photo-required tip, whereas showIdentifyErrDialog
     * passes true with error details; both do nothing when the dialog view was not found.
     */
    public void showRequireDialog() {
        if (takeRequiredDialog != null) {
            if (takeRequiredDialog instanceof OcrPhotoRequiredOverlay) {
                ((OcrPhotoRequiredOverlay) takeRequiredDialog).showTips(false, "photo");
            }
            UiUtils.setViewsVisibility(View.VISIBLE, takeRequiredDialog);
        }
    }

    public void showIdentifyErrDialog(String appendInfo) {
        if (takeRequiredDialog != null) {
            if (takeRequiredDialog instanceof OcrPhotoRequiredOverlay) {
                ((OcrPhotoRequiredOverlay) takeRequiredDialog).showTips(true, appendInfo);
            }
            UiUtils.setViewsVisibility(View.VISIBLE, takeRequiredDialog);
        }
    }

    @Override
    public void onPhotoTakenCompleted(Bitmap originBitmap, RectF cardRectNorm, String errCode) {
        // With no normalized rectangle, the original bitmap is sent unchanged; otherwise it is
        // cropped by that fractional rectangle first. onIdentityResult later reads this field, so
        // it must be set before startOCRIdentify.
        bitmapCrop = originBitmap;
        if (cardRectNorm != null) {
            bitmapCrop = MediaEncoder.cropBitmap(originBitmap, cardRectNorm);
        }
        if (iOCRCallback != null) {
            iOCRCallback.startOCRIdentify(bitmapCrop, errCode);
        }
    }

    @Override
    public void onVerifyBegin() {

    }

    @Override
    public void onVerifyEnd() {

    }

    public Fragment getFragment() {
        // The tag combines this class's simple name, the container id and the class, so the same
        // fragment is found again and reattached instead of being created twice.
        Class clz = getFragmentClass();
        Fragment fragment = null;
        if (clz == null) {
            RecordService.getInstance().recordEvent(4, "OCRActivityInit",
                    "msg", "OCRTakePhotoFragmentClz Null");
            return fragment;
        }
        try {
            String tag = getClass().getSimpleName() + ":" + R.id.ocr_take_photo_fragment_container + ":" + clz;
            // Exceptions are logged at level 2; the return value is then whatever fragment had
            // been found or created, possibly null.
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            fragment = fm.findFragmentByTag(tag);
            if (fragment != null) {
                ft.attach(fragment);
            } else {
                // A new instance comes from the class's no-argument constructor. An instance that
                // is not an OCRTakePhotoView is not added: it is logged, Z7001 is reported, and it
                // is still returned, but showTakePhotoFragment then ignores it.
                Object fragmentInstance = clz.newInstance();
                fragment = (Fragment) fragmentInstance;
                /**
                 * 跳转页面，要实现OCRTakePhotoView接口
                 */
                if (fragmentInstance instanceof OCRTakePhotoView) {
                    ft.replace(R.id.ocr_take_photo_fragment_container, fragment, tag);
                } else {
                    RecordService.getInstance().recordEvent(4, "invalidOCRTakePhotoFragment",
                            "errMsg", fragment.getClass().getName());
                    getOCRActivity().ocrHelper.reportErrorCode("Z7001");
                }
            }
            // commitAllowingStateLoss lets the commit run even after the activity state has been
            // saved.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            RecordService.getInstance().recordEvent(2, "OCRActivityInit",
                    "msg", RecordService.getStackTraceString(e));
        }
        return fragment;
    }


    public Class getFragmentClass() {
        //获取自定义的跳转类
        Class ocrTakePhotoFragmentClass = com.veldavan.face.ocr.ui.Fragment.OCRTakePhotoFragment.class;
        // A delegate class from LeakReporter is used only when it is a Fragment subclass;
        // otherwise OCRTakePhotoFragment is the default.
        Class clz = (Class) LeakReporter.getInstance().delegate;
        if (clz != null && !Fragment.class.isAssignableFrom(clz)) {
            clz = null;
        }
        if (clz == null) {
            clz = ocrTakePhotoFragmentClass;
        }
        return clz;
    }

    /**
     * 关闭OCR拍摄页面
     */
    @Override
    public void finishTakePhotoPage() {
        // Restores the status-bar style, then slides the camera container from 0 to screenWidth
        // along X over 250 ms; TakePhotoAnimationListener receives the animation events.
        OcrActivity activity = getOCRActivity();
        activity.showStatusBar = true;
        activity.lightNavBar = true;
        UiUtils.setStatusBarStyle(activity.getWindow(), VerifySession.getInstance().debugMode, true, true);
        if (ocrTakePhotoFragment != null) {
            FrameLayout container = getTakePhotoFragmentContainer();
            ObjectAnimator animation = ObjectAnimator.ofFloat(container, "translationX", 0, screenWidth).setDuration(250);
            animation.addListener(new TakePhotoAnimationListener(this));
            animation.start();
        }
    }
}
