package talvetra.com.mklibrary.core.base.ui

import android.app.Activity
import uiparams.ToolbarButtonParams
import uiparams.ToolbarUiParams

/** The MK page's UI requests (title, header bar, right button, style, back, close), answered by the screen that hosts it. */
abstract class WebViewHelper {
    var activity: Activity? = null

    abstract fun uiSetUIButton(cBtn: ToolbarButtonParams?)
    abstract fun uiShowHeaderBar(visible: Boolean)
    abstract fun setPullRefresh(callId: Int, state: Boolean, msg: String?)
    abstract fun uiSetTitle(title: String?)
    abstract fun clearRightButton()
    abstract fun uiGoBack()
    abstract fun uiSetUI(params: ToolbarUiParams?)
    abstract fun closePage()
}
