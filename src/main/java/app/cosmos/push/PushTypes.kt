package app.cosmos.push

import io.flutter.plugin.common.BasicMessageChannel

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
