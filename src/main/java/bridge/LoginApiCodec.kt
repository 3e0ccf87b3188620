package bridge

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * Codec of the SDKCosmosLoginAPI channels (the login type set, kind 6 of unnamed.ComponentId):
 * OperatorsType (129) as its value, PreLoginResult (130) and LoginResult (131) as lists.
 */
@Suppress("UNCHECKED_CAST")
class LoginApiCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            129.toByte() -> (readValue(buffer) as Number?)?.let { OperatorsType.values().firstOrNull { e -> e.value == it.toInt() } }
            130.toByte() -> (readValue(buffer) as? List<Any?>)?.let {
                PreLoginResult(it[0] as Boolean, it[1] as OperatorsType?, it[2] as String?, it[3] as String?, it[4] as String?)
            }
            131.toByte() -> (readValue(buffer) as? List<Any?>)?.let {
                LoginResult(it[0] as Boolean, it[1] as OperatorsType?, it[2] as String?, it[3] as String?, it[4] as String?,
                    it[5] as String?, it[6] as Map<String, Any>?)
            }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is OperatorsType -> { stream.write(129); writeValue(stream, value.value) }
            is PreLoginResult -> { stream.write(130); writeValue(stream, listOf(value.success, value.source, value.resultCode, value.desc, value.securityPhone)) }
            is LoginResult -> { stream.write(131); writeValue(stream, listOf(value.success, value.source, value.resultCode, value.desc, value.token, value.accessCode, value.resultDict)) }
            else -> super.writeValue(stream, value)
        }
    }
}
