package logging

import android.util.Log
import debug.DebugConfig

/** Diagnostic log of the image compressor, printed only while [DebugConfig.showLog] is on. */
object Logger {
  @JvmStatic
  fun log(msg: Any?) {
    if (DebugConfig.showLog) {
      Log.d("flutter_image_compress", msg.toString())
    }
  }

  /** A tagged debug line (the one-tap login factories). */
  @JvmStatic
  fun log(tag: String?, msg: String?) {
    Log.d(tag, msg.toString())
  }
}
