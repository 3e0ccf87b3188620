/*
 * Routes messages from a Flutter BasicMessageChannel to a LiveEngineManager, and the opcode fixed
 * at construction picks which operation this handler instance performs. Each message is a
 * positional List of arguments. A branch casts those arguments to the expected types, then either
 * calls a manager method or reads the manager's engines lookup itself. On success it replies with
 * a one-element list holding the result, or null for operations that return nothing. A Throwable
 * raised inside a branch's try block, including a failed cast of target, is converted by
 * EventTracker.wrapError and sent as the reply.
 */
package medialive

import android.util.Log
import androidx.core.content.a_2
import com.google.android.gms.internal.measurement.b4
import app.channel3.LiveEngineManager
import io.flutter.plugin.common.BasicMessageChannel
import unnamed.StringUtils
import util.FileReader2 as EventTracker

// Handles one host API method of the media live channel; opcode selects which.
class LiveCallHandler(
    val target: ConfigHolder, val opcode: Int
) : BasicMessageChannel.MessageHandler<Any?> {

    /**
     * Dispatches on opcode, which never changes for this handler, so a given registered handler
     * always runs the same branch. Each branch decodes its arguments from message before entering
     * its try block, so only exceptions thrown after decoding come back through wrapError. Values
     * 0 through 28 each have their own branch. Every other value, negative ones included, falls
     * into the else branch.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (opcode) {
            // Checks that the room's engine exists, then hands the effect id, a message and a tag
            // to a_2.z. No manager method is called here, and success replies with a null payload.
            0 -> {
                // Starts as a one-element list holding null. It is replaced either by the success
                // payload or by wrapError's result, and it is what reply receives in both
                // outcomes.
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                val effectId = args[1] as Long
                try {
                    // The cast of target sits inside the try, so a ConfigHolder that is not a
                    // LiveEngineManager produces an error reply instead of escaping onMessage.
                    val manager = target as LiveEngineManager
                    // toInt keeps only the low 32 bits of the Long, so a room id of 4294967298
                    // looks up key 2. Every branch that reads engines directly does the same
                    // conversion.
                    val id = roomId.toInt()
                    if (manager.engines[id] == null) {
                        // StringUtils.appendInt builds the thrown message from the id and the
                        // prefix, and the catch below turns it into the error reply.
                        throw Exception(StringUtils.appendInt(id, "Engine not found: "))
                    }
                    a_2.z(effectId.toInt(), "Stopping effect: ", "MMLiveEngineWrapper")
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    // wrapError receives the Throwable itself, so the shape of a failure reply is
                    // whatever that helper builds. Every branch uses this same catch.
                    wrapped = EventTracker.wrapError(exception)
                }
                // reply runs after the try in both outcomes, so a handled failure still answers
                // the Dart side.
                reply.reply(wrapped)
            }
            // Performs the same existence check as opcode 0 but takes no effect id. The only work
            // after the check is a debug log line, and success replies with null.
            1 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                try {
                    val manager = target as LiveEngineManager
                    val id = roomId.toInt()
                    if (manager.engines[id] == null) {
                        throw Exception(StringUtils.appendInt(id, "Engine not found: "))
                    }
                    Log.d("MMLiveEngineWrapper", "Stopping all effects")
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            // The transcoding at index 3 is cast as nullable, so a null there is passed through to
            // joinRoom. Opcode 24, by contrast, requires a non-null Transcoding. Whatever joinRoom
            // returns becomes the reply payload.
            2 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                val mediaConfig = args[1] as MediaConfig
                val roomConfig = args[2] as RoomParams
                val transcoding = args[3] as Transcoding?
                try {
                    wrapped = listOf<Any?>((target as LiveEngineManager).joinRoom(roomId, mediaConfig, roomConfig, transcoding))
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            3 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                val effectId = args[1] as Long
                // The message carries effectId before volume, but setEffectVolume below receives
                // volume first and effectId last.
                val volume = args[2] as Double
                try {
                    (target as LiveEngineManager).setEffectVolume(roomId, volume, effectId)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            // Applies one volume to every effect of the room through the manager, which handles
            // any engine lookup and failure for this case.
            4 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                val volume = args[1] as Double
                try {
                    (target as LiveEngineManager).setAllEffectsVolume(roomId, volume)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            // Unlike most branches, this one reaches into the engine objects itself, and only a
            // missing engine entry throws.
            5 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                val enable = args[1] as Boolean
                try {
                    val manager = target as LiveEngineManager
                    val id = roomId.toInt()
                    val engine = manager.engines[id] ?: throw Exception("Engine not found: $id")
                    // Each step of this chain is null-conditional. If the inner engine, room or
                    // pusher is null, the call is skipped and the caller still gets a success
                    // reply carrying null.
                    engine.engine?.room?.pusher?.setEnableSpeakerphone(enable)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            6 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                val enable = args[1] as Boolean
                try {
                    (target as LiveEngineManager).setInEarMonitoring(roomId, enable)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            // Confirms that the engine exists and makes no further query. Any existing engine
            // yields the constant 0L, and a missing one yields the wrapped error.
            7 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                try {
                    val manager = target as LiveEngineManager
                    val id = roomId.toInt()
                    if (manager.engines[id] == null) {
                        throw Exception("Engine not found: $id")
                    }
                    wrapped = listOf<Any?>(0L)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            8 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                // The cast requires this element to already be a LiveAudioVolumeConfig object, not
                // a raw map. A mismatch fails during decoding, before the try.
                val config = args[1] as LiveAudioVolumeConfig
                try {
                    (target as LiveEngineManager).setAudioVolumeConfig(roomId, config)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            9 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                // BeautyType must likewise arrive as an already-decoded object. Opcode 10 reads
                // the value back through getBeautyType.
                val beautyType = args[1] as BeautyType
                try {
                    (target as LiveEngineManager).setBeautyType(roomId, beautyType)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            // Replies with whatever getBeautyType returns for the room, null included.
            10 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                try {
                    wrapped = listOf<Any?>((target as LiveEngineManager).getBeautyType(roomId))
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            // Takes four arguments in a fixed order: room id, type name, module name and value.
            // The result of updateBeautyValue becomes the payload.
            11 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                val type = args[1] as String
                val moduleName = args[2] as String
                val value = args[3] as Double
                try {
                    wrapped = listOf<Any?>((target as LiveEngineManager).updateBeautyValue(roomId, type, moduleName, value))
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            // The filter name is passed to selectFilter unchanged. Any lookup of that name and any
            // failure for an unknown one happen in the manager.
            12 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                val filter = args[1] as String
                try {
                    (target as LiveEngineManager).selectFilter(roomId, filter)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            13 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                val enable = args[1] as Boolean
                try {
                    (target as LiveEngineManager).enableLocalAudio(roomId, enable)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            // intensity stays a Double and is forwarded as is, with no range check in this branch.
            14 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                val intensity = args[1] as Double
                try {
                    (target as LiveEngineManager).setIntensity(roomId, intensity)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            15 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                val watermark = args[1] as String
                try {
                    (target as LiveEngineManager).setWatermark(roomId, watermark)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            // restartWithUrl receives the raw string, and no URL validation is done in this
            // branch.
            16 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                val url = args[1] as String
                try {
                    (target as LiveEngineManager).restartWithUrl(roomId, url)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            // Opcodes 17 and 18 decode the same argument shape: a room id, a channel string and a
            // Boolean. They differ only in which manager method they call.
            17 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                val channel = args[1] as String
                val mute = args[2] as Boolean
                try {
                    (target as LiveEngineManager).muteRemoteAudioStream(roomId, channel, mute)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            18 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                val channel = args[1] as String
                val mute = args[2] as Boolean
                try {
                    (target as LiveEngineManager).setStreamReplace(roomId, channel, mute)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            // The three strings are forwarded in message order: token, channel, then the other
            // user's id. The result of joinOtherRoom is the payload.
            19 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                val token = args[1] as String
                val channel = args[2] as String
                val otherUserId = args[3] as String
                try {
                    wrapped = listOf<Any?>((target as LiveEngineManager).joinOtherRoom(roomId, token, channel, otherUserId))
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            // The debug log fires only when the engine exists, so a request for a missing room
            // leaves no log line from this branch.
            20 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                try {
                    val manager = target as LiveEngineManager
                    val id = roomId.toInt()
                    val engine = manager.engines[id]
                    if (engine != null) {
                        Log.d("MMLiveEngineWrapper", "Getting user config")
                    }
                    // A missing engine and a missing user config both report the engine as not found.
                    val userConfig = engine?.userConfig
                        ?: throw Exception(StringUtils.appendInt(id, "Engine not found: "))
                    wrapped = listOf<Any?>(userConfig)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            // Takes the channel string matching the one given to joinOtherRoom, and the result of
            // leaveOtherRoom is the payload.
            21 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                val channel = args[1] as String
                try {
                    wrapped = listOf<Any?>((target as LiveEngineManager).leaveOtherRoom(roomId, channel))
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            // businessType is forwarded as the Long it was decoded as. Unlike roomId in the
            // direct-lookup branches, it is not narrowed here.
            22 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                val businessType = args[1] as Long
                try {
                    (target as LiveEngineManager).setBusinessType(roomId, businessType)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            // Needs only the room id. Opcode 25 has the same shape and calls resumePush.
            23 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                try {
                    (target as LiveEngineManager).pausePush(roomId)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            24 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                // This cast is non-nullable, so a null element fails during decoding, before the
                // try, and does not become an error reply.
                val transcoding = args[1] as Transcoding
                try {
                    (target as LiveEngineManager).setLiveTranscoding(roomId, transcoding)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            25 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                try {
                    (target as LiveEngineManager).resumePush(roomId)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            // The camera count comes straight from the manager and is wrapped unchanged.
            26 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                try {
                    wrapped = listOf<Any?>((target as LiveEngineManager).getCameraCount(roomId))
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            // Only a missing engine entry makes this branch fail. Missing inner objects take the
            // fallback below.
            27 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                try {
                    val manager = target as LiveEngineManager
                    val id = roomId.toInt()
                    val engine = manager.engines[id]
                        ?: throw Exception(StringUtils.appendInt(id, "Engine not found: "))
                    // A null at any link of inner engine, room, config or pushType makes this
                    // value null.
                    val audioProfile = engine.engine?.room?.config?.pushType
                    // A non-null pushType is converted by b4.n. Any null along the chain yields
                    // LinkType.CONF_AG instead of an error.
                    val linkType = if (audioProfile != null) b4.n(audioProfile) else LinkType.CONF_AG
                    wrapped = listOf<Any?>(linkType)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            // Never throws for a missing engine, room or user. Each null-conditional step
            // short-circuits to a null payload, so the caller cannot tell an absent room from an
            // unknown user id.
            28 -> {
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                val userId = args[1] as String
                try {
                    val manager = target as LiveEngineManager
                    val engine = manager.engines[roomId.toInt()]
                    // remoteUsers is keyed by the userId string, and the reply carries only that
                    // entry's uid.
                    wrapped = listOf<Any?>(engine?.engine?.room?.remoteUsers?.get(userId)?.uid)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            else -> {
                // Receives every opcode without its own branch, so a handler built with any
                // unlisted opcode decodes its message as a view-resize request.
                var wrapped = listOf<Any?>(null)
                val args = message as List<Any?>
                val roomId = args[0] as Long
                val viewType = args[1] as String
                // The message order is viewType, width, height, while setRemoteViewSize receives
                // width and height before viewType. Both sizes stay Long.
                val width = args[2] as Long
                val height = args[3] as Long
                try {
                    (target as LiveEngineManager).setRemoteViewSize(roomId, width, height, viewType)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = EventTracker.wrapError(exception)
                }
                reply.reply(wrapped)
            }
        }
    }

}
