package pellelix

import app.im.ImRepository
import app.im.MessageDatabaseGateway
import app.im.PelleLixInitApi
import app.im.SessionRepository
import com.galravan.photon.im.PelleLixDatabase
import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * The sdk_photon_im plugin: sets up the IM init, send, message-database and session APIs on the engine's messenger; on
 * detach it removes them and the init API's session observer, which sends on this engine.
 */
class PhotonImPlugin : FlutterPlugin {
    private var initApi: PelleLixInitApi? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val messenger = binding.binaryMessenger
        val api = PelleLixInitApi(binding.applicationContext, PelleLixApi(messenger))
        initApi = api
        InitApi.setUp(messenger, api)
        SendMessageApi.setUp(messenger, ImRepository())
        MessageApiSetup.setUp(messenger, MessageDatabaseGateway())
        ConversationApiSetup.setUp(messenger, SessionRepository())
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        InitApi.setUp(binding.binaryMessenger, null)
        SendMessageApi.setUp(binding.binaryMessenger, null)
        MessageApiSetup.setUp(binding.binaryMessenger, null)
        ConversationApiSetup.setUp(binding.binaryMessenger, null)
        initApi?.let { PelleLixDatabase.getInstance().removeSessionDataChangeObserver(it.sessionObserver) }
    }
}
