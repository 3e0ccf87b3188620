/*
 * Registers native handlers for the player methods that the Dart side calls over Flutter platform
 * channels. setUp builds one BasicMessageChannel per method name, all sharing the lazily built
 * codec, and gives each one a PlayerMessageHandler. Each handler holds the same api object plus a
 * route number that selects which method it runs. Passing null instead clears the handler on every
 * one of those channels. Calling setUp again on the same messenger replaces the handlers
 * registered earlier, because each channel name keeps one handler.
 */
package medialive

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

object PlayerApiSetup {
    /**
     * Built on first use, then shared by every channel set up here, so all of them encode and
     * decode with the same codec instance (kind 13 of unnamed.ComponentId).
     */
    private val codec: Lazy<MessageCodec<Any?>> = lazy { unnamed.ComponentId(13) }

    /**
     * Reading codec.value builds the codec on the first call only. Kotlin's default lazy is
     * synchronized, so concurrent first calls still share one instance, and every channel below
     * uses that instance.
     */
    fun getCodec(): MessageCodec<Any?> = codec.value

    /** Sets up an instance of `SDKMediaLivePlayerApi` to handle messages through the `binaryMessenger`. */
    fun setUp(binaryMessenger: BinaryMessenger, api: ServiceConfigHolder?) {
        // Every block follows one pattern: a channel named after the Dart method, the shared
        // codec, and a handler whose route number must match the branch in
        // PlayerMessageHandler.onMessage that calls the same method. The numbers do not follow the
        // order of the blocks, so change both sides together when adding or moving a method.
        run {
            val channel = BasicMessageChannel(
                binaryMessenger, "dev.flutter.pigeon.sdk_medialive.SDKMediaLivePlayerApi.createPlayer", getCodec()
            )
            if (api != null) {
                // createPlayer uses route 8. It is the one branch that decodes a UserConfig
                // instead of a player id and replies with createPlayer's return value.
                channel.setMessageHandler(
                    PlayerMessageHandler(api, 8)
                )
            } else {
                // With a null api the channel gets no handler, which unregisters whatever an
                // earlier setUp attached to this name. The same holds for each method below.
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel(
                binaryMessenger, "dev.flutter.pigeon.sdk_medialive.SDKMediaLivePlayerApi.releasePlayer", getCodec()
            )
            if (api != null) {
                // Route 16 has no branch of its own in PlayerMessageHandler. It lands in the else
                // branch, which calls releasePlayer, so any number outside 0 to 15 would release a
                // player too.
                channel.setMessageHandler(
                    PlayerMessageHandler(api, 16)
                )
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel(
                binaryMessenger, "dev.flutter.pigeon.sdk_medialive.SDKMediaLivePlayerApi.setPlayerView", getCodec()
            )
            if (api != null) {
                // The api is typed as ServiceConfigHolder here, but every handler branch casts it
                // to LivePlayerManager inside its try. An api of another type therefore gets an
                // error reply on each call instead of a crash.
                channel.setMessageHandler(
                    PlayerMessageHandler(api, 0)
                )
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel(
                binaryMessenger, "dev.flutter.pigeon.sdk_medialive.SDKMediaLivePlayerApi.startPlay", getCodec()
            )
            if (api != null) {
                channel.setMessageHandler(
                    PlayerMessageHandler(api, 1)
                )
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel(
                binaryMessenger, "dev.flutter.pigeon.sdk_medialive.SDKMediaLivePlayerApi.stopPlay", getCodec()
            )
            if (api != null) {
                channel.setMessageHandler(
                    PlayerMessageHandler(api, 2)
                )
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel(
                binaryMessenger, "dev.flutter.pigeon.sdk_medialive.SDKMediaLivePlayerApi.pausePlay", getCodec()
            )
            if (api != null) {
                channel.setMessageHandler(
                    PlayerMessageHandler(api, 3)
                )
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel(
                binaryMessenger, "dev.flutter.pigeon.sdk_medialive.SDKMediaLivePlayerApi.resumePlay", getCodec()
            )
            if (api != null) {
                channel.setMessageHandler(
                    PlayerMessageHandler(api, 4)
                )
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel(
                binaryMessenger, "dev.flutter.pigeon.sdk_medialive.SDKMediaLivePlayerApi.seekTo", getCodec()
            )
            if (api != null) {
                channel.setMessageHandler(
                    PlayerMessageHandler(api, 5)
                )
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel(
                binaryMessenger, "dev.flutter.pigeon.sdk_medialive.SDKMediaLivePlayerApi.setBusinessType", getCodec()
            )
            if (api != null) {
                channel.setMessageHandler(
                    PlayerMessageHandler(api, 6)
                )
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel(
                binaryMessenger, "dev.flutter.pigeon.sdk_medialive.SDKMediaLivePlayerApi.setMute", getCodec()
            )
            if (api != null) {
                channel.setMessageHandler(
                    PlayerMessageHandler(api, 7)
                )
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel(
                binaryMessenger, "dev.flutter.pigeon.sdk_medialive.SDKMediaLivePlayerApi.setVolume", getCodec()
            )
            if (api != null) {
                // setVolume takes route 9 because createPlayer already claimed 8. Its branch
                // decodes the volume as a Double.
                channel.setMessageHandler(
                    PlayerMessageHandler(api,9)
                )
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel(
                binaryMessenger, "dev.flutter.pigeon.sdk_medialive.SDKMediaLivePlayerApi.setPlayerAudioEffect", getCodec()
            )
            if (api != null) {
                channel.setMessageHandler(
                    PlayerMessageHandler(api, 10)
                )
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel(
                binaryMessenger, "dev.flutter.pigeon.sdk_medialive.SDKMediaLivePlayerApi.getTextureIdFromPlayer", getCodec()
            )
            if (api != null) {
                // Route 11 does not delegate to a manager method. The handler reads the player's
                // texture id itself from the manager's players collection.
                channel.setMessageHandler(
                    PlayerMessageHandler(api, 11)
                )
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel(
                binaryMessenger, "dev.flutter.pigeon.sdk_medialive.SDKMediaLivePlayerApi.getVideoWidth", getCodec()
            )
            if (api != null) {
                channel.setMessageHandler(
                    PlayerMessageHandler(api, 12)
                )
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel(
                binaryMessenger, "dev.flutter.pigeon.sdk_medialive.SDKMediaLivePlayerApi.getVideoHeight", getCodec()
            )
            if (api != null) {
                channel.setMessageHandler(
                    PlayerMessageHandler(api, 13)
                )
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel(
                binaryMessenger, "dev.flutter.pigeon.sdk_medialive.SDKMediaLivePlayerApi.resetPlayer", getCodec()
            )
            if (api != null) {
                channel.setMessageHandler(
                    PlayerMessageHandler(api, 14)
                )
            } else {
                channel.setMessageHandler(null)
            }
        }
        run {
            val channel = BasicMessageChannel(
                binaryMessenger, "dev.flutter.pigeon.sdk_medialive.SDKMediaLivePlayerApi.getPlayStatus", getCodec()
            )
            if (api != null) {
                // getPlayStatus, route 15, is the last numbered branch, and its status value is
                // placed in a one-element reply list.
                channel.setMessageHandler(
                    PlayerMessageHandler(api, 15)
                )
            } else {
                channel.setMessageHandler(null)
            }
        }
    }
}
