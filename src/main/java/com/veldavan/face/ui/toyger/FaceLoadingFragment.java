package com.veldavan.face.ui.toyger;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.veldavan.face.R;
import com.veldavan.face.api.IDTLoadingFragment;

/** The default loading screen: a spinner, the guide page's container, a page progress bar and message boxes. */
public class FaceLoadingFragment extends Fragment implements IDTLoadingFragment {
    public FrameLayout root;
    public View loadingView;
    public FrameLayout authorizationContainer;
    public ProgressBar statusBar;
    public ICloseCallBack closeCallBack;
    public AlertDialog messageBox;
    public boolean backEnabled;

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
        return root;
    }

    @Override
    public void onUILoadSuccess() {
    }

    @Override
    public void setCloseCallBack(ICloseCallBack callBack) {
        closeCallBack = callBack;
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
    }

    @Override
    public boolean showMessageBox(String title, String message, String okText, String cancelText, String code,
                                  final IMessageBoxCB callback) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(okText, (dialog, which) -> {
                    if (callback != null) {
                        callback.onOK();
                    }
                });
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, (dialog, which) -> {
                if (callback != null) {
                    callback.onCancel();
                }
            });
        }
        messageBox = builder.show();
        return true;
    }
}
