/*
 * Sends a clicked notification to Dart as a one-element argument list over the click channel,
 * using the shared push codec.
 */
package app.cosmos.push

import com.sigmob.sdk.newInterstitial.j_2
import io.flutter.plugin.common.BasicMessageChannel

internal suspend fun onNotificationClick(
    plugin: PushPlugin,
    notification: NotifyMessage
) {
    val callback: (Result<Unit>) -> Unit = {}
    // The Dart listener must register exactly this channel name.
    val channelName = "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushListenerApi.onNotificationClick"
    BasicMessageChannel<Any?>(
        plugin.sdkCosmosAndroidPushListenerApi.binaryMessenger,
        channelName,
        PushMessenger.messageCodec
    ).send(listOf(notification), j_2(3, channelName, callback))
}
