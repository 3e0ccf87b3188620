/*
 * Delegates page naming to an optional IPageNameProvider, yielding null when none was given.
 */
package com.mm.rifle

import android.app.Activity

class PageNameProviderAdapter(private val pageNameProvider: IPageNameProvider?) {
    fun getPageName(activity: Activity): String? {
        return if (pageNameProvider != null) pageNameProvider.getPageName(activity) else null
    }

}
