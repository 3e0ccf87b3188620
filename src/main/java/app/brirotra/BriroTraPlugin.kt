/*
 * Registers the BriroTraApi channels with an empty StreamerDefaults when attached to an engine,
 * and clears their handlers on detach.
 */
package app.brirotra

import io.flutter.embedding.engine.plugins.FlutterPlugin

class BriroTraPlugin : FlutterPlugin {

    private var  api: StreamerDefaults? =null
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        api = object : StreamerDefaults {}
        BriroTraApi.setUp(flutterPluginBinding.binaryMessenger, api)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Passing null sets each channel's handler to null.
        BriroTraApi.setUp(binding.binaryMessenger, null)
        api = null
    }

}
