package image.compress

import android.content.Context
import android.os.Build
import debug.DebugConfig
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** The "flutter_image_compress" channel: compresses a file to bytes or to another file. */
class ImageCompressPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
  private var channel: MethodChannel? = null
  private lateinit var context: Context

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    context = binding.applicationContext
    channel = MethodChannel(binding.binaryMessenger, "flutter_image_compress").also { it.setMethodCallHandler(this) }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel?.setMethodCallHandler(null)
    channel = null
  }

  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    when (call.method) {
      "showLog" -> {
        DebugConfig.showLog = call.arguments == true
        result.success(1)
      }
      "compressWithFile" -> CompressRequest(call, result).handle(context)
      "compressWithFileAndGetFile" -> CompressRequest(call, result).handleGetFile(context)
      "getSystemVersion" -> result.success(Build.VERSION.SDK_INT)
      else -> result.notImplemented()
    }
  }
}
