// Stand-in for the Douyin pay SDK's scheme router (the SDK itself can't be had here): opens the URL with
// ACTION_VIEW and reports an error when nothing can open it.
package com.ss.android.dypay.route

import android.content.Context
import android.content.Intent
import android.net.Uri

object AppRouter {
    interface RouteCallback {
        fun onFallback()
        fun onSuccess()
        fun onError(failMsg: String)
    }

    fun openUrl(context: Context, url: String, params: Map<String, String>, callback: RouteCallback) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            callback.onSuccess()
        } catch (e: Exception) {
            callback.onError(e.message ?: "")
        }
    }
}
