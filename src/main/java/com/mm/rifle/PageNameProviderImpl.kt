/*
 * Names a page by the activity's fully qualified class name and tells instances apart by hash
 * code.
 */
package com.mm.rifle

import android.app.Activity

object PageNameProviderImpl : IPageNameProvider() {
    override fun getPageName(activity: Activity): String {
        return activity.javaClass.name;
    }

    override fun getSecondaryPageName(activity: Activity): String {
        return activity.hashCode().toString();
    }
}
