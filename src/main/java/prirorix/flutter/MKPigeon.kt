package prirorix.flutter

import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import mk.offline.MkUaProvider

/** The SDKMKHostApi calls HostApiImpl answers itself (the others go through HostApiHandler). */
interface FlutterHostApi {
    fun flutterBridgeCallback(viewId: Long, callback: String, response: String?)
}

/** Marks an API object that lives as long as the engine. */
interface Disposable2

/** The white list SDKMKGlobalApi.setWhiteList replaces. */
object ReplyCallback {
    val whiteList: MutableList<String> get() = WhiteListHosts.hosts
}

/** A user agent set from Dart through SDKMKGlobalApi.setUserAgent. */
class FixedUaProvider(private val ua: String) : MkUaProvider {
    override fun getMkUa(): String = ua
}

/** Pigeon error lists, the same shape as the other Pigeon adapters send. */
object PigeonErrors {
    fun createChannelErrorV2(channelName: String) =
        ChannelException("channel-error", "Unable to establish connection on channel: '$channelName'.", "")

    fun toErrorListV2(error: Throwable): List<Any?> = if (error is ChannelException) {
        listOf(error.code, error.message, error.details)
    } else {
        listOf(error.javaClass.simpleName, error.toString(), "Cause: ${error.cause}, Stacktrace: ${Log.getStackTraceString(error)}")
    }
}

/** Answers one SDKMKHostApi call ([kind] names the method): the value in a one-element list, or the error list. */
class ResultCallback<T>(private val reply: BasicMessageChannel.Reply<Any?>, val kind: Int) : (Result<T>) -> Unit {
    override fun invoke(result: Result<T>) {
        val error = result.exceptionOrNull()
        reply.reply(if (error != null) PigeonErrors.toErrorListV2(error) else listOf(result.getOrNull()))
    }
}

/** The Dart side of the MK views: dev.flutter.pigeon.sdk_momokit.SDKMKFlutterApi. */
class MKFlutterApi(private val messenger: BinaryMessenger) {
    private fun send(method: String, args: List<Any?>, reply: BasicMessageChannel.Reply<Any?>) {
        val name = "dev.flutter.pigeon.sdk_momokit.SDKMKFlutterApi.$method"
        BasicMessageChannel<Any?>(messenger, name, HostApiSetup.codec).send(args, reply)
    }

    fun onMKViewLoad(viewId: Long, url: String, callback: (Result<Unit>) -> Unit) =
        send("onMKViewLoad", listOf(viewId, url), ResultReply(0, "onMKViewLoad", callback))

    fun onMKViewReady(viewId: Long, url: String, callback: (Result<Unit>) -> Unit) =
        send("onMKViewReady", listOf(viewId, url), ResultReply(1, "onMKViewReady", callback))

    fun onMKViewTitleUpdated(viewId: Long, title: String, callback: (Result<Unit>) -> Unit) =
        send("onMKViewTitleUpdated", listOf(viewId, title), ResultReply(2, "onMKViewTitleUpdated", callback))

    fun onMKViewError(viewId: Long, msg: String, url: String?, fatal: Boolean, callback: (Result<Unit>) -> Unit) =
        send("onMKViewError", listOf(viewId, msg, url, fatal), ResultReply(3, "onMKViewError", callback))

    /** Hands an H5 bridge call to Dart; a missing or malformed answer counts as unhandled. */
    fun flutterBridge(viewId: Long, namespace: String, method: String, params: Map<String, Any?>, callback: (Result<Boolean>) -> Unit) =
        send("flutterBridge", listOf(viewId, namespace, method, params)) { r ->
            val list = r as? List<*>
            when {
                list == null -> callback(Result.failure(PigeonErrors.createChannelErrorV2("flutterBridge")))
                list.size > 1 -> callback(Result.failure(ChannelException(list[0] as String, list[1] as String?, list[2] as String?)))
                else -> callback(Result.success(list.getOrNull(0) as? Boolean ?: false))
            }
        }
}

/** The sdk_momokit plugin: sets up the SDKMK host and global APIs and the Dart API of the MK views. */
class MKFlutterPlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val messenger = binding.binaryMessenger
        HostApiSetup.setUp(messenger, HostApiImpl.instance)
        GlobalApiSetup.setUp(messenger, HostApiImpl.instance)
        HostApiImpl.instance.flutterApi = MKFlutterApi(messenger)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        HostApiSetup.setUp(binding.binaryMessenger, null)
        GlobalApiSetup.setUp(binding.binaryMessenger, null)
        HostApiImpl.instance.flutterApi = null
    }
}
