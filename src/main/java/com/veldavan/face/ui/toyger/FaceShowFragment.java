package com.veldavan.face.ui.toyger;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavan.face.R;
import com.veldavan.face.api.IDTFragmentCallBack;
import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.ui.overlay.CommAlertOverlay;

import face.flow.FaceShowCloseListener;
import face.flow.FaceVerifyPresenter;
import face.flow.MessageBoxListener;

/**
 * The default face capture screen: the camera preview, the colour-flash layer, the action title and prompt,
 * the countdown, a close button and message boxes. It hands itself to the presenter once its views exist.
 */
public class FaceShowFragment extends Fragment implements IDTFragmentCallBack {
    public FaceVerifyPresenter presenter;
    public ICloseCallBack mCloseCallBack;
    public IDTCallBack mDTCallBack;
    public FrameLayout root;
    public FrameLayout cameraContainer;
    public FrameLayout photinusContainer;
    public TextView actionView;
    public TextView tipView;
    public TextView timeView;
    public ImageView closeView;
    public CommAlertOverlay messageBox;
    public boolean verifying;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new FrameLayout(getActivity());
        photinusContainer = new FrameLayout(getActivity());
        photinusContainer.setVisibility(View.GONE);
        root.addView(photinusContainer, new FrameLayout.LayoutParams(-1, -1));
        cameraContainer = new FrameLayout(getActivity());
        cameraContainer.setId(R.id.dtf_camera_container);
        root.addView(cameraContainer, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout texts = new LinearLayout(getActivity());
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        actionView = new TextView(getActivity());
        tipView = new TextView(getActivity());
        timeView = new TextView(getActivity());
        texts.addView(actionView);
        texts.addView(tipView);
        texts.addView(timeView);
        root.addView(texts, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
        closeView = new ImageView(getActivity());
        closeView.setImageResource(R.drawable.dtf_title_close);
        closeView.setOnClickListener(new FaceShowCloseListener(this));
        root.addView(closeView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        messageBox = new CommAlertOverlay(getActivity());
        messageBox.setVisibility(View.GONE);
        root.addView(messageBox, new FrameLayout.LayoutParams(-1, -1));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.onViewAttach(this, getActivity());
        }
    }

    @Override
    public void setCloseCallBack(ICloseCallBack callBack) {
        mCloseCallBack = callBack;
    }

    @Override
    public void setDTCallBack(IDTCallBack callBack) {
        mDTCallBack = callBack;
    }

    @Override
    public void onUILoadSuccess() {
    }

    @Override
    public boolean isActive() {
        return isAdded() && !isRemoving();
    }

    @Override
    public FrameLayout getCameraContainer() {
        return cameraContainer;
    }

    @Override
    public FrameLayout getPhotinusContainer() {
        return photinusContainer;
    }

    @Override
    public void onCameraPreviewBegin(int type) {
    }

    @Override
    public void onCameraPreviewEnd() {
    }

    @Override
    public void onCameraSizeChanged(double width, double height) {
    }

    @Override
    public void onFaceTipsUpdateFace(String actionTitle, String tipTitle, Bundle bundle) {
        if (actionView != null) {
            actionView.setText(actionTitle);
            tipView.setText(tipTitle);
        }
    }

    @Override
    public void onTimeChanged(int time, int totalTime) {
        if (timeView != null) {
            timeView.setText(String.valueOf(time));
        }
    }

    @Override
    public void onRetry(int retryCount) {
    }

    @Override
    public void onVerifyBegin() {
        verifying = true;
    }

    @Override
    public void onVerifyEnd() {
        verifying = false;
    }

    @Override
    public void onPhotinusBegin() {
        if (photinusContainer != null) {
            photinusContainer.setVisibility(View.VISIBLE);
            photinusContainer.bringToFront();
        }
    }

    @Override
    public void onPhotinusColorUpdate(int color) {
    }

    @Override
    public void onPhotinusEnd() {
        if (photinusContainer != null) {
            photinusContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPhotinusInterrupt() {
        onPhotinusEnd();
    }

    @Override
    public boolean hasShowMessageBox() {
        return messageBox != null && messageBox.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideMessageBox() {
        if (messageBox != null) {
            messageBox.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onMessageBoxShow(String title, String message, String okText, String cancelText, String code,
                                    IDTUICallBack.MessageBoxCallBack callback) {
        if (messageBox == null) {
            return false;
        }
        messageBox.setButtonType(!TextUtils.isEmpty(cancelText));
        messageBox.setTitleText(title, false);
        messageBox.setMessageText(message, false);
        messageBox.setCancelText(cancelText, false);
        messageBox.setConfirmText(okText, false);
        messageBox.setCommAlertOverlayListener(new MessageBoxListener(callback));
        messageBox.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
