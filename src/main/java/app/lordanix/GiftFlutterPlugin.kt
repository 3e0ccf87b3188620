/*
 * On attach, registers a GiftPlayerHost as the LordaNix API handler on the engine's messenger and
 * gives the SDK preferences singleton a GiftDownloader; on detach, passes null to unregister that
 * handler.
 */
package app.lordanix

import com.dorviria.xeengine.gift.GiftSDKPreferences
import io.flutter.embedding.engine.plugins.FlutterPlugin

class GiftFlutterPlugin : FlutterPlugin {
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        LordaNixApiSetup.setUp(flutterPluginBinding.binaryMessenger, GiftPlayerHost(flutterPluginBinding))
        GiftSDKPreferences.getInstance().setDownloader(GiftDownloader(flutterPluginBinding))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        LordaNixApiSetup.setUp(binding.binaryMessenger, null)
    }
}
