package po

import android.util.Log

/** The APM log (renamed Matrix log): lines go to [sink] when one is set, else to logcat. */
object Logger2 {

    @JvmField
    var sink: ((String, String) -> Unit)? = null

    @JvmStatic
    fun log(tag: String, msg: String) {
        val s = sink
        if (s != null) s(tag, msg) else Log.i(tag, msg)
    }
}
