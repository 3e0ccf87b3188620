package app.cosmos.push

import com.sigmob.sdk.newInterstitial.j_2
import io.flutter.plugin.common.BasicMessageChannel

internal suspend fun onToken(
    plugin: PushPlugin,
    typeCode: Int,
    token: String?,
    message: String?
) {
    // The callback ignores whatever result it receives.
    val callback: (Result<Unit>) -> Unit = {}
    val channelName = "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushListenerApi.onToken"
    // A null token or message is sent as an empty string, so the list never holds null.
    BasicMessageChannel<Any?>(
        plugin.sdkCosmosAndroidPushListenerApi.binaryMessenger,
        channelName,
        PushMessenger.messageCodec
    ).send(listOf(typeCode.toLong(), token.orEmpty(), message.orEmpty()), j_2(5, channelName, callback))
}
