/*
 * Sends a pass-through message to Dart as a one-element argument list over the pass-through
 * channel, using the shared push codec.
 */
package app.cosmos.push

import com.sigmob.sdk.newInterstitial.j_2
import io.flutter.plugin.common.BasicMessageChannel

internal suspend fun onReceivePassThroughMessage(
    plugin: PushPlugin,
    message: MoMessage2
) {
    val callback: (Result<Unit>) -> Unit = {}
    // Must equal the name the Dart listener registers.
    val channelName = "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushListenerApi.onReceivePassThroughMessage"
    BasicMessageChannel<Any?>(
        plugin.sdkCosmosAndroidPushListenerApi.binaryMessenger,
        channelName,
        PushMessenger.messageCodec
    ).send(listOf(message), j_2(4, channelName, callback))
}
