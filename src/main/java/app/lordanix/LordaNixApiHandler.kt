/*
 * Turns a Pigeon message for one channel into typed positional arguments and calls the matching
 * GiftPlayerHost member, or, for initSDK, XEnginePreferences.initSDK with the host's context. It
 * then replies with a one-element list. LordaNixApiSetup creates one instance per channel with a
 * fixed id, so the when over callId acts as the routing table: the channel fixes the id, and the
 * id fixes the argument layout and the target call. Nothing is kept between messages besides the
 * host reference.
 */
package app.lordanix

import com.google.android.gms.internal.measurement.d4
import com.dorviria.xeengine.XEnginePreferences
import io.flutter.plugin.common.BasicMessageChannel

/**
 * Handles one Pigeon channel on behalf of GiftPlayerHost. Each channel gets its own instance, and
 * callId picks the branch below, so these ids must match the ones LordaNixApiSetup.setUp assigns.
 */
class LordaNixApiHandler(
    private val api: GiftPlayerHost,
    private val callId: Int,
) : BasicMessageChannel.MessageHandler<Any?> {
    /**
     * Every reply is a list. It holds one element: the result, or null for calls that return
     * nothing. Failures from the host are replaced by what d4.e builds. The
     * argument casts sit outside the try, so a malformed message throws here and no reply is sent.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // callId never changes after construction, so every message on one channel takes the same
        // branch; any id other than 0 to 11 lands in the else branch.
        when (callId) {
            0 -> {
                // A null or non-list message fails this cast, and a list shorter than the branch
                // expects fails the index read below.
                val args = message as List<*>
                // The id must already be a Long; an integer decoded as another type fails the cast
                // instead of being widened.
                val playerIdArg = args[0] as Long
                val wrapped: List<Any?> = try {
                    // A successful call replies with a single-element list such as [true], so the
                    // Dart side reads the flag at index 0.
                    listOf(api.isPlaying(playerIdArg))
                } catch (exception: Throwable) {
                    d4.e(exception)
                }
                reply.reply(wrapped)
            }
            1 -> {
                val args = message as List<*>
                val playerIdArg = args[0] as Long
                val wrapped: List<Any?> = try {
                    listOf(api.getTextureId(playerIdArg))
                } catch (exception: Throwable) {
                    d4.e(exception)
                }
                reply.reply(wrapped)
            }
            2 -> {
                val args = message as List<*>
                val playerIdArg = args[0] as Long
                // Arguments are positional: index 0 is the player id and index 1 the media type
                // string, passed to the host unchanged.
                val mediaTypeArg = args[1] as String
                val wrapped: List<Any?> = try {
                    api.setPlayerType(playerIdArg, mediaTypeArg)
                    // The host returns nothing, so success is signalled by [null], which keeps the
                    // reply one element long like the result-bearing calls.
                    listOf(null)
                } catch (exception: Throwable) {
                    d4.e(exception)
                }
                reply.reply(wrapped)
            }
            3 -> {
                val args = message as List<*>
                val playerIdArg = args[0] as Long
                val dataArg = args[1] as String
                val wrapped: List<Any?> = try {
                    api.setHotfixPatch(playerIdArg, dataArg)
                    listOf(null)
                } catch (exception: Throwable) {
                    d4.e(exception)
                }
                reply.reply(wrapped)
            }
            4 -> {
                val args = message as List<*>
                val appIdArg = args[0] as String
                val appKeyArg = args[1] as String
                // The arguments are read in the order app id, app key, soft-decode flag; swapping
                // the two strings on the Dart side would not be caught by these casts.
                val softDecodeArg = args[2] as Boolean
                val wrapped: List<Any?> = try {
                    // This branch calls no host method and takes no player id: it only reads
                    // api.context and forwards the three arguments to XEnginePreferences.initSDK.
                    XEnginePreferences.initSDK(api.context, appIdArg, appKeyArg, softDecodeArg)
                    listOf(null)
                } catch (exception: Throwable) {
                    d4.e(exception)
                }
                reply.reply(wrapped)
            }
            5 -> {
                val args = message as List<*>
                val playerIdArg = args[0] as Long
                val enableArg = args[1] as Boolean
                val wrapped: List<Any?> = try {
                    api.setLogEnable(playerIdArg, enableArg)
                    listOf(null)
                } catch (exception: Throwable) {
                    d4.e(exception)
                }
                reply.reply(wrapped)
            }
            6 -> {
                val args = message as List<*>
                val playerIdArg = args[0] as Long
                // The volume must be decoded as a Double; a value decoded as Long fails here.
                val volumeArg = args[1] as Double
                val wrapped: List<Any?> = try {
                    api.setVolume(playerIdArg, volumeArg)
                    listOf(null)
                } catch (exception: Throwable) {
                    d4.e(exception)
                }
                reply.reply(wrapped)
            }
            7 -> {
                val args = message as List<*>
                val playerIdArg = args[0] as Long
                val mutedArg = args[1] as Boolean
                val wrapped: List<Any?> = try {
                    api.setMuted(playerIdArg, mutedArg)
                    listOf(null)
                } catch (exception: Throwable) {
                    d4.e(exception)
                }
                reply.reply(wrapped)
            }
            8 -> {
                val args = message as List<*>
                // createPlayer takes no player id, so index 0 is the width and index 1 the height,
                // both as Long.
                val widthArg = args[0] as Long
                val heightArg = args[1] as Long
                val wrapped: List<Any?> = try {
                    listOf(api.createPlayer(widthArg, heightArg))
                } catch (exception: Throwable) {
                    d4.e(exception)
                }
                reply.reply(wrapped)
            }
            9 -> {
                val args = message as List<*>
                val playerIdArg = args[0] as Long
                val wrapped: List<Any?> = try {
                    api.disposePlayer(playerIdArg)
                    listOf(null)
                } catch (exception: Throwable) {
                    d4.e(exception)
                }
                reply.reply(wrapped)
            }
            10 -> {
                val args = message as List<*>
                val playerIdArg = args[0] as Long
                // The options must already be an SDKXEGiftObjectOptions, so the codec has to
                // decode that type itself; a plain list or map here fails the cast.
                val optionsArg = args[1] as SDKXEGiftObjectOptions
                val wrapped: List<Any?> = try {
                    api.playGift(playerIdArg, optionsArg)
                    listOf(null)
                } catch (exception: Throwable) {
                    d4.e(exception)
                }
                reply.reply(wrapped)
            }
            11 -> {
                val args = message as List<*>
                val playerIdArg = args[0] as Long
                val wrapped: List<Any?> = try {
                    api.stopPlaying(playerIdArg)
                    listOf(null)
                } catch (exception: Throwable) {
                    d4.e(exception)
                }
                reply.reply(wrapped)
            }
            else -> {
                // Only id 12, from the updateRendererSize channel, is expected here; the arguments
                // are player id, width and height, in that order.
                val args = message as List<*>
                val playerIdArg = args[0] as Long
                val widthArg = args[1] as Long
                val heightArg = args[2] as Long
                val wrapped: List<Any?> = try {
                    api.updateRenderSize(playerIdArg, widthArg, heightArg)
                    listOf(null)
                } catch (exception: Throwable) {
                    d4.e(exception)
                }
                reply.reply(wrapped)
            }
        }
    }
}
