/*
 * Exposes dynamic native-library loading to Flutter over one method channel. register installs a
 * handler that decodes each call's list arguments and forwards them to DynamicSoManager, and
 * unregister clears that handler. Every call is answered exactly once, with a value, with
 * notImplemented, or with an error built from a caught exception.
 */
package com.talvetra.ttqchat.util.dynamicso

import android.util.Log
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

object DynamicSoPlatformChannel {
    private const val TAG = "DynamicSoPlatformChannel"
    /**
     * The Dart side must open a channel with this same name for its calls to reach the handler.
     */
    private const val CHANNEL = "com.talvetra.ttqchat/dynamic_so"

    fun register(messenger: BinaryMessenger) {
        // Each call creates a fresh MethodChannel, and its handler replaces any earlier one on
        // this messenger and name.
        MethodChannel(messenger, CHANNEL).setMethodCallHandler { call, result ->
            try {
                when (call.method) {
                    "loadSoUrls" -> {
                        // Non-string items are dropped; an argument that is not a list becomes
                        // null and is still passed on.
                        val soUrls = (call.arguments as? List<*>)?.mapNotNull { it as? String }
                        DynamicSoManager.dynamicSo(soUrls)
                        result.success(null)
                    }

                    "loadSoConfigs" -> {
                        // An entry without a string url and a string version is skipped, so a list
                        // whose only entry lacks a version yields an empty list.
                        val soConfigs = (call.arguments as? List<*>)?.mapNotNull { item ->
                            val map = item as? Map<*, *> ?: return@mapNotNull null
                            val url = map["url"] as? String ?: return@mapNotNull null
                            val version = map["version"] as? String ?: return@mapNotNull null
                            DynamicSoManager.SoConfig(url = url, version = version)
                        }
                        DynamicSoManager.dynamicSoConfigs(soConfigs)
                        result.success(null)
                    }

                    "retryPendingDownloads" -> {
                        val soConfigs = (call.arguments as? List<*>)?.mapNotNull { item ->
                            val map = item as? Map<*, *> ?: return@mapNotNull null
                            val url = map["url"] as? String ?: return@mapNotNull null
                            val version = map["version"] as? String ?: return@mapNotNull null
                            DynamicSoManager.SoConfig(url = url, version = version)
                        }
                        DynamicSoManager.retryPendingDownloads(soConfigs)
                        result.success(null)
                    }

                    "checkDynamicSoReady" -> {
                        val soConfigs = (call.arguments as? List<*>)?.mapNotNull { item ->
                            val map = item as? Map<*, *> ?: return@mapNotNull null
                            val url = map["url"] as? String ?: return@mapNotNull null
                            val version = map["version"] as? String ?: return@mapNotNull null
                            DynamicSoManager.SoConfig(url = url, version = version)
                        }
                        // Replies with the result of areAllReady instead of null.
                        result.success(DynamicSoManager.areAllReady(soConfigs))
                    }

                    "remountSoPath" -> {
                        DynamicSoManager.remount()
                        result.success(null)
                    }

                    else -> result.notImplemented()
                }
            } catch (e: Exception) {
                // Any exception is logged, recorded as load_fail with the method name and message,
                // and then returned to Dart as a dynamic_so_error.
                Log.e(TAG, call.method, e)
                DynamicSoLogUtil.log(action = "load_fail", extra = "${call.method}|${e.message ?: e}")
                result.error("dynamic_so_error", e.message, null)
            }
        }
    }

    /**
     * Clearing the handler on a new channel object with the same name removes the registration
     * made by register.
     */
    fun unregister(messenger: BinaryMessenger) {
        MethodChannel(messenger, CHANNEL).setMethodCallHandler(null)
    }
}
