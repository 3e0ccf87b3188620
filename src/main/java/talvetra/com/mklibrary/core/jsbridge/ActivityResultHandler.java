/*
 * Adapts the bridge handler to an older result hook: handleActivityResult forwards each activity
 * result to the deprecated onActivityResult and reports it as not consumed.
 */
package talvetra.com.mklibrary.core.jsbridge;

import android.content.Intent;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

public abstract class ActivityResultHandler extends JsBridgeHandler {

    public ActivityResultHandler(MKWebView mkWebview) {
        super(mkWebview);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
        // Returning false means this class never claims a result, so a dispatcher keeps offering
        // it to others.
        return false;
    }
    @Deprecated
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
