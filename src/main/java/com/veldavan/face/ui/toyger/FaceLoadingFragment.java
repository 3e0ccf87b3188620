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
import android.widget.ProgressBar;

import com.veldavan.face.R;
import com.veldavan.face.api.IDTLoadingFragment;
import com.veldavan.face.ui.overlay.CommAlertOverlay;

import face.flow.BackClickListener;
import face.flow.CloseClickListener;
import face.flow.CommAlertCallbackAdapter;

/**
 * The default loading screen: a spinner, the guide page's container, a page progress bar, a title bar (back
 * inside the guide page, close) and message boxes.
 */
public class FaceLoadingFragment extends Fragment implements IDTLoadingFragment {
    public FrameLayout root;
    public View loadingView;
    public FrameLayout authorizationContainer;
    public ProgressBar statusBar;
    public ICloseCallBack closeCallBack;
    public CommAlertOverlay messageBox;
    public boolean backEnabled;
    public ImageView backView;
    public ImageView closeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new FrameLayout(getActivity());
        authorizationContainer = new FrameLayout(getActivity());
        authorizationContainer.setVisibility(View.GONE);
        root.addView(authorizationContainer, new FrameLayout.LayoutParams(-1, -1));
        statusBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        statusBar.setId(R.id.statusbar);
        statusBar.setVisibility(View.GONE);
        root.addView(statusBar, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
        loadingView = new ProgressBar(getActivity());
        root.addView(loadingView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        backView = new ImageView(getActivity());
        backView.setImageResource(R.drawable.dtf_title_back);
        backView.setVisibility(View.GONE);
        root.addView(backView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        closeView = new ImageView(getActivity());
        closeView.setImageResource(R.drawable.dtf_title_close);
        root.addView(closeView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        messageBox = new CommAlertOverlay(getActivity());
        messageBox.setVisibility(View.GONE);
        root.addView(messageBox, new FrameLayout.LayoutParams(-1, -1));
        return root;
    }

    @Override
    public void onUILoadSuccess() {
    }

    @Override
    public void setCloseCallBack(ICloseCallBack callBack) {
        closeCallBack = callBack;
        if (backView != null) {
            backView.setOnClickListener(new BackClickListener(this, callBack));
            closeView.setOnClickListener(new CloseClickListener(callBack));
        }
    }

    /** Close stands at the start of the title bar, or after back while back is shown. */
    public void resetExitPosition() {
        if (closeView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) closeView.getLayoutParams();
            params.gravity = Gravity.TOP | (backEnabled ? Gravity.END : Gravity.START);
            closeView.setLayoutParams(params);
        }
    }

    @Override
    public void showLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAuthorizationView() {
        if (authorizationContainer != null) {
            authorizationContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideAuthorizationView() {
        if (authorizationContainer != null) {
            authorizationContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewGroup getAuthorizationViewContainer() {
        return authorizationContainer;
    }

    @Override
    public void initTitleBar(boolean controlEnable) {
        backEnabled = controlEnable;
        if (backView != null) {
            backView.setVisibility(controlEnable ? View.VISIBLE : View.GONE);
        }
        resetExitPosition();
    }

    @Override
    public boolean showMessageBox(String title, String message, String okText, String cancelText, String code,
                                  IMessageBoxCB callback) {
        if (messageBox == null) {
            return false;
        }
        messageBox.setButtonType(!TextUtils.isEmpty(cancelText));
        messageBox.setTitleText(title, false);
        messageBox.setMessageText(message, false);
        messageBox.setCancelText(cancelText, false);
        messageBox.setConfirmText(okText, false);
        messageBox.setCommAlertOverlayListener(new CommAlertCallbackAdapter(callback));
        messageBox.setVisibility(View.VISIBLE);
        return true;
    }
}
