/*
 * Connects the login channels to a Flutter engine: on engine attach it builds a PushWakeRouter
 * from the application context and registers it through PigeonChannels, and on engine detach it
 * drops the router and unregisters every channel. Activity bindings are handed to the router on
 * attach and reattach, and are ignored while api is null.
 */
package bridge

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import app.push.PushWakeRouter

/** SdkLoginPlugin */
class SdkLoginPlugin: FlutterPlugin, ActivityAware {
  var api: PushWakeRouter? = null

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    api?.activityPluginBinding = binding
  }

  override fun onDetachedFromActivity() {
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    api?.activityPluginBinding = binding
  }

  override fun onDetachedFromActivityForConfigChanges() {
  }

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    val applicationContext = flutterPluginBinding.applicationContext
    api = PushWakeRouter(applicationContext, 1)

    PigeonChannels.setUp(
      flutterPluginBinding.binaryMessenger,
      api
    )
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    api = null

    // setUp runs with the default empty suffix, matching the one used in onAttachedToEngine, so
    // the same six channels are cleared.
    PigeonChannels.setUp(
      binding.binaryMessenger,
      null)
  }
}
