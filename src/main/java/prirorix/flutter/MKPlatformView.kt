/*
 * Wraps an MKWebViewWrapper as a Flutter PlatformView and relays the page's load, finish, title
 * and error events to Dart through HostApiImpl.instance.flutterApi, each tagged with viewId.
 * Construction reads the URL and user agent from creationParams, registers the view in the host's
 * viewMap under its id, then initialises the page. The command bridge is created later by
 * initBridge, and dispatchBridgeCallback has no effect before that. Flutter attach and detach
 * start and stop the web view, and dispose destroys it and cancels scope.
 */
package prirorix.flutter

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import app.executor3.ExecutorProvider
import com.galravan.mdlog.MDLog
import com.talvetra.mk.bussiness.ui.MKWebViewWrapper
import io.flutter.plugin.platform.PlatformView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class MKPlatformView(
    context: Context,
    creationParams: Any?,
    id: Long,
    mkHostApi: HostApiImpl
) : talvetra.com.mklibrary.core.base.listener.a_2(), PlatformView {
    companion object {
        const val TAG = "MKPlatformView"
        /**
         * Indexes into the creationParams list; index 1 is not read here.
         */
        const val ROUTE_POS_URL = 0
        const val ROUTE_POS_USER_AGENT = 2
    }

    val viewId: Long = id
    var url: String = ""
    var userAgent: String = ""
    var title: String = ""
    /**
     * Runs on the ExecutorProvider dispatcher and is cancelled in dispose.
     */
    val scope: CoroutineScope = CoroutineScope(ExecutorProvider.dispatcher())

    var commandBridge: MKCommandBridge? = null

    val webView: MKWebViewWrapper

    init {
        // Example: a list ["page", 5, "UA"] sets url to "page" and userAgent to "UA"; non-String
        // entries or a shorter list leave the empty defaults.
        if (creationParams is List<*> && creationParams.isNotEmpty()) {
            (creationParams.getOrNull(ROUTE_POS_URL) as? String)?.let { url = it }
            (creationParams.getOrNull(ROUTE_POS_USER_AGENT) as? String)?.let { userAgent = it }
        }
        webView = MKWebViewWrapper(context)
        MDLog.d(TAG, "${webView.hashCode()} init")

        (mkHostApi.viewMap as MutableMap<Long, MKPlatformView>)[id] = this

        // url must already be set here, because initMK receives whatever value the creation params
        // gave, empty if none.
        webView.initMK(url = url, listener = this, callback = { _, _ ->
        })
        // A blank user agent leaves the WebView's default in place.
        if (userAgent.isNotBlank()) {
            webView.mkWebView?.apply {
                settings.userAgentString = userAgent
            }
        }
        webView.mkWebView?.run {
            overScrollMode = WebView.OVER_SCROLL_NEVER
        }
        webView.mkWebView?.isVerticalScrollBarEnabled = false
        webView.mkWebView?.isHorizontalScrollBarEnabled = false
    }

    /** Hands Dart's answer to an H5 bridge call back to the page. */
    fun dispatchBridgeCallback(callback: String, response: String?) {
        // Does nothing while commandBridge is still null, that is before initBridge has succeeded.
        commandBridge?.insertCallback(callback, response)
    }

    /** Creates the bridge that forwards this view's H5 calls to Dart, once. */
    fun initBridge(namespace: String, method: String) {
        MDLog.d(TAG, "${webView.hashCode()} initBridge: $namespace.$method")
        // Later calls keep the first bridge; if mkWebView is null no bridge is made and a later
        // call can try again.
        if (commandBridge == null) {
            webView.mkWebView?.let { commandBridge = MKCommandBridge(this, viewId, it) }
        }
    }

    override fun getView(): View = webView

    override fun dispose() {
        MDLog.d(TAG, "${webView.hashCode()} dispose")
        webView.onDestroy()
        // Any exception from cancel is only printed, so dispose still completes after the web view
        // is destroyed.
        try {
            scope.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFlutterViewAttached(flutterView: View) {
        MDLog.d(TAG, "${webView.hashCode()} onFlutterViewAttached: $flutterView")
        // The qualified super selects PlatformView's default implementation before the web view is
        // started.
        super<PlatformView>.onFlutterViewAttached(flutterView)
        webView.onStart()
    }

    override fun onFlutterViewDetached() {
        MDLog.d(TAG, "${webView.hashCode()} onFlutterViewDetached")
        super<PlatformView>.onFlutterViewDetached()
        webView.onStop()
    }

    @Suppress("UNUSED_PARAMETER")
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?) {

    }

    override fun onPageError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        val msg = "Page error: $errorCode, $description, $failingUrl"
        MDLog.e(TAG, "${webView.hashCode()} $msg")
        // The final false flag and the ignored reply are passed as is; nothing is sent when no
        // Flutter side is attached.
        HostApiImpl.instance.flutterApi?.onMKViewError(viewId, msg, failingUrl, false) { }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        MDLog.d(TAG, "${webView.hashCode()} onPageFinished: $url")
        // A null url updates nothing and sends no event.
        if (url != null) {
            // The title falls back to the URL, so with a null view the title becomes url.
            title = view?.title ?: url
            HostApiImpl.instance.flutterApi?.onMKViewReady(viewId, url) { }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        MDLog.d(TAG, "${webView.hashCode()} onPageStarted: $url")
        if (url != null) {
            title = view?.title ?: url
            HostApiImpl.instance.flutterApi?.onMKViewLoad(viewId, url) { }
        }
    }

    override fun onReceivedTitle(view: WebView?, newTitle: String?) {
        MDLog.d(TAG, "${webView.hashCode()} onReceivedTitle: $newTitle")
        if (newTitle != null) {
            // The title is stored before Dart is notified, so it matches what Dart receives.
            title = newTitle
            HostApiImpl.instance.flutterApi?.onMKViewTitleUpdated(viewId, newTitle) { }
        }
    }
}
