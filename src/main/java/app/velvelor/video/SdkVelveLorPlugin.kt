/*
 * Connects Flutter's "sdk_room_biz" method channel to native video objects. Attaching stores the
 * application context and texture registry, which VideoPreview reads through its owner reference,
 * and registers the platform view factory. Two groups of calls share a create, configure, start,
 * stop and destroy pattern. Preview calls look up VideoPreview objects by texture id in previews.
 * Platform-player calls look up ObjectRegistry entries by a counter-issued id, kept both in
 * players and in the shared ObjectRegistry.registry. Detaching releases every preview and removes
 * every player id from both maps.
 */
package app.velvelor.video

import android.content.Context
import android.os.Build
import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.view.TextureRegistry
import java.util.concurrent.ConcurrentHashMap

class SdkVelveLorPlugin: FlutterPlugin, MethodCallHandler {
    private lateinit var channel : MethodChannel
    /**
     * Public so VideoPreview.prepare can read it as owner.context; both lateinit fields must be
     * set in onAttachedToEngine before any preview is created, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var textureRegistry: TextureRegistry

    /**
     * Keys are texture ids narrowed to Int, the same numbers returned to Dart by
     * createVideoPreview.
     */
    private val previews = ConcurrentHashMap<Int, VideoPreview>()

    private val players = ConcurrentHashMap<Int, ObjectRegistry>()
    /**
     * The first player id handed out is 1000, then 1001 and so on. Ids only increase, so one
     * plugin instance never reuses an id.
     */
    private var nextPlayerId = 1000

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "sdk_room_biz")
        channel.setMethodCallHandler(this)
        
        // Store context and texture registry
        context = flutterPluginBinding.applicationContext
        // The registry is kept because both previews and the factory create their SurfaceTexture
        // entries from it.
        textureRegistry = flutterPluginBinding.textureRegistry
        
        // Register platform view factory
        val factory = PlatformVideoPlayerFactory(context, textureRegistry)
        // Flutter views of type "platform_video_player" are built by this factory, independently
        // of the player ids handled in onMethodCall.
        flutterPluginBinding.platformViewRegistry.registerViewFactory("platform_video_player", factory)
    }

    /**
     * Each branch answers result exactly once, through success, error or notImplemented, and
     * returns early after an error so it cannot reply twice.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "createVideoPreview" -> {
                try {
                    // A new texture per preview; VideoPreview's constructor then prepares a
                    // streamer on it, before any source URL is set.
                    val textureEntry = textureRegistry.createSurfaceTexture()
                    val preview = VideoPreview(this, textureEntry)
                    // id() is a Long narrowed to Int. That Int is both the map key and the value
                    // sent to Dart, which passes it back as previewId.
                    val id = textureEntry.id().toInt()
                    
                    previews[id] = preview
                    Log.d("SdkVelveLorPlugin", "createVideoPreview: created preview with id $id")
                    result.success(id)
                } catch (e: Exception) {
                    Log.e("SdkVelveLorPlugin", "createVideoPreview: failed", e)
                    result.error("CREATE_PREVIEW_ERROR", "Failed to create video preview", e.message)
                }
            }
            "setVideoSource" -> {
                val previewId = call.argument<Int>("previewId")
                val url = call.argument<String>("source")
                Log.d("SdkVelveLorPlugin", "setVideoSource: previewId=$previewId, url=$url")
                Log.d("SdkVelveLorPlugin", "setVideoSource: previewId=${call}.a")
                
                // Both arguments are required; a missing one gives INVALID_ARGUMENTS before any
                // lookup.
                if (previewId == null || url == null) {
                    result.error("INVALID_ARGUMENTS", "setVideoSource: previewId or url is null", null)
                    return
                }
                
                val preview = previews[previewId]
                if (preview == null) {
                    result.error("INVALID_PREVIEW", "setVideoSource: preview not found for id $previewId", null)
                    return
                }
                
                try {
                    // A released preview is left untouched, but the call still replies success.
                    if (!preview.released) {
                        try {
                            // Reset and prepare with new URL
                            preview.sourceUrl = url
                            // Clearing pendingStart stops prepare from auto-starting at its end,
                            // so Dart must call startVideoPreview after every setVideoSource.
                            // sourceUrl is set first because start reads it when it runs.
                            preview.prepared = false
                            preview.pendingStart = false
                            preview.prepare()
                        } catch (e: Exception) {
                            // A failure here is only logged, and the call still replies success
                            // below.
                            Log.e("SdkVelveLorPlugin", "Error setting video source", e)
                        }
                    }
                    result.success(null)
                } catch (e: Exception) {
                    Log.e("SdkVelveLorPlugin", "setVideoSource: error", e)
                    result.error("SET_VIDEO_SOURCE_ERROR", e.message, null)
                }
            }
            "startVideoPreview" -> {
                try {
                    val previewId = call.argument<Int>("previewId")
                    if (previewId == null) {
                        Log.e("SdkVelveLorPlugin", "startVideoPreview: previewId is null")
                        result.error("INVALID_ARGUMENT", "Preview ID is required", null)
                        return
                    }
                    val preview = previews[previewId]
                    if (preview != null) {
                        // start either starts playback or only marks a pending start, and success
                        // is returned in both cases.
                        preview.start()
                        Log.d("SdkVelveLorPlugin", "startVideoPreview: started preview $previewId")
                        result.success(null)
                        return
                    }
                    
                    Log.e("SdkVelveLorPlugin", "startVideoPreview: no player found for preview $previewId")
                    result.error("NOT_FOUND", "Video preview not found", null)
                } catch (e: Exception) {
                    Log.e("SdkVelveLorPlugin", "startVideoPreview: failed", e)
                    result.error("START_ERROR", "Failed to start video preview", e.message)
                }
            }
            "stopVideoPreview" -> {
                try {
                    val previewId = call.argument<Int>("previewId")
                    if (previewId == null) {
                        Log.e("SdkVelveLorPlugin", "stopVideoPreview: previewId is null")
                        result.error("INVALID_ARGUMENT", "Preview ID is required", null)
                        return
                    }
                    val preview = previews[previewId]
                    if (preview != null) {
                        // stop does nothing unless the stream is running, so stopping an idle
                        // preview still replies success.
                        preview.stop()
                        Log.d("SdkVelveLorPlugin", "stopVideoPreview: stopped preview $previewId")
                        result.success(null)
                        return
                    }
                    
                    Log.e("SdkVelveLorPlugin", "stopVideoPreview: no player found for preview $previewId")
                    result.error("NOT_FOUND", "Video preview not found", null)
                } catch (e: Exception) {
                    Log.e("SdkVelveLorPlugin", "stopVideoPreview: failed", e)
                    result.error("STOP_ERROR", "Failed to stop video preview", e.message)
                }
            }
            "destroyVideoPreview" -> {
                try {
                    val previewId = call.argument<Int>("previewId")
                    if (previewId == null) {
                        Log.e("SdkVelveLorPlugin", "destroyVideoPreview: previewId is null")
                        result.error("INVALID_ARGUMENT", "Preview ID is required", null)
                        return
                    }
                    // Removed before release, so the id stops resolving even if release fails;
                    // release logs its own exceptions.
                    val preview = previews.remove(previewId)
                    if (preview != null) {
                        preview.release()
                        Log.d("SdkVelveLorPlugin", "destroyVideoPreview: destroyed preview $previewId")
                        result.success(null)
                        return
                    }
                    
                    Log.e("SdkVelveLorPlugin", "destroyVideoPreview: no player found for preview $previewId")
                    result.error("NOT_FOUND", "Video preview not found", null)
                } catch (e: Exception) {
                    Log.e("SdkVelveLorPlugin", "destroyVideoPreview: failed", e)
                    result.error("DESTROY_ERROR", "Failed to destroy video preview", e.message)
                }
            }
            "getPlatformVersion" -> {
                result.success("Android ${Build.VERSION.RELEASE}")
            }
            "createPlatformVideoPlayer" -> {
                try {
                    // The post-increment returns the current value and then advances the counter,
                    // so the first call replies 1000.
                    val playerId = nextPlayerId++
                    val controller = ObjectRegistry()
                    players[playerId] = controller
                    // The same controller goes into both maps under one id, and destroy removes it
                    // from both.
                    ObjectRegistry.registry[playerId] = controller
                    result.success(playerId)
                } catch (e: Exception) {
                    result.error("CREATE_FAILED", "Failed to create platform video player: ${e.message}", null)
                }
            }
            "setPlatformVideoSource" -> {
                val playerId = call.argument<Int>("playerId")
                val source = call.argument<String>("source")
                if (playerId == null || source == null) {
                    result.error("INVALID_ARGUMENT", "playerId and source are required", null)
                    return
                }
                try {
                    // Only checks that playerId is known, replying success or NOT_FOUND.
                    val controller = players[playerId]
                    if (controller != null) {
                        Log.d("PlatformVideoPlayer", "Video source set to: $source")
                        result.success(null)
                    } else {
                        result.error("NOT_FOUND", "Platform video player not found", null)
                    }
                } catch (e: Exception) {
                    result.error("SET_SOURCE_FAILED", "Failed to set platform video source: ${e.message}", null)
                }
            }
            "startPlatformVideoPlayer" -> {
                val playerId = call.argument<Int>("playerId")
                if (playerId == null) {
                    result.error("INVALID_ARGUMENT", "playerId is required", null)
                    return
                }
                try {
                    val controller = players[playerId]
                    if (controller != null) {
                        Log.d("PlatformVideoPlayer", "Video started")
                        result.success(null)
                    } else {
                        result.error("NOT_FOUND", "Platform video player not found", null)
                    }
                } catch (e: Exception) {
                    result.error("START_FAILED", "Failed to start platform video player: ${e.message}", null)
                }
            }
            "stopPlatformVideoPlayer" -> {
                val playerId = call.argument<Int>("playerId")
                if (playerId == null) {
                    result.error("INVALID_ARGUMENT", "playerId is required", null)
                    return
                }
                try {
                    val controller = players[playerId]
                    if (controller != null) {
                        Log.d("PlatformVideoPlayer", "Video stopped")
                        result.success(null)
                    } else {
                        result.error("NOT_FOUND", "Platform video player not found", null)
                    }
                } catch (e: Exception) {
                    result.error("STOP_FAILED", "Failed to stop platform video player: ${e.message}", null)
                }
            }
            "destroyPlatformVideoPlayer" -> {
                val playerId = call.argument<Int>("playerId")
                if (playerId == null) {
                    result.error("INVALID_ARGUMENT", "playerId is required", null)
                    return
                }
                try {
                    // remove both looks up and detaches the controller, so a second destroy with
                    // the same id gets NOT_FOUND.
                    val controller = players.remove(playerId)
                    if (controller != null) {
                        Log.d("PlatformVideoPlayer", "Controller destroyed")
                        ObjectRegistry.registry.remove(playerId)
                        result.success(null)
                    } else {
                        result.error("NOT_FOUND", "Platform video player not found", null)
                    }
                } catch (e: Exception) {
                    result.error("DESTROY_FAILED", "Failed to destroy platform video player: ${e.message}", null)
                }
            }
            else -> {
                Log.e("SdkVelveLorPlugin", "onMethodCall: unknown method ${call.method}")
                // Unknown method names go to notImplemented, which Dart sees as a
                // MissingPluginException.
                result.notImplemented()
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The handler is cleared first so no new calls arrive while the maps are emptied.
        channel.setMethodCallHandler(null)
        
        // Dispose all previews
        previews.values.forEach { preview ->
            preview.release()
        }
        // Cleared after the loop; each preview's release handles its own errors, so a failed
        // release does not stop the clear.
        previews.clear()
        
        // Dispose all players
        players.keys.forEach { playerId ->
            ObjectRegistry.registry.remove(playerId)
            Log.d("PlatformVideoPlayer", "Controller destroyed")
        }
        // Each controller is removed from the shared registry, then the players map is cleared.
        players.clear()
    }
}
