package talvetra.com.mklibrary.core.base.ui;

import android.app.Activity;

import uiparams.ToolbarButtonParams;
import uiparams.ToolbarUiParams;

/** The MK page's UI requests (title, header bar, right button, style, back, close), answered by the screen that hosts it. */
public abstract class WebViewHelper {
    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public abstract void uiSetUIButton(ToolbarButtonParams params);

    public abstract void uiShowHeaderBar(boolean visible);

    public abstract void setPullRefresh(int callId, boolean state, String msg);

    public abstract void uiSetTitle(String title);

    public abstract void clearRightButton();

    public abstract void uiGoBack();

    public abstract void uiSetUI(ToolbarUiParams params);

    public abstract void closePage();
}
