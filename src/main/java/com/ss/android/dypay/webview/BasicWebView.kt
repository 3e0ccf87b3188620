/*
 * A plain WebView whose loadUrl(String) just delegates to the platform implementation.
 */
package com.ss.android.dypay.webview

import android.content.Context
import android.webkit.WebView

class BasicWebView(context: Context) : WebView(context)
 {

    override fun loadUrl(url:String){
        super.loadUrl(url)
    }
}
