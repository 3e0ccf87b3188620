/*
 * Records each permission that was denied while no rationale is due, by setting a Config flag
 * keyed by the permission name. One shared helper is built lazily on first use.
 */
package app.permission

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import app.stats.Config

class PermissionHelper {
    fun onPermissionsResult(
        permissions: Array<String>,
        grantResults: IntArray,
        activity: FragmentActivity?
    ) {
        if (activity != null) {
            for (i in permissions.indices) {
                // Index i reads both arrays, so grantResults must be at least as long as
                // permissions. A null activity records nothing.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]) &&
                    grantResults[i] == PackageManager.PERMISSION_DENIED
                ) {
                    val mark = permissions[i]
                    Config.set(true, mark)
                }
            }
        }
    }

    companion object {
        /**
         * The SYNCHRONIZED lazy runs the factory at most once, even when helper is first read from
         * several threads.
         */
        private val lazyHelper = lazy(LazyThreadSafetyMode.SYNCHRONIZED, PermissionHelperFactory.instance)
        val helper: PermissionHelper get() = lazyHelper.value
    }
}
