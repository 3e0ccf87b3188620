package pellelix

import app.im.ImRepository
import app.im.PelleLixInitApi
import io.flutter.embedding.engine.plugins.FlutterPlugin

/** The sdk_photon_im plugin: sets up the IM init and send APIs on the engine's messenger. */
class PhotonImPlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val messenger = binding.binaryMessenger
        InitApi.setUp(messenger, PelleLixInitApi(binding.applicationContext, PelleLixApi(messenger)))
        SendMessageApi.setUp(messenger, ImRepository())
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        InitApi.setUp(binding.binaryMessenger, null)
        SendMessageApi.setUp(binding.binaryMessenger, null)
    }
}
