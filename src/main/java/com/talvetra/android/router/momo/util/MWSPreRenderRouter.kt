/*
 * Declares one call that takes a Context, a nullable URL and a nullable map of variables. The map
 * is typed as java.util.HashMap, so callers must pass that concrete class rather than any Map.
 */
package com.talvetra.android.router.momo.util

import android.content.Context

import java.util.HashMap

interface MWSPreRenderRouter {
    fun prerender(context: Context, url: String?, vars: HashMap<String, Any?>?)
}
