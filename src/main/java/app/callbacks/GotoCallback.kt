package app.callbacks

import android.util.Log
import app.settings.GotoData
import app.settings.GotoHostApi
import app.settings.GotoPlugin
import app.settings.GotoResult
import io.flutter.plugin.common.BasicMessageChannel

/**
 * The answer to SdkGotoFlutterApi.isFlutterEngineReady for one goto (kind 1): a ready engine gets the goto
 * at once (SdkGotoFlutterApi.handleGoto, answered with a GotoResult); otherwise the plugin keeps it until
 * Dart asks for the pending gotos.
 */
class GotoCallback(
    private val kind: Int,
    private val api: GotoHostApi,
    private val gotoData: GotoData,
    private val plugin: GotoPlugin,
) : (Result<Boolean>) -> Unit {
    override fun invoke(result: Result<Boolean>) {
        if (result.getOrNull() == true) {
            val channelName = "dev.flutter.pigeon.sdk_goto.SdkGotoFlutterApi.handleGoto"
            BasicMessageChannel<Any?>(api.binaryMessenger, channelName, GotoHostApi.codec).send(listOf(gotoData)) { reply ->
                val handled = (reply as? List<*>)?.getOrNull(0) as? GotoResult
                if (handled != null && handled.success) Log.d("SdkGotoPlugin", "Goto handled successfully: " + gotoData.rawData)
                else Log.e("SdkGotoPlugin", "Goto failed: ${handled?.error ?: "Unknown error"}")
            }
        } else {
            plugin.cacheGoto(gotoData)
            Log.d("SdkGotoPlugin", "Flutter engine not ready, cached goto: ${gotoData.rawData}")
        }
    }
}
