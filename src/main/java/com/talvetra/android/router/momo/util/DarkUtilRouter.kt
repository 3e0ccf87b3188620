/*
 * Declares dark-theme queries and one setter. isActDarkTheme needs a nullable Context, while the
 * other two Boolean queries take no arguments. getDarkSetStatus returns an Int that pairs with the
 * Int parameter of changeDarkMode.
 */
package com.talvetra.android.router.momo.util

import android.content.Context

interface DarkUtilRouter {
    fun isActDarkTheme(ctx: Context?): Boolean
    fun getDarkSetStatus(): Int
    fun isAppDarkTheme(): Boolean
    fun isSysDarkTheme(): Boolean
    fun changeDarkMode(darkSetStatus: Int)

}
