package app.cosmos.push

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** The SDKCosmosAndroidPushApi host API; PushApiHandler casts it to PushPlugin for each call. */
interface ApiChannels

/** The Pigeon notification type the push codec carries (tag 134); same fields as SDKMoNotify. */
typealias NotifyMessage = SDKMoNotify

/** Push vendors Dart can switch on (codec tag 132). */
enum class PushVendor(val value: Int) { XIAOMI(0), HUAWEI(1), HONOR(2), MEIZU(3), OPPO(4), VIVO(5) }

/** Kind of an SDK command result (codec tag 133); [code] is the SDK's command type code. */
enum class PushMessageType(val value: Int, val code: Int) {
    NONE(0, 0), REGISTER(1, 1), UNREGISTER(2, 2), SET_ALIAS(3, 3), UNSET_ALIAS(4, 4), SET_TAG(5, 5), UNSET_TAG(6, 6)
}

/** Push server of the iOS API (codec tag 129). */
enum class ServerType(val value: Int) { DEVELOP(0), PRODUCT(1) }

/** The push Pigeon codec: enums as their value, data classes as field lists. */
open class PushApiCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type) {
        129.toByte() -> (readValue(buffer) as Number?)?.let { v -> ServerType.values().firstOrNull { it.value == v.toInt() } }
        132.toByte() -> (readValue(buffer) as Number?)?.let { v -> PushVendor.values().firstOrNull { it.value == v.toInt() } }
        133.toByte() -> (readValue(buffer) as Number?)?.let { v -> PushMessageType.values().firstOrNull { it.value == v.toInt() } }
        134.toByte() -> (readValue(buffer) as? List<Any?>)?.let {
            SDKMoNotify(it[0] as String?, it[1] as String?, it[2] as String?, it[3] as String?, it[4] as String?,
                it[5] as String?, it[6] as Long?, it[7] as String?, it[8] as Long?, it[9] as String?, it[10] as Long?,
                it[11] as Long?, it[12] as Long?, it[13] as Long?, it[14] as Long?, it[15] as Long?, it[16] as Boolean?,
                it[17] as Boolean?, it[18] as String?, it[19] as Long?, it[20] as Long?, it[21] as Map<*, *>?)
        }
        135.toByte() -> (readValue(buffer) as? List<Any?>)?.let {
            MoMessage2(it[0] as String?, it[2] as Long?, it[1] as String?, it[3] as Long?, it[4] as String?)
        }
        else -> super.readValueOfType(type, buffer)
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is ServerType -> { stream.write(129); writeValue(stream, value.value.toLong()) }
            is PushVendor -> { stream.write(132); writeValue(stream, value.value.toLong()) }
            is PushMessageType -> { stream.write(133); writeValue(stream, value.value.toLong()) }
            is SDKMoNotify -> { stream.write(134); writeValue(stream, value.let { listOf<Any?>(it.id, it.toPkg, it.type, it.title, it.desc, it.action, it.actionType, it.icon, it.sound, it.soundType, it.backgroundShow, it.vibrate, it.light, it.time, it.showTime, it.showExpire, it.popNotify, it.autoCancel, it.channelId, it.logType, it.multi, it.data) }) }
            is MoMessage2 -> { stream.write(135); writeValue(stream, value.let { listOf<Any?>(it.id, it.toPkg, it.time, it.type, it.text) }) }
            else -> super.writeValue(stream, value)
        }
    }
}

/** Replies to a Pigeon call with a Boolean result or a wrapped error. */
class ResultCallback(val reply: BasicMessageChannel.Reply<Any?>, val kind: Int) : (Result<Boolean>) -> Unit {
    override fun invoke(result: Result<Boolean>) {
        val error = result.exceptionOrNull()
        reply.reply(if (error != null) com.google.android.gms.internal.measurement.d4.e(error) else listOf(result.getOrNull()))
    }

    fun success(value: Boolean) = invoke(Result.success(value))
}

/** Reply holder of an iOS push call that answers later (registerToken has no Android answer). */
class ReplyCallback(val reply: BasicMessageChannel.Reply<Any?>, val kind: Int) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        val error = result.exceptionOrNull()
        reply.reply(if (error != null) com.google.android.gms.internal.measurement.d4.e(error) else listOf(null))
    }
}
