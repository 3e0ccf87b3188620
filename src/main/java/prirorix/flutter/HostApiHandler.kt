/*
 * Serves the seven host API channels for MK platform views, choosing the branch by the index
 * HostApiSetup gave it. Each branch reads a view id from item 0 of the message list. Branches 0, 1
 * and 5 look the view up in host.viewMap, reply through ResultCallback and answer VIEW_NOT_FOUND
 * when the id is missing. The other branches call into HostApiImpl or the map inside a try,
 * replying with a one-item list or an error list. Branch 1 replies later from a coroutine on the
 * view's scope, and branch 5 replies from the evaluateJavascript callback, so onMessage can return
 * before Flutter gets an answer.
 */
package prirorix.flutter

import prirorix.flutter.PigeonErrors
import com.galravan.mdlog.MDLog
import io.flutter.plugin.common.BasicMessageChannel
import kotlinx.coroutines.launch

class HostApiHandler(private val host: HostApiImpl, private val index: Int) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // Index 0 is getTitle, 1 tryGoBack, 2 onDispose, 3 onPageVisible, 4 onPageHidden, 5
        // doJavaScript, and anything else is flutterBridgeCallback.
        when (index) {
            0->{
                val args = message as List<Any?>
                val viewIdArg = args[0] as Long
                val callback: (Result<String?>) -> Unit = ResultCallback(reply,5)
                // The cast holds while viewMap keeps its mutableMapOf value, which is a
                // LinkedHashMap. It runs outside any try, so a failure throws out of onMessage.
                val view = (host.viewMap as LinkedHashMap<Long, MKPlatformView>)[viewIdArg]
                if (view != null) {
                    val title = view.title
                    // Only an empty title falls back to the URL. A title "" returns view.url,
                    // "Home" returns "Home", and a title of spaces is returned as it is.
                    val r = title.ifEmpty {
                        view.url
                    }
                    callback(Result.success(r))
                } else {
                    val rError = ChannelException("VIEW_NOT_FOUND", "MKView not found", null)
                    callback(Result.failure(rError))
                }
            }
            1->{
                val args = message as List<Any?>
                val viewIdArg = args[0] as Long
                val callback: (Result<Boolean>) -> Unit = ResultCallback(reply,6)
                val view = (host.viewMap as LinkedHashMap<Long, MKPlatformView>)[viewIdArg]
                if (view != null) {
                    val onResult: (Boolean) -> Unit = { result: Boolean -> callback(Result.success(result)) }
                    val wrapper = view.webView
                    MDLog.d("MKPlatformView", "${wrapper.hashCode()} tryGoBack")
                    val mkWebView = wrapper.getMkWebView()
                    // With no inner web view, the call answers false at once, the same answer as
                    // having no history to go back to.
                    if (mkWebView == null) {
                        onResult(false)
                    } else {
                        // canGoBack is checked before goBack, so the boolean sent to Flutter tells
                        // whether a step back was taken.
                        view.scope.launch {
                            val canGoBack = mkWebView.canGoBack()
                            if (canGoBack) {
                                mkWebView.goBack()
                            }
                            onResult(canGoBack)
                        }
                    }
                } else {
                    val rError = ChannelException("VIEW_NOT_FOUND", "MKView not found", null)
                    callback(Result.failure(rError))
                }
            }
            2->{
                val args = message as List<Any?>
                val viewIdArg = args[0] as Long
                var wrapped: List<Any?>
                // onDispose only drops the view from the map. Removing an id that is absent does
                // nothing and is still answered as success.
                try {
                    (host.viewMap as LinkedHashMap<Long, MKPlatformView>).remove(viewIdArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = PigeonErrors.toErrorListV2(exception)
                }
                reply.reply(wrapped)
            }
            3->{
                val args = message as List<Any?>
                val viewIdArg = args[0] as Long
                var wrapped: List<Any?>
                try {
                    // For an unknown id, HostApiImpl only logs, so Flutter still receives success
                    // rather than an error.
                    host.onPageVisible(viewIdArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = PigeonErrors.toErrorListV2(exception)
                }
                reply.reply(wrapped)
            }
            4->{
                val args = message as List<Any?>
                val viewIdArg = args[0] as Long
                var wrapped: List<Any?>
                try {
                    // As with onPageVisible, a missing view is logged by HostApiImpl and answered
                    // as success.
                    host.onPageHidden(viewIdArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = PigeonErrors.toErrorListV2(exception)
                }
                reply.reply(wrapped)
            }
            5->{
                val args = message as List<Any?>
                val viewIdArg = args[0] as Long
                val javascriptArg = args[1] as String
                val callback: (Result<Unit>) -> Unit = ResultCallback(reply,4)
                val view = (host.viewMap as LinkedHashMap<Long, MKPlatformView>)[viewIdArg]
                if (view != null) {
                    // The script's return value is dropped, and Flutter only learns that the call
                    // finished.
                    val onResult: (String?) -> Unit = { callback(Result.success(Unit)) }
                    val wrapper = view.webView
                    if (wrapper.getMkWebView() == null) {
                        onResult(null)
                    } else {
                        // An exception thrown by evaluateJavascript is logged and still reported
                        // as success, so Flutter cannot tell a failed script from a finished one.
                        try {
                            wrapper.getMkWebView()?.evaluateJavascript(javascriptArg) { value -> onResult(value) }
                        } catch (e: Exception) {
                            MDLog.e("MKPlatformView", "JavaScript execution error: " + e.message)
                            onResult(null)
                        }
                    }
                } else {
                    val rError = ChannelException("VIEW_NOT_FOUND", "MKView not found", null)
                    callback(Result.failure(rError))
                }
            }
            else->{
                val args = message as List<Any?>
                val viewIdArg = args[0] as Long
                val flutterCallbackIdArg = args[1] as String
                // The response may be null and is passed on unchanged with the callback id.
                val responseArg = args[2] as String?
                var wrapped: List<Any?>
                try {
                    // An unknown view or an empty callback id does not raise here: HostApiImpl
                    // logs it or ignores it, and the reply is success.
                    host.flutterBridgeCallback(viewIdArg, flutterCallbackIdArg, responseArg)
                    wrapped = listOf(null)
                } catch (exception: Throwable) {
                    wrapped = PigeonErrors.toErrorListV2(exception)
                }
                reply.reply(wrapped)
            }
        }
    }
}
