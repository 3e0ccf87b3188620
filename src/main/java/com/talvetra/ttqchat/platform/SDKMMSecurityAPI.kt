package com.talvetra.ttqchat.platform

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** Device-security host API Dart calls (dev.flutter.pigeon.ttqchat.SDKMMSecurityAPI.*). */
interface SDKMMSecurityAPI {
    fun initSdk(accountId: String?, callback: (Result<Boolean>) -> Unit)
    fun getRaltalix(callback: (Result<String>) -> Unit)
    fun getRaltalixV3(): String?
    fun getCaid(): String?
    fun getAppleStoreAsaToken(): String?
    fun saveImageToAlbum(base64Image: String, callback: (Result<SaveMediaResult>) -> Unit)
    fun saveVideoToAlbum(filePath: String, callback: (Result<SaveMediaResult>) -> Unit)
    fun uploadPostBodyInfo(accountId: String?, raltalix: String?, source: SDKMMSecuritySource, client: String,
                           userAgent: String, callback: (Result<String>) -> Unit)

    companion object {
        val codec: MessageCodec<Any?> by lazy { APPBootAPIPigeonCodec() }

        /** Binds every method to [api] on [binaryMessenger], or unbinds them when [api] is null. */
        fun setUp(binaryMessenger: BinaryMessenger, api: SDKMMSecurityAPI?, messageChannelSuffix: String = "") {
            val suffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
            fun bind(method: String, call: (SDKMMSecurityAPI, List<Any?>, (Result<Any?>) -> Unit) -> Unit) =
                bindPigeon(binaryMessenger, "dev.flutter.pigeon.ttqchat.SDKMMSecurityAPI.$method$suffix", codec,
                    api?.let { a -> { args, done -> call(a, args, done) } })
            bind("initSdk") { a, args, done -> a.initSdk(args[0] as String?) { done(it) } }
            bind("getRaltalix") { a, _, done -> a.getRaltalix { done(it) } }
            bind("getRaltalixV3") { a, _, done -> done(Result.success(a.getRaltalixV3())) }
            bind("getCaid") { a, _, done -> done(Result.success(a.getCaid())) }
            bind("getAppleStoreAsaToken") { a, _, done -> done(Result.success(a.getAppleStoreAsaToken())) }
            bind("saveImageToAlbum") { a, args, done -> a.saveImageToAlbum(args[0] as String) { done(it) } }
            bind("saveVideoToAlbum") { a, args, done -> a.saveVideoToAlbum(args[0] as String) { done(it) } }
            bind("uploadPostBodyInfo") { a, args, done ->
                a.uploadPostBodyInfo(args[0] as String?, args[1] as String?, args[2] as SDKMMSecuritySource,
                    args[3] as String, args[4] as String) { done(it) }
            }
        }
    }
}
