/*
 * Keeps the registry of MK platform views by id and runs the per-view host calls that
 * HostApiHandler forwards. These calls resume or pause a view's web view wrapper and deliver
 * bridge callback responses. One shared instance lives in the companion object, so viewMap,
 * baseUserAgent and flutterApi are process-wide state read by both handlers. Lookups cast viewMap
 * to LinkedHashMap, which holds for its initial mutableMapOf value.
 */
package prirorix.flutter

import com.galravan.mdlog.MDLog
import kotlinx.coroutines.launch

// Handles host API calls from Flutter for the registered MK views.
class HostApiImpl : FlutterHostApi, Disposable2 {
    companion object {
        val instance = HostApiImpl()
    }

    // Views by view id.
    var viewMap: Any? = mutableMapOf<Long, MKPlatformView>()

    // The base user agent the global API handler caches.
    var baseUserAgent: String = ""

    // The Dart side of the MK views, set by MKFlutterPlugin.
    var flutterApi: MKFlutterApi? = null

    /**
     * Only a missing view is logged. An empty callback id or a view without a commandBridge is
     * dropped silently. Dispatch is launched on the bridge host's scope, so it runs after this
     * method returns.
     */
    override fun flutterBridgeCallback(viewId: Long, callback: String, response: String?) {
        val view = (viewMap as LinkedHashMap<Long, MKPlatformView>)[viewId]
        if (view != null) {
            if (callback.isNotEmpty()) {
                val bridge = view.commandBridge
                if (bridge != null) {
                    val bridgeView = bridge.host
                    bridgeView.scope.launch {
                        bridgeView.dispatchBridgeCallback(callback, response)
                    }
                }
            }
        } else {
            MDLog.e("SDKMKHostApiImpl", "flutterBridgeCallback: MKView not found for viewId $viewId")
        }
    }

    /**
     * Pauses the view's web view wrapper. An unknown id is only logged, so callers see no error.
     */
    fun onPageHidden(viewId: Long) {
        val view = (viewMap as LinkedHashMap<Long, MKPlatformView>)[viewId]
        if (view != null) {
            val wrapper = view.webView
            MDLog.d("MKPlatformView", "${wrapper.hashCode()} onPageHidden")
            wrapper.onPause()
        } else {
            MDLog.e("SDKMKHostApiImpl", "onPageHidden: MKView not found for viewId $viewId")
        }
    }

    /**
     * Mirror of onPageHidden: resumes the wrapper, and an unknown id is only logged.
     */
    fun onPageVisible(viewId: Long) {
        val view = (viewMap as LinkedHashMap<Long, MKPlatformView>)[viewId]
        if (view != null) {
            val wrapper = view.webView
            MDLog.d("MKPlatformView", "${wrapper.hashCode()} onPageVisible")
            wrapper.onResume()
        } else {
            MDLog.e("SDKMKHostApiImpl", "onPageVisible: MKView not found for viewId $viewId")
        }
    }
}
