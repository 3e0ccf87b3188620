/*
 * Declares two ways to open a URL from a Context, start and startPanel, and both take non-null
 * arguments.
 */
package com.talvetra.android.router.momo.util

import android.content.Context

interface MKWebRouter {
    fun start(context: Context, url: String)
    fun startPanel(context: Context, url: String)
}
