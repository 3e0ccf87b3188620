/*
 * Ties the channel handlers to the Flutter engine's lifetime. Attaching creates a
 * FragmentVisibilityTracker with argument 20 and registers the handlers, while detaching drops the
 * tracker and clears every handler.
 */
package app.lua.error

import io.flutter.embedding.engine.plugins.FlutterPlugin
import tracking.FragmentVisibilityTracker

class SdkRiflePlugin : FlutterPlugin {
    var api: FragmentVisibilityTracker? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        api = FragmentVisibilityTracker(20)
        SdkRifleApi.setUp(flutterPluginBinding.binaryMessenger, api!!)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        api = null
        SdkRifleApi.setUp(binding.binaryMessenger, null)
    }
}
