/*
 * Wraps a Flutter method result so only the first success or error call is delivered, and posts
 * that reply through one main-looper Handler shared by all instances.
 */
package app.channel

import android.os.Handler
import android.os.Looper

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Delivers a single reply to a Flutter method call on the main thread; later replies are ignored.
 */
class ResultWrapper(@JvmField val call: MethodCall, @JvmField val result: MethodChannel.Result) {
    companion object {
        @JvmField
        val mainHandler = Handler(Looper.getMainLooper())
    }

    @JvmField
    var replied = false
    init {
        mainHandler.hasMessages(0)
    }

    fun success(value: Any?) {
        if (replied) {
            return
        }
        // The flag is set before posting, so a repeat call returns early even while the first
        // reply is still queued.
        replied = true
        mainHandler.post { result.success(value) }
    }

    fun error(value: Any?, errorCode: String, errorMessage: String?) {
        if (replied) {
            return
        }
        replied = true
        mainHandler.post { result.error(errorCode, errorMessage, value) }
    }
}
