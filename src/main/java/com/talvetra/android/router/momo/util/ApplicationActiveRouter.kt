/*
 * Declares a single method, activeByUrl, that takes a non-null URL and returns nothing, so any
 * effect it has is a side effect of the implementation.
 */
package com.talvetra.android.router.momo.util

interface ApplicationActiveRouter {
    fun activeByUrl(url: String)
}
