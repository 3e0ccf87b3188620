package image.compress

import android.content.Context
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** One file compression call; [ImageTask] runs it off the main thread and replies once. */
class CompressRequest(@JvmField val methodCall: MethodCall, result: MethodChannel.Result) : ResultReplier(result) {
  fun handle(context: Context) {
    executor.execute(ImageTask(this, context, 0))
  }

  fun handleGetFile(context: Context) {
    executor.execute(ImageTask(this, context, 1))
  }
}
