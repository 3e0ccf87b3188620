/*
 * Declares one lookup from a nullable URL to a nullable String; the nullable return lets an
 * implementation report that nothing exists for the URL.
 */
package com.talvetra.android.router.momo.util

interface MWSPackageRouter {
    fun getOfflinePackageIfExist(url: String?): String?
}
