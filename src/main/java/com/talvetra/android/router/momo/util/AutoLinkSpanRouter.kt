/*
 * Declares one click callback that takes the clicked View, a name string and a Class object of any
 * type.
 */
package com.talvetra.android.router.momo.util

import android.view.View

interface AutoLinkSpanRouter {
    fun onClick(view: View, name: String, type: Class<*>)
}
