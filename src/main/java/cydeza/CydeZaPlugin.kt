/*
 * Registers the event channels with a new EventReporter on attach and also turns on
 * WindowUtils.debugEnabled. On detach it clears the handlers but leaves that flag set.
 */
package cydeza

import app.push.EventReporter
import app.stats.WindowUtils
import io.flutter.embedding.engine.plugins.FlutterPlugin

class CydeZaPlugin: FlutterPlugin {
  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    CydeZaApi.setUp(
      flutterPluginBinding.binaryMessenger, EventReporter(
        flutterPluginBinding.applicationContext, 2
      )
    )
    WindowUtils.debugEnabled = true
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    CydeZaApi.setUp(binding.binaryMessenger, null)
  }


}
