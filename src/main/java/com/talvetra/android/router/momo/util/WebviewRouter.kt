/*
 * Declares entry points for opening web views, with or without passport handling, plus URL checks
 * and a web object factory for a given Activity and WebView.
 */
package com.talvetra.android.router.momo.util

import android.app.Activity
import android.content.Context
import android.webkit.WebView

import androidx.annotation.NonNull

import java.util.HashMap

interface WebviewRouter {
    fun startWebView(context: Context?, url: String)
    
    fun getUrlPassportPrefix(): String
    fun getWebObject(activity:Activity,webView: WebView):IWebObject
    fun isHostInWhiteList(url:String?):Boolean
    fun startPassportWebview(context: Context?, url: String)
    /**
     * Passport variant that also takes an optional string map, which the two-argument overload
     * above does not accept.
     */
    fun startPassportWebView(context: Context?, url: String, fm: HashMap<String, String>?)
    fun checkMkSession(action: () -> Unit)
    fun startMKSessionPassport():Boolean
    fun startPassportWebviewForMK(context:Context,passports:String,url:String)
    fun startPassportWebviewForResult(activity: Activity?, passport: String?, url: String?, requestCode: Int)
    fun startPassportWebview(context: Context?, passports: String, url: String)
    fun startWithCheckUrlPrefix(@NonNull context: Context,passports:String,url:String)
}
