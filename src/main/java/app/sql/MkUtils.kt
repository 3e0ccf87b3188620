package app.sql

import android.net.Uri
import android.text.TextUtils

// The rest of this object waits in src/pending/java/app/sql/MkUtils.kt (a grab-bag of other parts).
object MkUtils {

    @JvmStatic
    fun getBidFromUrl(url: String?): String? {
        if (TextUtils.isEmpty(url)) {
            return ""
        } else {
            return try {
                Uri.parse(url).getQueryParameter("_bid")
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }
}
