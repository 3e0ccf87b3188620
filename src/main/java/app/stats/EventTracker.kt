package app.stats

import android.net.Uri
import device.identity.MediaUtils

/** Page keys: a page url reduced to scheme, host and path (query and fragment dropped). */
object EventTracker {
    @JvmStatic
    fun transform(url: String, pageType: MediaUtils?): String {
        val uri = Uri.parse(url)
        return uri.buildUpon().clearQuery().fragment(null).build().toString()
    }
}
