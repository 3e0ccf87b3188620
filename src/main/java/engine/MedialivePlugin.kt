package engine

import android.content.Context
import app.channel3.LiveEngineManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.view.TextureRegistry
import medialive.EngineApiSetup
import medialive.MediaLiveFlutterApi

class MedialivePlugin : FlutterPlugin, ActivityAware {
    private var applicationContext: Context? = null
    private var activityBinding: ActivityPluginBinding? = null
    /**
     * Set in onAttachedToEngine. Any earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var textureRegistry: TextureRegistry
    
    private var engineApi: LiveEngineManager? = null

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activityBinding = binding
        android.util.Log.d("SdkMedialivePlugin", "SdkMedialivePlugin attached to activity")
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        applicationContext = flutterPluginBinding.applicationContext
        textureRegistry = flutterPluginBinding.textureRegistry

        try {
            // Initialize Engine API
            var bizCallbackApi = MediaLiveFlutterApi(flutterPluginBinding.binaryMessenger)
            // applicationContext was assigned from the binding just above, so the !! cannot fail
            // here.
            engineApi = LiveEngineManager(applicationContext!!, bizCallbackApi,textureRegistry)

            // The player API (app.live.player.LivePlayerManager, PlayerApiSetup) waits with the
            // first-commit copy of this plugin in src/pending/java/engine/MedialivePlugin.kt.

            // Set up Pigeon API handlers
            EngineApiSetup.setUp(flutterPluginBinding.binaryMessenger, engineApi)
            // If any step above throws, the error is rethrown and attachment fails instead of
            // leaving handlers half registered.

            android.util.Log.d("SdkMedialivePlugin", "SdkMedialivePlugin attached to engine successfully")
        } catch (e: Exception) {
            android.util.Log.e("SdkMedialivePlugin", "Failed to attach SdkMedialivePlugin to engine: ${e.message}", e)
            throw e
        }
    }

    override fun onDetachedFromActivity() {
        android.util.Log.d("SdkMedialivePlugin", "SdkMedialivePlugin detached from activity")
    }

    override fun onDetachedFromActivityForConfigChanges() {
        android.util.Log.d("SdkMedialivePlugin", "SdkMedialivePlugin detached from activity for config changes")
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Native engines and players are released before their handlers are removed.
        try {
            // Release all resources
            engineApi?.releaseAllEngines()

            // Remove Pigeon API handlers
            // Passing null unregisters the handler on this messenger.
            EngineApiSetup.setUp(binding.binaryMessenger, null)

            // Clear references
            engineApi = null
            // textureRegistry stays set because a lateinit property cannot be cleared.
            applicationContext = null

            android.util.Log.d("SdkMedialivePlugin", "SdkMedialivePlugin detached from engine successfully")
        } catch (e: Exception) {
            // Errors are logged and not rethrown, so a failing step skips the cleanup after it.
            android.util.Log.e("SdkMedialivePlugin", "Error during SdkMedialivePlugin detachment: ${e.message}", e)
        }
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // Replaces the binding kept since onAttachedToActivity. The detach callbacks only log and
        // never clear it.
        activityBinding = binding
        android.util.Log.d("SdkMedialivePlugin", "SdkMedialivePlugin reattached to activity for config changes")
    }
}
