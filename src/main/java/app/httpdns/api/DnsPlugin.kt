/*
 * Creates a CallSession from the engine binding when attached and registers it as the
 * SdkHttpDnsApi handler under Defaults.COMPONENT, then registers null when detached. A
 * CustomRequestExecutor left in the companion's pendingHandler before attachment is moved onto the
 * new session and then cleared. The companion's instance is set to the most recently attached
 * plugin.
 */
package app.httpdns.api

import com.talvetra.ttqchat.dns.CustomRequestExecutor
import io.flutter.embedding.engine.plugins.FlutterPlugin
import session.CallSession

class DnsPlugin : FlutterPlugin {
    @JvmField
    var handler: CallSession? = null
    @JvmField
    var queuedHandler: CustomRequestExecutor? = null

    companion object {
        @JvmField
        var instance: DnsPlugin? = null
        @JvmField
        var pendingHandler: CustomRequestExecutor? = null
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        handler =
            CallSession(
                flutterPluginBinding.applicationContext, flutterPluginBinding.binaryMessenger
            )
        instance = this
        // An executor registered before attachment is handed to the new session.
        val pending = pendingHandler
        if (pending != null) {
            val current = handler
            if (current != null) {
                current.requestExecutor = pending
            } else {
                queuedHandler = pending
            }
            pendingHandler = null
        }
        // Applies an executor queued on this plugin instance, then clears it so it is applied only
        // once.
        val queued = queuedHandler
        if (queued != null) {
            handler?.requestExecutor = queued
            queuedHandler = null
        }
        SdkHttpDnsApi.setUp(
            Defaults.COMPONENT,
            flutterPluginBinding.binaryMessenger,
            handler
        )
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The companion's instance is left pointing at this plugin after detachment.
        handler = null
        SdkHttpDnsApi.setUp(Defaults.COMPONENT, binding.binaryMessenger, null)
    }
}
