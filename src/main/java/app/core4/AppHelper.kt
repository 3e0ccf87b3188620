package app.core4

import android.app.Application

/**
 * The application holder of AppHelper. The first-commit AppHelper.kt (src/pending/java/app/core4) holds the
 * same companion plus the image-decoder registry; it replaces this file when it comes into the build.
 */
class AppHelper {
    companion object {
        @JvmField
        var application: Application? = null

        @JvmStatic
        fun getPackageName(): String? = application?.packageName
    }
}
