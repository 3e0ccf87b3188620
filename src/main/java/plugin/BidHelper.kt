package plugin

import android.view.WindowManager
import exceptions.MissingActivityException
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import unnamed.ToggleMessage
import unnamed.WakelockPlusPigeon

/** The wakelock plugin: keeps the screen of the attached activity on while Flutter asks for it. */
class BidHelper : FlutterPlugin, ActivityAware {
  var activityHolder: ActivityPluginBinding? = null

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    WakelockPlusPigeon.setUp(binding.binaryMessenger, this)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    WakelockPlusPigeon.setUp(binding.binaryMessenger, null)
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    activityHolder = binding
  }

  override fun onDetachedFromActivityForConfigChanges() = onDetachedFromActivity()

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) = onAttachedToActivity(binding)

  override fun onDetachedFromActivity() {
    activityHolder = null
  }

  fun toggle(message: ToggleMessage) {
    val window = activityHolder?.activity?.window ?: throw MissingActivityException()
    if (message.enable == true) {
      window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    } else {
      window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
  }
}
