package com.talvetra.ttqchat.platform

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** Codec of the app's Pigeon APIs: SaveMediaResult (129), SDKMMSecuritySource (130), APPHTTPResponse (131). */
class APPBootAPIPigeonCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            129.toByte() -> (readValue(buffer) as Number?)?.let { SaveMediaResult.ofRaw(it.toInt()) }
            130.toByte() -> (readValue(buffer) as Number?)?.let { SDKMMSecuritySource.ofRaw(it.toInt()) }
            131.toByte() -> (readValue(buffer) as? List<Any?>)?.let { APPHTTPResponse.fromList(it) }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is SaveMediaResult -> { stream.write(129); writeValue(stream, value.raw) }
            is SDKMMSecuritySource -> { stream.write(130); writeValue(stream, value.raw) }
            is APPHTTPResponse -> { stream.write(131); writeValue(stream, value.toList()) }
            else -> super.writeValue(stream, value)
        }
    }
}
