/*
 * Binds each of the thirteen SDKXEngineLordaNixApi channels on a Flutter BinaryMessenger to a
 * GiftPlayerHost, or detaches them all when the host is null. Every channel shares the one lazily
 * built codec and gets its own LordaNixApiHandler whose id picks the decoding branch, so the
 * channel name alone decides which host call runs and how its arguments are read. Setting a
 * handler on a name that already has one replaces it, so repeated calls with the same suffix
 * overwrite rather than add.
 */
package app.lordanix

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

@Suppress("UNCHECKED_CAST")
object LordaNixApiSetup {
    /** The codec used by all APIs. */
    val codec: MessageCodec<Any?> by lazy {
        // Created on first access and then shared by every channel below; the default lazy mode is
        // synchronized, so concurrent first accesses still get one instance.
        unnamed.ComponentId(5)
    }
    /** Sets up an instance of `GiftPlayerHost` to handle messages through the `binaryMessenger`. */
    @JvmOverloads
    fun setUp(binaryMessenger: BinaryMessenger, api: GiftPlayerHost?, messageChannelSuffix: String = "") {
        // With suffix "abc" the initSDK channel ends in initSDK.abc, while the default empty
        // suffix adds no dot, so two hosts can share one messenger only under distinct suffixes.
        val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
        // Each block binds one channel to a handler whose id selects its branch in
        // LordaNixApiHandler. Each name and id pair must match that class, for example initSDK
        // with 4.
        run {
            // The name is the fixed prefix plus the method name plus the suffix, and it must match
            // the Dart side exactly or messages for it find no handler.
            val initSDKChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_xengine.SDKXEngineLordaNixApi.initSDK$separatedMessageChannelSuffix", codec)
            // A null api installs a null handler instead of skipping the channel, so calling
            // setUp(messenger, null) with the same suffix unregisters every channel an earlier
            // call registered.
            if (api != null) {
                initSDKChannel.setMessageHandler(LordaNixApiHandler(api, 4))
            } else {
                initSDKChannel.setMessageHandler(null)
            }
        }
        run {
            val createPlayerChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_xengine.SDKXEngineLordaNixApi.createPlayer$separatedMessageChannelSuffix", codec)
            if (api != null) {
                // Id 8 routes to createPlayer, which reads width and height rather than a player
                // id.
                createPlayerChannel.setMessageHandler(LordaNixApiHandler(api, 8))
            } else {
                createPlayerChannel.setMessageHandler(null)
            }
        }
        run {
            val disposePlayerChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_xengine.SDKXEngineLordaNixApi.disposePlayer$separatedMessageChannelSuffix", codec)
            if (api != null) {
                disposePlayerChannel.setMessageHandler(LordaNixApiHandler(api, 9))
            } else {
                disposePlayerChannel.setMessageHandler(null)
            }
        }
        run {
            val playGiftChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_xengine.SDKXEngineLordaNixApi.playGift$separatedMessageChannelSuffix", codec)
            if (api != null) {
                // Id 10 routes to playGift, whose second argument must decode as
                // SDKXEGiftObjectOptions through the shared codec.
                playGiftChannel.setMessageHandler(LordaNixApiHandler(api, 10))
            } else {
                playGiftChannel.setMessageHandler(null)
            }
        }
        run {
            val stopPlayingChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_xengine.SDKXEngineLordaNixApi.stopPlaying$separatedMessageChannelSuffix", codec)
            if (api != null) {
                stopPlayingChannel.setMessageHandler(LordaNixApiHandler(api, 11))
            } else {
                stopPlayingChannel.setMessageHandler(null)
            }
        }
        run {
            val updateRendererSizeChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_xengine.SDKXEngineLordaNixApi.updateRendererSize$separatedMessageChannelSuffix", codec)
            if (api != null) {
                // Id 12 has no branch of its own and reaches the else branch of
                // LordaNixApiHandler. The channel is named updateRendererSize while the host
                // method is updateRenderSize.
                updateRendererSizeChannel.setMessageHandler(LordaNixApiHandler(api, 12))
            } else {
                // Clearing uses the channel name, so this removes the updateRendererSize handler
                // even though the host method is spelled differently.
                updateRendererSizeChannel.setMessageHandler(null)
            }
        }
        run {
            val isPlayingChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_xengine.SDKXEngineLordaNixApi.isPlaying$separatedMessageChannelSuffix", codec)
            if (api != null) {
                // Ids need not follow the order in which channels are registered; isPlaying is
                // registered seventh yet uses id 0.
                isPlayingChannel.setMessageHandler(LordaNixApiHandler(api, 0))
            } else {
                isPlayingChannel.setMessageHandler(null)
            }
        }
        run {
            val getTextureIdChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_xengine.SDKXEngineLordaNixApi.getTextureId$separatedMessageChannelSuffix", codec)
            if (api != null) {
                getTextureIdChannel.setMessageHandler(LordaNixApiHandler(api, 1))
            } else {
                getTextureIdChannel.setMessageHandler(null)
            }
        }
        run {
            val setPlayerTypeChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_xengine.SDKXEngineLordaNixApi.setPlayerType$separatedMessageChannelSuffix", codec)
            if (api != null) {
                setPlayerTypeChannel.setMessageHandler(LordaNixApiHandler(api, 2))
            } else {
                setPlayerTypeChannel.setMessageHandler(null)
            }
        }
        run {
            val setHotfixPatchChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_xengine.SDKXEngineLordaNixApi.setHotfixPatch$separatedMessageChannelSuffix", codec)
            if (api != null) {
                // Id 3 routes to setHotfixPatch, which passes its string argument straight to the
                // host.
                setHotfixPatchChannel.setMessageHandler(LordaNixApiHandler(api, 3))
            } else {
                setHotfixPatchChannel.setMessageHandler(null)
            }
        }
        run {
            val setLogEnableChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_xengine.SDKXEngineLordaNixApi.setLogEnable$separatedMessageChannelSuffix", codec)
            if (api != null) {
                setLogEnableChannel.setMessageHandler(LordaNixApiHandler(api, 5))
            } else {
                setLogEnableChannel.setMessageHandler(null)
            }
        }
        run {
            val setVolumeChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_xengine.SDKXEngineLordaNixApi.setVolume$separatedMessageChannelSuffix", codec)
            if (api != null) {
                // Id 6 routes to setVolume, whose second argument must decode as a Double.
                setVolumeChannel.setMessageHandler(LordaNixApiHandler(api, 6))
            } else {
                setVolumeChannel.setMessageHandler(null)
            }
        }
        run {
            val setMutedChannel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_xengine.SDKXEngineLordaNixApi.setMuted$separatedMessageChannelSuffix", codec)
            if (api != null) {
                // Id 7, in the last block, completes ids 0 to 12 with each used once, so no two
                // channels share a branch.
                setMutedChannel.setMessageHandler(LordaNixApiHandler(api, 7))
            } else {
                setMutedChannel.setMessageHandler(null)
            }
        }
    }
}
