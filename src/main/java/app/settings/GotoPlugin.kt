package app.settings

import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

/**
 * Serves SdkGotoHostApi calls, keeps the pending gotos, and publishes itself through instance
 * while attached.
 */
class GotoPlugin: FlutterPlugin, ActivityAware, Settings2 {
    var gotoHostApi: GotoHostApi? = null
    /**
     * getPendingGoto and clearPendingGoto lock on this list itself.
     */
    private val pendingGotos = ArrayList<GotoData>()

  /**
   * Plugin lifecycle hook - called when the Flutter engine is attached.
   * This is where we set up the method channels for communication.
   */
  override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        val context = flutterPluginBinding.applicationContext
        // Registers this object as the handler for all four channels before instance is published.
        Settings2.setUp(flutterPluginBinding.binaryMessenger, this)
        GotoHostApi.Companion
        gotoHostApi = GotoHostApi(flutterPluginBinding.binaryMessenger)
        instance = this
    Log.d("SdkGotoPlugin", "SdkGotoPlugin attached to engine")
  }

    fun executeNativeGoto(gotoData: GotoData, callback: (Result<Unit>) -> Unit) {
        try {
            Log.d("SdkGotoPlugin", "executeNativeGoto: $gotoData")
            callback(Result.success(Unit))
        } catch (e: Exception) {
            Log.e("SdkGotoPlugin", "executeNativeGoto failed", e)
            callback(Result.failure(e))
        }
    }

    fun getPendingGoto(): List<GotoData> {
        // Returns a copy, so callers can iterate it while the list changes.
        return synchronized(pendingGotos) { ArrayList(pendingGotos) }
    }

    fun clearPendingGoto(id: String) {
        synchronized(pendingGotos) {
            // Removes every entry with this id. Duplicates all go, and an unknown id removes
            // nothing.
            pendingGotos.removeAll { it.id == id }
        }
    }

    fun cacheGoto(gotoData: GotoData) {
        // Entries are appended without checking the id, so the same goto can be cached twice.
        pendingGotos.add(gotoData)
    }

  companion object {
      /**
       * Volatile, so threads reading instance see the values written on attach and detach.
       */
      @Volatile
      var instance: GotoPlugin? = null
  }

    /**
     * Plugin lifecycle hook - called when the Flutter engine is detached.
     * This is where we clean up resources and method channel handlers.
     */
    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        // Passing null removes the handlers from all four channels.
        Settings2.setUp(binding.binaryMessenger, null)
        gotoHostApi = null
        // Cleared, so instance never points at a detached plugin.
        instance = null
        Log.d("SdkGotoPlugin", "SdkGotoPlugin detached from engine")
    }

    /**
     * Plugin lifecycle hook - called when the plugin is attached to an activity.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        binding.activity
        Log.d("SdkGotoPlugin", "SdkGotoPlugin attached to activity")
    }

    /**
     * Plugin lifecycle hook - called when the plugin is detached from an activity.
     */
    override fun onDetachedFromActivity() {
        Log.d("SdkGotoPlugin", "SdkGotoPlugin detached from activity")
    }

    /**
     * Plugin lifecycle hook - called when the activity is reattached after
     * a configuration change (like rotation).
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        binding.activity
    }

    /**
     * Plugin lifecycle hook - called when the activity is detached due to
     * a configuration change (like rotation).
     */
    override fun onDetachedFromActivityForConfigChanges() {}
}
