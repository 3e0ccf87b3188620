/*
 * Removes web captures. A blank name clears the whole capture directory, and any other name
 * deletes the single matching file. Any throwable is logged under the MKWebCaptureHelper tag
 * instead of being propagated.
 */
package mk.offline

import capture.CaptureStore
import com.galravan.mdlog.MDLog
import app.common2.DeviceInfo
import common.StringUtils
import dirs.AppDirs

fun captureCleanupTask(name: String, type: Int) {
    run {
        try {
            if (StringUtils.isBlank(name)) {
                val debug = BrowserFragment.debug
                val captureDir = AppDirs.getCaptureDir()
                if (captureDir != null) {
                    DeviceInfo.clearDirectory(captureDir)
                }
            } else {
                val debug = BrowserFragment.debug
                // Type 0 maps to "1" and type 1 maps to "2". Any other type maps to an empty
                // string.
                val t = when (type) {
                    0 -> "1"
                    1 -> "2"
                    else -> ""
                }
                val file = CaptureStore.getFile(name, t)
                if (file != null && file.exists()) {
                    file.delete()
                }
            }
        } catch (th: Throwable) {
            MDLog.printErrStackTrace("MKWebCaptureHelper", th)
        }
    }
}
