/*
 * Declares a single Boolean query, isInstalled, with no arguments.
 */
package com.talvetra.android.router.momo.util

interface MMFileRouter {
    fun isInstalled(): Boolean
}
