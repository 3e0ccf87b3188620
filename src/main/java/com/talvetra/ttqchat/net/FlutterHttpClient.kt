/*
 * Sends POST requests through a Flutter-side bridge held in the companion object, suspending the
 * caller until the bridge's callback delivers a result, which is returned or turned into an
 * exception.
 */
package com.talvetra.ttqchat.net

import com.talvetra.ttqchat.platform.APPFlutterApi
import com.talvetra.ttqchat.platform.APPHTTPResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

class FlutterHttpClient : IHttpClient {
    override suspend fun doPost(
        url: String,
        params: Map<String, Any?>?,
        headers: HashMap<String, String>?
    ): Any? {
       // Runs on the main dispatcher, so the bridge is always called from the main thread; when no
       // bridge has been set, the call returns an empty string instead of failing.
       return withContext(Dispatchers.Main) {
           if (FlutterHttpClient.httpBridge == null) {
               return@withContext ""
           }
           // Resumes with the Result the callback passes, so a failure Result rethrows here; the
           // callback must fire exactly once, since a second resume throws IllegalStateException.
           val response = suspendCoroutine<APPHTTPResponse> { continuation ->
               FlutterHttpClient.httpBridge?.requestHTTP(url, "post", "json", headers, params, {
                   continuation.resumeWith(it)
               })
           }
            // A non-null successRet becomes the result; otherwise errorMsg becomes the message of
            // the thrown Exception.
            if (response?.successRet != null) {
                return@withContext response?.successRet
            } else {
                throw Exception(response?.errorMsg)
            }
        }
    }

    companion object {
        /**
         * Shared by every instance, so it must be assigned before any doPost can reach the bridge.
         */
        var httpBridge: APPFlutterApi? = null
    }

}
