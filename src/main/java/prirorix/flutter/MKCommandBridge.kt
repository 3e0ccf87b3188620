/*
 * Forwards H5 bridge commands from an MKWebView to Dart through HostApiImpl's flutterApi and
 * reports whether Dart handled them. runCommand blocks its calling thread in runBlocking until the
 * Flutter reply resumes the suspended coroutine, so the JsBridgeHandler base gets a plain Boolean
 * answer.
 */
package prirorix.flutter

import app.executor3.ExecutorProvider
import talvetra.com.mklibrary.core.base.ui.MKWebView
import jsonutil.jsonObjectToMap
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Suppress("SpellCheckingInspection")
class MKCommandBridge(val host: MKPlatformView, val viewId: Long, mkWebView: MKWebView) :
    talvetra.com.mklibrary.core.jsbridge.JsBridgeHandler(mkWebView) {
    companion object {
        const val FLAGS: Int = 0
    }
    override fun runCommand(namespace: String?, method: String?, params: JSONObject?): Boolean {
        // A null namespace or method is reported as unhandled without contacting Dart.
        if (namespace == null || method == null) return false
        return runBlocking { 
            withContext(ExecutorProvider.dispatcher()) {
                val hostApi = HostApiImpl.instance
                val paramsMap = jsonObjectToMap(params)
                // The coroutine stays suspended until one of the resume calls below runs, and
                // runBlocking holds the caller until then.
                suspendCoroutine { continuation ->
                    val flutterApi = hostApi.flutterApi
                    if (flutterApi != null) {
                        // A failed Result becomes false, so errors from Dart read the same as an
                        // unhandled command.
                        flutterApi.flutterBridge(viewId, namespace, method, paramsMap) { result ->
                            continuation.resume(result.getOrDefault(false))
                        }
                    } else {
                        // No Flutter side attached: the command is not handled
                        continuation.resume(false)
                    }
                }
            }
        }
    }
}
