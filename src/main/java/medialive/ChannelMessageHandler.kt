/*
 * Routes Flutter BasicMessageChannel messages to a LiveEngineManager, with each handler instance
 * bound to one operation by its fixed caseIndex. Each branch casts the message to a positional
 * argument list and makes its call inside a try. It then sends one reply: a one-element list
 * holding the result or null, or the list from EventTracker.wrapError if anything was thrown. The
 * channelApi cast to LiveEngineManager also sits inside each try, so a null or differently typed
 * holder becomes an error reply rather than an exception.
 */
package medialive

import android.util.Log
import app.beauty2.ResourceLoader
import util.FileReader2 as EventTracker
import effects.EffectSettings
import engine.EngineWrapper
import io.flutter.plugin.common.BasicMessageChannel
import app.channel3.LiveEngineManager
import logging.LogUtils
import java.util.concurrent.ConcurrentHashMap

// Dispatches one host API call per handler, selected by caseIndex.
class ChannelMessageHandler(val channelApi: ConfigHolder?, val caseIndex: Int) : BasicMessageChannel.MessageHandler<Any?> {
  /**
   * Argument casts run before the try in every branch, so a message of the wrong shape or type
   * throws out of onMessage and no reply is sent for it.
   */
  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) { 
  // Values 0 to 18 pick a branch, and any other value, negative ones included, falls to the
  // muteLocalAudio branch in else.
  when (caseIndex) {
  0 -> {
    val args = message as List<Any?>
    val engineId = args[0] as Long
    val userId = args[1] as String
    // Reply shape: listOf(null) for success without a value, a one-element list holding the
    // result, or the EventTracker.wrapError list on failure.
    var wrapped = listOf<Any?>()
    try {
        // This branch reaches into the manager's engines map directly instead of calling a manager
        // method; the generic cast checks only that the map is a ConcurrentHashMap, not its key or
        // value types.
        val manager = channelApi as LiveEngineManager
        (manager.engines as ConcurrentHashMap<Int, EngineWrapper>)[engineId.toInt()]?.updateUserId(userId)
        wrapped = listOf<Any?>(null)
    } catch (exception: Throwable) {
      wrapped = EventTracker.wrapError(exception)
    }
    reply.reply(wrapped)
  } 
  
  1 -> {
    val args = message as List<Any?>
    val engineId = args[0] as Long
    // The second element must already be a LiveVideoEncoderConfig object; the cast does no
    // conversion from a map or list.
    val config = args[1] as LiveVideoEncoderConfig
    var wrapped = listOf<Any?>()
    try {
        (channelApi as LiveEngineManager).setVideoEncoderConfig(engineId, config)
        wrapped = listOf<Any?>(null)
    } catch (exception: Throwable) {
      wrapped = EventTracker.wrapError(exception)
    }
    reply.reply(wrapped)
  } 
  
  2 -> {
    val args = message as List<Any?>
    val engineId = args[0] as Long
    val config = args[1] as LiveCameraConfiguration
    var wrapped = listOf<Any?>()
    try {
        (channelApi as LiveEngineManager).startCamera(engineId, config)
        wrapped = listOf<Any?>(null)
    } catch (exception: Throwable) {
      wrapped = EventTracker.wrapError(exception)
    }
    reply.reply(wrapped)
  } 
  
  3 -> {
    // Getter branches put the manager's return value itself into the list, so a null result
    // replies as listOf(null), the same shape as a void success.
    val engineId = (message as List<Any?>)[0] as Long
    var wrapped = listOf<Any?>()
    try {
        wrapped = listOf<Any?>((channelApi as LiveEngineManager).getVideoEncoderConfig(engineId))
    } catch (exception: Throwable) {
      wrapped = EventTracker.wrapError(exception)
    }
    reply.reply(wrapped)
  } 
  
  4 -> {
    val args = message as List<Any?>
    val engineId = args[0] as Long
    val first = args[1] as String
    val second = args[2] as String
    val value = args[3] as Double
    var wrapped = listOf<Any?>()
    try {
        // Replies with whatever setEffectValue returns, and first and second are passed through in
        // their message order.
        wrapped = listOf<Any?>((channelApi as LiveEngineManager).setEffectValue(engineId, first, second, value))
    } catch (exception: Throwable) {
      wrapped = EventTracker.wrapError(exception)
    }
    reply.reply(wrapped)
  } 
  
  5 -> {
    val args = message as List<Any?>
    val engineId = args[0] as Long
    val key = args[1] as String
    var wrapped = listOf<Any?>()
    try {
        (channelApi as LiveEngineManager).updateChannelKey(engineId, key)
        wrapped = listOf<Any?>(null)
    } catch (exception: Throwable) {
      wrapped = EventTracker.wrapError(exception)
    }
    reply.reply(wrapped)
  } 
  
  6 -> {
    val args = message as List<Any?>
    val engineId = args[0] as Long
    val first = args[1] as String
    val second = args[2] as String
    var wrapped = listOf<Any?>()
    try {
        // As with setEffectValue, the caller receives the removal result rather than a fixed null.
        wrapped = listOf<Any?>((channelApi as LiveEngineManager).removeMakeup(engineId, first, second))
    } catch (exception: Throwable) {
      wrapped = EventTracker.wrapError(exception)
    }
    reply.reply(wrapped)
  } 
  
  7 -> {
    // The arguments are only type-checked; the call always reports success.
    val args = message as List<Any?>
    args[0] as Long
    args[1] as String
    args[2] as String
    var wrapped = listOf<Any?>()
    try {
        channelApi as LiveEngineManager
        wrapped = listOf<Any?>(true)
    } catch (exception: Throwable) {
      wrapped = EventTracker.wrapError(exception)
    }
    reply.reply(wrapped)
  } 
  
  8 -> {
    val path = (message as List<Any?>)[0] as String
    var wrapped = listOf<Any?>()
    try {
        (channelApi as LiveEngineManager).setByteDanceLicensePath(path)
        wrapped = listOf<Any?>(null)
    } catch (exception: Throwable) {
      wrapped = EventTracker.wrapError(exception)
    }
    reply.reply(wrapped)
  } 
  
  9 -> {
    val path = (message as List<Any?>)[0] as String
    var wrapped = listOf<Any?>()
    try {
        (channelApi as LiveEngineManager).setByteDanceModelPath(path)
        wrapped = listOf<Any?>(null)
    } catch (exception: Throwable) {
      wrapped = EventTracker.wrapError(exception)
    }
    reply.reply(wrapped)
  } 
  
  10 -> {
    val resourcePath = (message as List<Any?>)[0] as String
    var wrapped = listOf<Any?>()
    // The cast is kept so that a missing or mistyped channelApi still yields an error reply, even
    // though the path goes to ResourceLoader rather than to the manager.
    try {
        channelApi as LiveEngineManager
        try {
            Log.d("LiveEngineManager", "Setting ByteDance resource path: " + resourcePath)
            ResourceLoader.setResourcePath(resourcePath)
        } catch (e: Exception) {
            // Only Exception subclasses are logged here; an Error skips this block and reaches the
            // outer Throwable catch directly.
            LogUtils.logError("Failed to set ByteDance resource path: ", e.message, "LiveEngineManager", e)
            // Rethrowing after logging lets the outer catch build the error reply, so the caller
            // learns of the failure as well.
            throw e
        }
        wrapped = listOf<Any?>(null)
    } catch (exception: Throwable) {
      wrapped = EventTracker.wrapError(exception)
    }
    reply.reply(wrapped)
  } 
  
  11 -> {
    val args = message as List<Any?>
    args[0] as Long
    // The engine id is only type-checked; the flag is written to the static EffectSettings.enabled
    // rather than handed to an engine.
    val enabled = args[1] as Boolean
    var wrapped = listOf<Any?>()
    try {
        channelApi as LiveEngineManager
        EffectSettings.enabled = enabled
        wrapped = listOf<Any?>(null)
    } catch (exception: Throwable) {
        wrapped = EventTracker.wrapError(exception)
    }
    reply.reply(wrapped)
  } 
  
  12 -> {
    val args = message as List<Any?>
    val engineId = args[0] as Long
    val flag = args[1] as Boolean
    var wrapped = listOf<Any?>()
    try {
        (channelApi as LiveEngineManager).setStreamReplaceMode(engineId, flag)
        wrapped = listOf<Any?>(null)
    } catch (exception: Throwable) {
      wrapped = EventTracker.wrapError(exception)
    }
    reply.reply(wrapped)
  } 
  
  // This branch and the one before it share the same arguments and reply shape and differ only in
  // the manager method they call: setStreamReplaceModeOnEngine here, setStreamReplaceMode there.
  13 -> {
    val args = message as List<Any?>
    val engineId = args[0] as Long
    val flag = args[1] as Boolean
    var wrapped = listOf<Any?>()
    try {
        (channelApi as LiveEngineManager).setStreamReplaceModeOnEngine(engineId, flag)
        wrapped = listOf<Any?>(null)
    } catch (exception: Throwable) {
      wrapped = EventTracker.wrapError(exception)
    }
    reply.reply(wrapped)
  } 
  
  14 -> {
    val engineId = (message as List<Any?>)[0] as Long
    var wrapped = listOf<Any?>()
    try {
        wrapped = listOf<Any?>((channelApi as LiveEngineManager).getVideoStats(engineId))
    } catch (exception: Throwable) {
      wrapped = EventTracker.wrapError(exception)
    }
    reply.reply(wrapped)
  } 
  
  15 -> {
    val args = message as List<Any?>
    val engineId = args[0] as Long
    val config = args[1] as LiveCameraConfiguration
    var wrapped = listOf<Any?>()
    try {
        (channelApi as LiveEngineManager).updateCameraConfig(engineId, config)
        wrapped = listOf<Any?>(null)
    } catch (exception: Throwable) {
      wrapped = EventTracker.wrapError(exception)
    }
    reply.reply(wrapped)
  } 
  
  16 -> {
    val args = message as List<Any?>
    val engineId = args[0] as Long
    val role = args[1] as ClientRole
    var wrapped = listOf<Any?>()
    try {
        // setClientRole, and startPush below, reply with the manager's return value instead of a
        // fixed null.
        wrapped = listOf<Any?>((channelApi as LiveEngineManager).setClientRole(engineId, role))
    } catch (exception: Throwable) {
      wrapped = EventTracker.wrapError(exception)
    }
    reply.reply(wrapped)
  } 
  
  17 -> {
    val args = message as List<Any?>
    val engineId = args[0] as Long
    val config = args[1] as MediaConfig
    var wrapped = listOf<Any?>()
    try {
        wrapped = listOf<Any?>((channelApi as LiveEngineManager).startPush(engineId, config))
    } catch (exception: Throwable) {
      wrapped = EventTracker.wrapError(exception)
    }
    reply.reply(wrapped)
  } 
  
  18 -> {
    val args = message as List<Any?>
    val engineId = args[0] as Long
    val muted = args[1] as Boolean
    var wrapped = listOf<Any?>()
    try {
        (channelApi as LiveEngineManager).muteLocalVideo(engineId, muted)
        wrapped = listOf<Any?>(null)
    } catch (exception: Throwable) {
      wrapped = EventTracker.wrapError(exception)
    }
    reply.reply(wrapped)
  } 
  
  
  else -> {
      // Mirrors the muteLocalVideo branch for audio; the Boolean is passed straight through as the
      // mute flag.
      val args = message as List<Any?>
      val engineId = args[0] as Long
      val muted = args[1] as Boolean
      var wrapped = listOf<Any?>()
      try {
          (channelApi as LiveEngineManager).muteLocalAudio(engineId, muted)
          wrapped = listOf<Any?>(null)
      } catch (exception: Throwable) {
          wrapped = EventTracker.wrapError(exception)
      }
      reply.reply(wrapped)
  } }
  }
}
