/*
 * Receives JavaScript calls as JSON strings, routes each one to a handler class looked up by
 * method name, and reports every result back as a JSON envelope through the WebViewListener's
 * setTitle. jsbCall parses the request; dispatch builds a fresh handler and a callback bound to
 * the request's callback id; sendResponse or sendError serialises the reply. The activity is held
 * weakly and may reach a handler as null.
 */
package com.ss.android.dypay.webview

import android.app.Activity
import android.util.Log
import android.webkit.JavascriptInterface

import com.ss.android.dypay.webview.handler.CloseCallbackHandler
import com.ss.android.dypay.webview.handler.ContinuePayHandler
import com.ss.android.dypay.webview.handler.DownloadDouyinHandler
import com.ss.android.dypay.webview.handler.GetSettingsHandler
import com.ss.android.dypay.webview.handler.OpenAppSchemaHandler
import com.ss.android.dypay.webview.handler.SetContainerHandler
import com.ss.android.dypay.webview.handler.SetPageReadyHandler
import com.ss.android.dypay.webview.handler.SetScreenShotEnableHandler
import com.ss.android.dypay.webview.handler.ShowNavHandler

import java.lang.ref.WeakReference

import org.json.JSONException
import org.json.JSONObject

class JsBridge(
    activity: Activity,
    private val callback: WebViewListener
) {

    private val activityRef = WeakReference(activity)

    /**
     * Handlers are created by reflection on each call, so every class listed here needs a public
     * no-argument constructor.
     */
    private val handlers: Map<String, Class<out JsApiHandler>> = mapOf(
        Pair("closeCallback", CloseCallbackHandler::class.java),
        Pair("continuePay", ContinuePayHandler::class.java),
        Pair("downloadDouyin", DownloadDouyinHandler::class.java),
        Pair("openAppSchema", OpenAppSchemaHandler::class.java),
        Pair("setContainer", SetContainerHandler::class.java),
        Pair("setScreenShotEnable", SetScreenShotEnableHandler::class.java),
        Pair("setPageReady", SetPageReadyHandler::class.java),
        Pair("getSettings", GetSettingsHandler::class.java),
        Pair("showNav", ShowNavHandler::class.java),
    )

    @JavascriptInterface
    fun jsbCall(params: String) {
        // Any exception thrown while parsing or dispatching, including malformed JSON or a handler
        // that throws synchronously, is reported with its stack trace and an empty response id,
        // since the callback id may not be known.
        try {
            val paramObj = JSONObject(params)
            val method = paramObj.optString("method")
            // optString returns a nested object as its JSON text, so params may arrive either as
            // an object or as an encoded string; a missing key gives an empty string.
            val bizParams = paramObj.optString("params")
            val callbackId = paramObj.optString("callback_id")
            dispatch(method, bizParams, callbackId)
        } catch (e: Throwable) {
            sendError(Log.getStackTraceString(e), JSONObject(), "")
        }
    }

    private fun dispatch(method: String, params: String, callbackId: String) {
        // Success and failure are sent identically; only the code the handler supplies tells them
        // apart.
        val jsCallback = object : JsCallback {
            override fun onSuccess(msg: String, code: Int, data: JSONObject?) {
                sendResponse(code, msg, data ?: JSONObject(), callbackId)
            }

            override fun onFailure(msg: String, code: Int, data: JSONObject?) {
                sendResponse(code, msg, data ?: JSONObject(), callbackId)
            }

        }

        val paramObj = if (params.isNotEmpty()) {
            JSONObject(params)
        } else {
            JSONObject()
        }

        // A method name not in the map, including the empty string from a missing key, yields an
        // error with an empty message.
        handlers[method]?.newInstance()?.run {
            handle(activityRef.get(), paramObj, jsCallback)
        } ?: run {
            sendError("", JSONObject(), callbackId)
        }

    }

    private fun sendResponse(code: Int, msg: String, data: JSONObject, callbackId: String) {
        // Example: a handler success with code 0 and data {"a":1} for callback id "7" sends
        // {"code":1,"msg":"success","timestamp":...,"response_id":"7","params":{"code":0,"msg":...,"data":{"a":1}}}.
        // The outer code is always 1 here, while the inner code is the handler's.
        val dataJson = JSONObject()
        try {
            dataJson.put("code", code)
        } catch (e: Exception) {
        }
        try {
            dataJson.put("msg", msg)
        } catch (e: Exception) {
        }
        try {
            dataJson.put("data", data)
        } catch (e: Exception) {
        }
        val responseObj = JSONObject()
        try {
            responseObj.put("code", 1)
            responseObj.put("msg", "success")
            responseObj.put("timestamp", System.currentTimeMillis())
            responseObj.put("response_id", callbackId)
            responseObj.put("params", dataJson)
        } catch (e: JSONException) {
        }
        callback.setTitle(responseObj.toString())
    }

    /**
     * Error envelope: code 0 and the given message, with data placed directly in params rather
     * than wrapped.
     */
    fun sendError(msg: String, data: JSONObject, callbackId: String) {
        val responseObj = JSONObject()
        try {
            responseObj.put("code", 0)
            responseObj.put("msg", msg)
            responseObj.put("timestamp", System.currentTimeMillis())
            responseObj.put("response_id", callbackId)
            responseObj.put("params", data)
        } catch (e: JSONException) {
        }
        callback.setTitle(responseObj.toString())
    }
}
