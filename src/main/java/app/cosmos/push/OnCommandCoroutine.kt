/*
 * Turns a numeric command type into a PushMessageType and sends type, timestamp and payload to
 * Dart over the command channel.
 */
package app.cosmos.push

import com.sigmob.sdk.newInterstitial.j_2
import io.flutter.plugin.common.BasicMessageChannel

internal suspend fun onCommand(
    plugin: PushPlugin,
    typeCode: Int,
    timestamp: Int,
    payload: String?
) {
    // A code that matches no entry falls back to NONE.
    val type = PushMessageType.values().firstOrNull { it.code == typeCode } ?: PushMessageType.NONE
    val callback: (Result<Unit>) -> Unit = {}
    val channelName = "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushListenerApi.onCommand"
    // A null payload is sent as an empty string, and the timestamp is widened to Long.
    BasicMessageChannel<Any?>(
        plugin.sdkCosmosAndroidPushListenerApi.binaryMessenger,
        channelName,
        PushMessenger.messageCodec
    ).send(listOf(type, timestamp.toLong(), payload.orEmpty()), j_2(2, channelName, callback))
}
