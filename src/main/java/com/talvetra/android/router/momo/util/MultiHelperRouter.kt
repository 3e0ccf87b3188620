/*
 * Declares one method that takes a nullable String and a non-null object.
 */
package com.talvetra.android.router.momo.util

interface MultiHelperRouter {
    fun requestMultiNotify(s: String?, obj: Any)
}
