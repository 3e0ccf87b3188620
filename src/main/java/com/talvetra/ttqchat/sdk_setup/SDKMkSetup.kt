/*
 * Wires the app into the web-container SDK. init sets a flag on MkWebUtils and then hands
 * BrivoVikSetter a BrivoVikImpl, whose overrides the SDK calls back for user-agent data, toolbar
 * views, the host whitelist, the user ID and report settings. BrivoVikImpl.addCustomBridge
 * registers a MkPayBridge under "pay" and a TTQBridge under "device" for a web view, so a page
 * calling device methods reaches TTQBridge.runCommand. TTQBridge answers by building a JSON object
 * and passing it to insertCallback with the callback name the page sent. The version 1310 and the
 * app key "ttq" appear as literals here and in SDKMuLogSetup, so changing one means changing both.
 */
package com.talvetra.ttqchat.sdk_setup

import kvstore.GlobalKvStore
import android.app.Application
import android.content.Context
import android.os.Build
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.core4.AppHelper
import app.report3.ReportConfig
import app.util3.AppUtils
import com.galravan.mdlog.MDLog
import com.talvetra.mk.bussiness.BrivoVikSetter
import com.talvetra.mk.bussiness.util.MKCustomUAConfig
import com.talvetra.mk.bussiness.util.MKCustomUAParam
import com.talvetra.mk.bussiness.widget.enhance.MKEnhanceView
import com.talvetra.mk.bussiness.widget.enhance.MKEnhanceViewDefault
import com.talvetra.ttqchat.R
import com.talvetra.ttqchat.prirorix.MkPayBridge
import com.talvetra.ttqchat.util.APPUtil
import request.RequestConfig
import talvetra.com.mklibrary.core.base.ui.BridgeRegistry
import talvetra.com.mklibrary.core.base.ui.MKWebView
import talvetra.com.mklibrary.core.jsbridge.ActivityResultHandler
import talvetra.com.mklibrary.core.jsbridge.JsBridgeHandler
import mk.offline.MkWebUtils
import prirorix.flutter.WhiteListHosts
import brivovik.MKProxyConfig
import org.json.JSONObject
import java.io.File

object SDKMkSetup {

    fun init(app: Application){
        // Set before BrivoVikSetter.init so the flag is already in place when the SDK reads its
        // config.
        MkWebUtils.foldable = true
        BrivoVikSetter.init(app, BrivoVikImpl())
    }
    /**
     * Handles JS bridge calls in the "device" namespace for the single web view it is built with.
     */
    class TTQBridge(webView: MKWebView?) : ActivityResultHandler(
        webView) {
        /**
         * Returns true only for method "device" with action getSystemInfo or getClientInfo. Any
         * other pair returns false, and this bridge leaves the call unhandled.
         */
        override fun runCommand(method: String?, action: String?, paramsObject: JSONObject?): Boolean {
            if (method == "device") {
                if (action == "getSystemInfo") {
                    getSystemInfo(paramsObject)
                    return true
                }
                if (action == "getClientInfo") {
                    getClientInfo(paramsObject)
                    return true
                }
            }
            return false
        }

        private fun getClientInfo(paramsObject: JSONObject?) {
            try {
                if (mkWebview != null) {
                    // paramsObject!! throws when the page sent no params; the outer catch logs
                    // that and sends no callback. A missing "callback" key raises no error here,
                    // and insertCallback is still called.
                    val callback: String = paramsObject!!.optString("callback")
                    val res = JSONObject()
                    // Unit is stored when the label cannot be read
                    val appName = try {
                        // Falls back to the global application when the web view has no context. A
                        // failing !! is caught by the inner catch, which stores Unit.
                        val context = mkWebview?.context ?: AppHelper.application!!
                        val pm = context.packageManager
                        pm.getApplicationLabel(context.applicationInfo).toString()
                    } catch (e: Exception) {
                    }

                    res.put("appName", appName)
                    // 客户端版本
                    res.put("appVersion", "1.0")
                    // Fixed literals, not read from the package, so a page sees "1.0" and 1
                    // whatever build is installed.
                    res.put("appIntVersion", 1)
                    insertCallback(callback, res.toString())
                }
            } catch (e: Exception) {
                MDLog.printErrStackTrace(
                    JsBridgeHandler.TAG,
                    e
                )
            }
        }

        private fun getSystemInfo(paramsObject: JSONObject?) {
            try {
                if (mkWebview != null) {
                    val callback: String = paramsObject!!.optString("callback")
                    val res = JSONObject()
                    res.put("systemName", "Android")
                    // Sent as a number, for example 34 on Android 14, not as a release string.
                    res.put("systemVersion", Build.VERSION.SDK_INT)
                    insertCallback(callback, res.toString())
                }
            } catch (e: Exception) {
                MDLog.printErrStackTrace(
                    JsBridgeHandler.TAG,
                    e
                )
            }
        }
    }

    /**
     * Configuration callback the SDK queries. Each override answers from literals, the stored user
     * ID, or the location fields in APPUtil.
     */
    class BrivoVikImpl : MKProxyConfig() {

        /**
         * The channel comes from a JSON map that AppUtils.readJsonMap reads out of the installed
         * APK file at sourceDir. When the path is missing or gives no map, appChanel is null. The
         * version fields are literals that match clientVersion().
         */
        override fun changeUAConfig(): MKCustomUAConfig {
            val context = AppHelper.application!!

            val sourceDir = try {
                context.applicationInfo?.sourceDir
            } catch (e: Throwable) {
                null
            }
            val data = if (!sourceDir.isNullOrEmpty()) AppUtils.readJsonMap(File(sourceDir)) else null
            var config: ReportConfig? = null
            if (data != null) {
                val channel = data["channel"] as String?
                data.remove("channel")
                // The ReportConfig only carries the channel, as appKey, into appChanel below.
                config = ReportConfig()
                config.appKey = channel
            }

            return MKCustomUAConfig(
                null,
                MKCustomUAParam(
                    versionName = "1.0",
                    versionCode = "1310",
                    appChanel = config?.appKey  ,
                )
            )
        }

        override fun getMKEnhanceView(
            context: Context?,
            toolbarBase64Color: String?,
            statusBarBase64Color: String?,
            webview: MKWebView?,
            builtInView: Boolean,
        ): MKEnhanceView? {
            // Returns no enhance view unless both a context and a web view are given; the colour
            // arguments are not used.
            return if (context == null) null else if (webview == null) null else MKEnhanceViewDefault(
                context,
                webview,
                builtInView,
            )
        }

        override fun customToolBar(
            context: Context?,
            toolbarBase64Color: String?,
            statusBarBase64Color: String?,
            webview: MKWebView?,
        ): ViewGroup? {
            if (context == null) {
                return null
            }
            // Builds a full-width TextView 200 px tall, tinted with dd_background_color, inside a
            // FrameLayout. The colour strings and the web view are ignored.
            val customView = TextView(context)
            customView.text = "这个是自定义toolbar"
            customView.setBackgroundColor(customView.resources.getColor(R.color.dd_background_color))
            val container = FrameLayout(context)
            container.addView(customView,ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 200))
            return container
        }

        override fun addCustomBridge(context: Context?, mkWebView: MKWebView?, registry: BridgeRegistry?) {
            // Registers nothing unless all three arguments are non-null. Each call creates new
            // bridges bound to that web view.
            if(context != null && mkWebView != null && registry != null) {
                val mkPayBridge = MkPayBridge(mkWebView)
                registry.registerBridge("pay", mkPayBridge)
                registry.registerBridge("device", TTQBridge(mkWebView))
            }
        }

        override fun replaceRequestConfig(): RequestConfig? {
            // Copies the coordinates APPUtil holds at the time of the call. A later location
            // change is picked up only if this method is called again.
            val cfg = RequestConfig()
            cfg.lat = APPUtil.currentLat
            cfg.lng = APPUtil.currentLng
            return cfg
        }

        override fun isHostInWhiteList(host: String?): Boolean {
            // Matches the host exactly against both lists, so "api.x.com" does not match an entry
            // "x.com".
            return SDKConfig.Mk.hostWhiteList.find { it == host } != null || WhiteListHosts.hosts.find { it == host } != null
        }

        override fun appKey(): String = "ttq"

        override fun uidGetter(): String? {
            // The same "_app_current_user_" key is read by the logging, metrics and crash setups,
            // so renaming it affects all of them.
            return GlobalKvStore.mmkv.decodeString("_app_current_user_")
        }

        override fun isDebugEnable() = false

        override fun mkReportLogAppIdAndSecret(): Pair<String, String> {
            // The same app ID and secret strings that SDKMuLogSetup.init puts on its
            // SessionConfig.
            return Pair("ttq", "MULOG_SECRET_PLACEHOLDER")
        }

        override fun openMKReportLog(): Boolean{
            return true
        }

        override fun area(): String? {
            return "CN"
        }

        override fun clientVersion(): String? {
            return "1310"
        }
    }
}
