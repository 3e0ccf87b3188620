/*
 * Routes one incoming Flutter BasicMessageChannel message to a single engine operation, chosen by
 * the index fixed when the handler is built, and then replies to the caller. Each branch reads the
 * message as a positional argument list and casts the held ConfigHolder to LiveEngineManager. It
 * then calls one method and replies with a one-element list holding that method's return value, or
 * null for operations that return nothing. Any Throwable raised inside a branch's try, including a
 * failed cast of api, is passed to EventTracker.wrapError, and its result becomes the reply. No
 * state is kept between messages beyond the api reference and the index.
 */
package medialive

import util.FileReader2 as EventTracker
import engine.EngineWrapper
import engine.TextureInfo
import io.flutter.plugin.common.BasicMessageChannel
import java.util.concurrent.ConcurrentHashMap
import app.channel3.LiveEngineManager

// Dispatches a channel message to the API call selected by index and replies with the wrapped result or error.
class MediaLiveMessageHandler(val api: ConfigHolder, val index: Int) : BasicMessageChannel.MessageHandler<Any?> {
                /**
                 * The index is fixed per handler instance, so each message must be a List whose
                 * positions match that one operation. The argument casts run before each try, so a
                 * message of the wrong shape throws out of onMessage and sends no reply, instead
                 * of becoming a wrapped error.
                 */
                override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
                    // Indices 0 to 28 map to named operations; every other value, negative ones
                    // included, falls through to the else branch at the end.
                    when (index) {
                        0 -> {
                            // The List cast checks only the outer type, and each element is
                            // type-checked by its own cast. args[0] is the engine handle in every
                            // branch except index 10, where position 0 holds the config.
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            val muteArg = args[1] as Boolean
                            // run only scopes the try/catch so that its value, either the success
                            // list or the wrapped error, lands in wrapped before the single reply
                            // call.
                            val wrapped = run {
                                try {
                                    (api as LiveEngineManager).muteAllRemoteAudio(engineHandleArg, muteArg)
                                    // Void operations still reply with a one-element list holding
                                    // null, so their success shape matches value-returning
                                    // branches such as index 5.
                                    listOf<Any?>(null)
                                } catch (exception: Throwable) {
                                    // Catching Throwable rather than Exception also turns JVM
                                    // Errors from the engine call into a reply, so the caller
                                    // still gets an answer once the arguments have decoded.
                                    EventTracker.wrapError(exception)
                                }
                            }
                            // Reply is called after the try/catch has produced a value, whether
                            // success or error, so each branch that gets this far replies once.
                            reply.reply(wrapped)
                        }
                        1 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            val muteArg = args[1] as Boolean
                            val wrapped = run {
                                try {
                                    (api as LiveEngineManager).muteAllRemoteVideo(engineHandleArg, muteArg)
                                    listOf<Any?>(null)
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        // releaseEngine receives only the handle; this branch keeps no record of
                        // released handles, so later messages carrying it are handled solely by
                        // LiveEngineManager.
                        2 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            val wrapped = run {
                                try {
                                    (api as LiveEngineManager).releaseEngine(engineHandleArg)
                                    listOf<Any?>(null)
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        3 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            val wrapped = run {
                                try {
                                    (api as LiveEngineManager).switchCamera(engineHandleArg)
                                    listOf<Any?>(null)
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        4 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            // The volume arrives as a Double and is passed on with no clamping
                            // here; for example, 1.5 reaches setRecordVolume as 1.5.
                            val volumeArg = args[1] as Double
                            val wrapped = run {
                                try {
                                    (api as LiveEngineManager).setRecordVolume(engineHandleArg, volumeArg)
                                    listOf<Any?>(null)
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        5 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            val wrapped = run {
                                try {
                                    // The getter's return value becomes the only element of the
                                    // reply list, so a null result has the same shape as a void
                                    // success.
                                    listOf<Any?>((api as LiveEngineManager).getRecordVolume(engineHandleArg))
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        6 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            // Playback volume follows the same Double convention as record volume
                            // at index 4, with its getter at index 7.
                            val volumeArg = args[1] as Double
                            val wrapped = run {
                                try {
                                    (api as LiveEngineManager).setPlaybackVolume(engineHandleArg, volumeArg)
                                    listOf<Any?>(null)
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        7 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            val wrapped = run {
                                try {
                                    listOf<Any?>((api as LiveEngineManager).getPlaybackVolume(engineHandleArg))
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        8 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            // The cast to List<Long> cannot check element types because generics
                            // are erased at runtime, so a list holding other numbers passes here
                            // and fails only when sendStreamMessage reads an element.
                            val messageArg = args[1] as List<Long>
                            val wrapped = run {
                                try {
                                    listOf<Any?>((api as LiveEngineManager).sendStreamMessage(engineHandleArg, messageArg))
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        9 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            val messageArg = args[1] as List<Long>
                            val wrapped = run {
                                try {
                                    // Index 9 takes the same two arguments as index 8 and differs
                                    // only in the method it calls; both send back that method's
                                    // return value.
                                    listOf<Any?>((api as LiveEngineManager).sendStreamMessageV2(engineHandleArg, messageArg))
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        10 -> {
                            val args = message as List<Any?>
                            // Index 10 is the only branch whose first argument is not an engine
                            // handle; position 0 must already be a UserConfig object, or the cast
                            // throws before the try.
                            val configArg = args[0] as UserConfig
                            val wrapped = run {
                                try {
                                    // createEngine's return value is sent back as the single
                                    // element of the reply list.
                                    listOf<Any?>((api as LiveEngineManager).createEngine(configArg))
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        11 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            // The preset must arrive as an SDKMediaLiveAudioEffectPreset instance
                            // rather than a raw number; any other type fails this cast outside the
                            // try.
                            val presetArg = args[1] as SDKMediaLiveAudioEffectPreset
                            val wrapped = run {
                                try {
                                    listOf<Any?>((api as LiveEngineManager).setAudioEffectPreset(engineHandleArg, presetArg))
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        12 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            val wrapped = run {
                                try {
                                    (api as LiveEngineManager).stopWatermarkTimer(engineHandleArg)
                                    listOf<Any?>(null)
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        13 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            val wrapped = run {
                                try {
                                    // Unlike the other branches, index 13 reads engine state
                                    // directly from the manager's engines map instead of calling
                                    // one manager method.
                                    val manager = api as LiveEngineManager
                                    // toInt keeps only the low 32 bits of the handle, so
                                    // 4294967298 (2^32 + 2) looks up key 2; the map is keyed by
                                    // Int while handles arrive as Long.
                                    val engineId = engineHandleArg.toInt()
                                    // The cast checks only that engines is a ConcurrentHashMap,
                                    // since its type arguments are erased. A different map type
                                    // raises a ClassCastException, which the catch below wraps
                                    // like any other failure.
                                    val wrapper = (manager.engines as ConcurrentHashMap<Int, EngineWrapper>)[engineId]
                                        ?: throw Exception("Engine not found: " + engineId)
                                    // An unknown id has already thrown and become a wrapped error,
                                    // so past this point only the texture can be missing. That
                                    // case is a success reply, not an error.
                                    val textureInfo: TextureInfo? = wrapper.cameraTexture
                                    // -1 when the engine has no camera texture yet
                                    listOf<Any?>(if (textureInfo != null) textureInfo.textureId else -1L)
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        14 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            val wrapped = run {
                                try {
                                    // The SDK version is requested per engine handle, so a stale
                                    // handle can make this branch reply with an error.
                                    listOf<Any?>((api as LiveEngineManager).getSdkVersion(engineHandleArg))
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        15 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            val wrapped = run {
                                try {
                                    (api as LiveEngineManager).stopCamera(engineHandleArg)
                                    listOf<Any?>(null)
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        // Indices 15, 16 and 17 stop, pause and resume the camera. This handler
                        // enforces no order among them, so any sequencing rules live inside
                        // LiveEngineManager.
                        16 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            val wrapped = run {
                                try {
                                    (api as LiveEngineManager).pauseCamera(engineHandleArg)
                                    listOf<Any?>(null)
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        17 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            val wrapped = run {
                                try {
                                    (api as LiveEngineManager).resumeCamera(engineHandleArg)
                                    listOf<Any?>(null)
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        18 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            val musicIdArg = args[1] as String
                            val startTimeMsArg = args[2] as Long
                            // Four positional arguments are required: handle, music id String,
                            // start offset as Long, and a play type that must already be an
                            // SDKMediaLivePlayMusicType instance.
                            val typeArg = args[3] as SDKMediaLivePlayMusicType
                            val wrapped = run {
                                try {
                                    (api as LiveEngineManager).playMusic(engineHandleArg, musicIdArg, startTimeMsArg, typeArg)
                                    listOf<Any?>(null)
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        19 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            val wrapped = run {
                                try {
                                    (api as LiveEngineManager).stopMusic(engineHandleArg)
                                    listOf<Any?>(null)
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        20 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            val wrapped = run {
                                try {
                                    (api as LiveEngineManager).pauseMusic(engineHandleArg)
                                    listOf<Any?>(null)
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        // Index 21 calls stopPush, not a music operation, even though it sits
                        // among the music indices; music resume continues at 22.
                        21 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            val wrapped = run {
                                try {
                                    (api as LiveEngineManager).stopPush(engineHandleArg)
                                    listOf<Any?>(null)
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        22 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            val wrapped = run {
                                try {
                                    (api as LiveEngineManager).resumeMusic(engineHandleArg)
                                    listOf<Any?>(null)
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        23 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            // The seek position is a Long passed on unchanged; for example, 30000
                            // reaches seekMusic as 30000, with no check against the duration from
                            // index 28.
                            val positionArg = args[1] as Long
                            val wrapped = run {
                                try {
                                    (api as LiveEngineManager).seekMusic(engineHandleArg, positionArg)
                                    listOf<Any?>(null)
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        24 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            // The music volume is forwarded as a Double with no range check here,
                            // matching the record and playback volume branches.
                            val volumeArg = args[1] as Double
                            val wrapped = run {
                                try {
                                    (api as LiveEngineManager).setMusicVolume(engineHandleArg, volumeArg)
                                    listOf<Any?>(null)
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        25 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            val wrapped = run {
                                try {
                                    // getMusicVolume's value is the single reply element,
                                    // mirroring setMusicVolume at index 24.
                                    listOf<Any?>((api as LiveEngineManager).getMusicVolume(engineHandleArg))
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        26 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            // updateUserConfig takes the same UserConfig type as createEngine at
                            // index 10, plus the handle of an existing engine.
                            val configArg = args[1] as UserConfig
                            val wrapped = run {
                                try {
                                    (api as LiveEngineManager).updateUserConfig(engineHandleArg, configArg)
                                    listOf<Any?>(null)
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        27 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            val wrapped = run {
                                try {
                                    // Position and duration are fetched by separate messages (27
                                    // and 28), so a caller comparing them makes two round trips
                                    // with nothing tying the two reads together.
                                    listOf<Any?>((api as LiveEngineManager).getMusicPosition(engineHandleArg))
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        28 -> {
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            val wrapped = run {
                                try {
                                    listOf<Any?>((api as LiveEngineManager).getMusicDuration(engineHandleArg))
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            reply.reply(wrapped)
                        }
                        else -> {
                            // The else branch receives every index above 28 or below 0. All seven
                            // elements are cast before the try, so a list shorter than seven
                            // throws IndexOutOfBoundsException out of onMessage with no reply.
                            val args = message as List<Any?>
                            val engineHandleArg = args[0] as Long
                            val effectIdArg = args[1] as Long
                            val effectPathArg = args[2] as String
                            val loopCountArg = args[3] as Long
                            val startTimeMsArg = args[4] as Double
                            val endTimeMsArg = args[5] as Double
                            // The publish flag must be a Boolean, so a number or null fails this
                            // cast before the try.
                            val publishArg = args[6] as Boolean
                            val wrapped = run {
                                try {
                                    (api as LiveEngineManager).playEffect(engineHandleArg, effectIdArg, effectPathArg)
                                    listOf<Any?>(null)
                                } catch (exception: Throwable) {
                                    EventTracker.wrapError(exception)
                                }
                            }
                            // As in every branch, the reply carries either listOf(null) on success
                            // or the value from EventTracker.wrapError.
                            reply.reply(wrapped)
                        }
                    }
                }
            }
