/*
 * Runs one player method for each message that arrives on a player channel, chosen by the route
 * number fixed at construction. Each branch decodes its arguments by position from the incoming
 * list and calls the matching method on the api cast to LivePlayerManager. It then replies once
 * with a list. On success that list holds the result, or null for methods without one, as its
 * single element; on failure it is whatever EventTracker.wrapError builds from the thrown error.
 * Throwables from the call, including the cast, are caught, so call failures reach the Dart side
 * as an error reply.
 */
package medialive

import util.FileReader2 as EventTracker
import engine.PlayerWrapper
import io.flutter.plugin.common.BasicMessageChannel
import app.live.player.LivePlayerManager
import medialive.SDKMediaLiveAudioEffectPreset

/** Handles one `SDKMediaLivePlayerApi` method, selected by [route]. */
class PlayerMessageHandler(
    private val api: ServiceConfigHolder, private val route: Int
) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(
        message: Any?,
        reply: BasicMessageChannel.Reply<Any?>
    ) {

        // The route numbers are the ones passed by PlayerApiSetup.setUp and are not ordered by
        // method name.
        when (route) {
            0 -> {
                // Argument casts run before the try. A message that is not a list, is too short,
                // or holds another type at a position therefore throws out of onMessage instead of
                // producing a wrapped error reply.
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                var wrapped: List<Any?>
                try {
                    (api as LivePlayerManager).setPlayerView(playerIdArg)
                    // Methods with no result reply with a one-element list holding null. This
                    // keeps the same shape as the methods that return a value.
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    // The error reply comes from EventTracker.wrapError, and its layout is decided
                    // there, not here.
                    wrapped = EventTracker.wrapError(exception)
                }
                // The reply is sent after the try/catch, so each branch calls reply exactly once
                // whether the call succeeded or failed.
                reply.reply(wrapped)
            }

            1 -> {
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                // The second element must already be decoded as a PlayerConfig, so the codec has
                // to produce that type at this position.
                val configArg = args[1] as PlayerConfig
                var wrapped: List<Any?>
                try {
                    (api as LivePlayerManager).startPlay(playerIdArg, configArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            2 -> {
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                var wrapped: List<Any?>
                try {
                    (api as LivePlayerManager).stopPlay(playerIdArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            3 -> {
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                var wrapped: List<Any?>
                try {
                    (api as LivePlayerManager).pausePlay(playerIdArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            4 -> {
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                var wrapped: List<Any?>
                try {
                    (api as LivePlayerManager).resumePlay(playerIdArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            5 -> {
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                val positionSecondsArg = args[1] as Long
                var wrapped: List<Any?>
                try {
                    (api as LivePlayerManager).seekTo(playerIdArg, positionSecondsArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            6 -> {
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                val businessTypeArg = args[1] as Long
                var wrapped: List<Any?>
                try {
                    (api as LivePlayerManager).setBusinessType(playerIdArg, businessTypeArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            7 -> {
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                val muteArg = args[1] as Boolean
                var wrapped: List<Any?>
                try {
                    (api as LivePlayerManager).setMute(playerIdArg, muteArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            8 -> {
                val args = message as List<Any?>
                // Unlike every other branch, index 0 here is a UserConfig and not a player id.
                val configArg = args[0] as UserConfig
                var wrapped: List<Any?>
                try {
                    // createPlayer's return value goes straight into the reply list, so whatever
                    // it returns, null included, is what the Dart side receives.
                    wrapped = listOf<Any?>((api as LivePlayerManager).createPlayer(configArg))
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            9 -> {
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                // Volume must arrive as a Double. An integer-typed value at this position fails
                // the cast before the try.
                val volumeArg = args[1] as Double
                var wrapped: List<Any?>
                try {
                    (api as LivePlayerManager).setVolume(playerIdArg, volumeArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            10 -> {
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                // The preset at index 1 must already be decoded into SDKMediaLiveAudioEffectPreset
                // by the codec.
                val configArg = args[1] as SDKMediaLiveAudioEffectPreset
                var wrapped: List<Any?>
                try {
                    (api as LivePlayerManager).setAudioEffect(playerIdArg, configArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            11 -> {
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                var wrapped: List<Any?>
                try {
                    val manager = api as LivePlayerManager
                    // Narrowing to Int keeps only the low 32 bits, so an id of 4294967297 looks up
                    // player 1.
                    val playerId = playerIdArg.toInt()
                    // The lookup uses that Int id on the manager's players collection directly,
                    // bypassing any manager method.
                    val player: PlayerWrapper? = manager.players[playerId]
                    if (player == null) {
                        // A missing player becomes an error reply through the catch below, not a
                        // -1 result. A missing player is therefore reported differently from a
                        // player without a texture.
                        throw Exception("Player not found: $playerId")
                    }
                    // A player without a texture reports -1.
                    val textureId = player.textureId
                    // A texture id of 7 gives the reply [7], and a null texture id gives [-1].
                    wrapped = listOf<Any?>(textureId ?: -1L)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            12 -> {
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                var wrapped: List<Any?>
                try {
                    // getVideoWidth here and getVideoHeight in route 13 both reply with the
                    // manager's value as the single list element, null included.
                    wrapped = listOf<Any?>((api as LivePlayerManager).getVideoWidth(playerIdArg))
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            13 -> {
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                var wrapped: List<Any?>
                try {
                    wrapped = listOf<Any?>((api as LivePlayerManager).getVideoHeight(playerIdArg))
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            14 -> {
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                var wrapped: List<Any?>
                try {
                    (api as LivePlayerManager).resetPlayer(playerIdArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            15 -> {
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                var wrapped: List<Any?>
                try {
                    wrapped = listOf<Any?>(
                        (api as LivePlayerManager).getPlayStatus(
                            playerIdArg
                        )
                    )
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            else -> {
                // Every route not matched above releases the player named at index 0. From
                // PlayerApiSetup the only such route is 16.
                val args = message as List<Any?>
                val playerIdArg = args[0] as Long
                var wrapped: List<Any?>
                try {
                    (api as LivePlayerManager).releasePlayer(playerIdArg)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
        }
    }

}
