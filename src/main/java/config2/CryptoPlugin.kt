/*
 * Ties the crypto channels to the Flutter engine's lifetime: attaching installs handlers backed by
 * an AdAndLiveCallbacks built from the application context.
 */
package config2

import android.app.Application
import app.push.AdAndLiveCallbacks
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding

class CryptoPlugin : FlutterPlugin {
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        CryptoApiSetup.setUp(
            flutterPluginBinding.binaryMessenger,
            AdAndLiveCallbacks(flutterPluginBinding.applicationContext as Application)
        )
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        // A null api unregisters every handler setUp installed on this messenger.
        CryptoApiSetup.setUp(binding.binaryMessenger, null)
    }
}
