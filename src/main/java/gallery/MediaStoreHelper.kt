package gallery

import android.net.Uri
import android.os.Build
import android.provider.MediaStore

/** MediaStore facts the gallery's asset entities use. */
object MediaStoreHelper {
    /** Android Q (API 29) and later keep a relative path instead of a file path. */
    @JvmStatic
    val isAndroidQ: Boolean
        get() = Build.VERSION.SDK_INT >= 29

    /** The external content URI over every media type. */
    @JvmStatic
    fun allUri(): Uri = MediaStore.Files.getContentUri("external")
}
