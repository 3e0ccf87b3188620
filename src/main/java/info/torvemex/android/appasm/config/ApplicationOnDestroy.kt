/*
 * Callback that receives the Application instance through onDestroy.
 */
package info.torvemex.android.appasm.config

import android.app.Application

interface ApplicationOnDestroy {
    fun onDestroy(application: Application)
}
