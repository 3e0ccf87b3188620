package app.verify;

import com.veldavan.face.api.IDTFragment;

// Handle back and close on the protocol navigation web page.
// Back goes back in the web view, close shows the exit dialog.
public final class NavigationCloseCallback implements IDTFragment.ICloseCallBack {
    public final FaceLoadingActivity activity;

    public NavigationCloseCallback(FaceLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        // Back is ignored while there is no web view.
        if (activity.webView != null) {
            activity.webView.goBack();
        }
    }

    @Override
    public void onClose() {
        // Passes 1 here, while the handler's exit message passes 0.
        activity.showExitDialog(1);
    }
}
