// Stand-in for the Douyin pay SDK's H5 cashier JS API handlers (the SDK itself can't be had here). Closing the
// cashier always reports cancelled (code 1); launching other apps is not available; page-state calls succeed.
package com.ss.android.dypay.webview.handler

import android.app.Activity
import android.content.Intent
import com.ss.android.dypay.webview.JsApiHandler
import com.ss.android.dypay.webview.JsCallback
import org.json.JSONObject

class CloseCallbackHandler : JsApiHandler() {
    override fun handle(activity: Activity?, params: JSONObject, callback: JsCallback) {
        activity?.setResult(Activity.RESULT_OK, Intent().putExtra("code", 1).putExtra("msg", "cancelled"))
        activity?.finish()
        callback.onSuccess("", 0, null)
    }
}

open class UnavailableHandler : JsApiHandler() {
    override fun handle(activity: Activity?, params: JSONObject, callback: JsCallback) =
        callback.onFailure("not available", -1, null)
}

open class AcceptHandler : JsApiHandler() {
    override fun handle(activity: Activity?, params: JSONObject, callback: JsCallback) =
        callback.onSuccess("", 0, null)
}

class ContinuePayHandler : UnavailableHandler()
class DownloadDouyinHandler : UnavailableHandler()
class OpenAppSchemaHandler : UnavailableHandler()
class SetContainerHandler : AcceptHandler()
class SetScreenShotEnableHandler : AcceptHandler()
class SetPageReadyHandler : AcceptHandler()
class GetSettingsHandler : AcceptHandler()
class ShowNavHandler : AcceptHandler()
