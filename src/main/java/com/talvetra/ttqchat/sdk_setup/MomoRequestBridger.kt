/*
 * Implements ReportApi by posting the caller's string parameters as JSON through one OkHttp client
 * and returning or calling back with the response text. Endpoint URLs are read from
 * SDKConfig.HelloCydeZa on every call. Requests whose URL contains "saveSchemaBatch" do not send
 * the JSON as is. They send an envelope with a random passphrase encrypted by
 * ReportCipher.encryptKey ("rk"), version 1, and the JSON encrypted with AES/CBC under the
 * passphrase's SHA-256 hash ("data"). All other URLs get the plain JSON body.
 */
package com.talvetra.ttqchat.sdk_setup

import android.util.Base64
import android.util.Log

import app.bridge2.FdtActionListener

import app.stats.ResultCallback

import com.talvetra.ttqchat.dns.HttpDnsEventListener
import com.talvetra.ttqchat.dns.MoDnsImpl

import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.text.Charsets

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONObject

import app.logging.HttpLogInterceptor

import app.bridge4.ReportApi

import app.crypto.ByteEncoder
import app.crypto.ReportCipher

/**
 * debugMode is read only during construction, so changing it later does not add or remove request
 * logging.
 */
class MomoRequestBridger(
    var debugMode: Boolean
) : ReportApi {
    /**
     * Host lookups go through MoDnsImpl, and each call gets an event listener built by
     * FdtActionListener around an HttpDnsEventListener. A request can wait up to 8 s to connect
     * and 10 s per read or write.
     */
    var httpClient: OkHttpClient = OkHttpClient.Builder()
        .dns(MoDnsImpl())
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .eventListenerFactory(FdtActionListener(listOf(HttpDnsEventListener()), 1))
        .build()

    /**
     * Runs after the property initializer, so the debug client is rebuilt from the finished one
     * with the logging interceptor added.
     */
    init {
        if (debugMode) {
            httpClient = httpClient.newBuilder().addInterceptor(
                HttpLogInterceptor().apply { level = 4 }
            ).build()
        }
    }

    /**
     * Entries with a null key or value are dropped before serialization, so {"a":"1","b":null}
     * becomes {"a":"1"}. Returns null only when building the encrypted envelope throws.
     */
    private fun getRequestBodyByUrl(url: String?, params: Map<String, String>?): RequestBody? {
        val temMap = mutableMapOf<String, String>()
        params?.forEach { (key: String?, value: String?) ->
            if (key != null && value != null) {
                temMap[key] = value
            }
        }
        val finalParams = JSONObject(temMap)
        val originJson = finalParams.toString()
        // This is a substring match. Both saveUrl and saveSchemaUrl contain "saveSchemaBatch" and
        // are encrypted, while getElementUrl and validateRegistrationUrl are sent as plain JSON.
        if (url?.contains("saveSchemaBatch") == true) {
            if (debugMode) {
                Log.i("MomoRequestBridger", "originJson\uff1a$originJson")
            }
            // Stays null if any step below throws, which makes both post methods throw
            // IllegalArgumentException.
            var requestBody: RequestBody? = null
            try {
                // Random 10-character passphrase; it is sent encrypted as "rk" and its SHA-256 is the AES key
                val keyChars = CharArray(10)
                // nextInt(62) gives an index from 0 to 61 into KEY_CHARS, repeated for 10
                // characters.
                for (i in 0 until 10) {
                    keyChars[i] = ReportCipher.KEY_CHARS[ReportCipher.random.nextInt(62)]
                }
                val aesKey = String(keyChars)
                // NO_WRAP keeps the encoded key on one line so it fits in a JSON string.
                val rk = Base64.encodeToString(
                    ReportCipher.encryptKey(aesKey.toByteArray(Charsets.UTF_8)),
                    Base64.NO_WRAP
                )
                // The shared ReportCipher is created once and reused; only its iv is used below.
                if (ReportCipher.instance == null) {
                    val created = ReportCipher()
                    created.iv = IvParameterSpec("GUgemWNhGTrh6kSM".toByteArray())
                    created.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                    ReportCipher.instance = created
                }
                val reportCipher = ReportCipher.instance
                // A new Cipher is made on every call because init and doFinal change a Cipher's
                // state.
                val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                var data: String? = null
                try {
                    // SHA-256 turns the 10-character passphrase into 32 bytes, an AES-256 key. If
                    // the hash fails, keyHash stays null, the SecretKeySpec constructor throws,
                    // and the catch below leaves data null.
                    var keyHash: ByteArray? = null
                    try {
                        val digest = MessageDigest.getInstance("SHA-256")
                        digest.update(aesKey.toByteArray())
                        keyHash = digest.digest()
                    } catch (e: Exception) {
                    }
                    cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(keyHash, "AES"), reportCipher.iv)
                    // PKCS7 padding rounds up to whole 16-byte blocks, so 20 bytes of JSON encrypt
                    // to 32 bytes and 32 bytes encrypt to 48.
                    data = ByteEncoder.encode(cipher.doFinal(originJson.toByteArray()))
                } catch (e: Exception) {
                    // encryption failure leaves "data" empty
                }
                // org.json's put with a null value removes the key, so when encryption fails the
                // envelope carries only "rk" and "version".
                val envelope = JSONObject().apply {
                    put(
                        "rk",
                        rk
                    )
                    put(
                        "version",
                        1
                    )
                    put(
                        "data",
                        data
                    )
                }

                requestBody = RequestBody.create("application/json; charset=utf-8".toMediaType(), envelope.toString())
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return requestBody
        }
        return RequestBody.create("application/json; charset=utf-8".toMediaType(), originJson)
    }

    /**
     * The four URL getters read SDKConfig on every call, so a host change takes effect on the next
     * request.
     */
    override fun saveUrl(): String {
        return SDKConfig.HelloCydeZa.saveUrl
    }

    override fun saveSchemaUrl(): String {
        return SDKConfig.HelloCydeZa.saveSchemaUrl
    }

    override fun getElementUrl(): String {
        return SDKConfig.HelloCydeZa.getElementUrl
    }

    override fun validateRegistrationUrl(): String {
        return SDKConfig.HelloCydeZa.validateRegistrationUrl
    }

    /**
     * Blocks the calling thread until the response arrives. A null url throws before any network
     * use, I/O errors propagate, and a non-2xx response still returns its body text.
     */
    @Throws(Exception::class)
    override fun post(url: String?, params: Map<String, String>?): String? {
        val body = getRequestBodyByUrl(url, params) ?: throw IllegalArgumentException("Required value was null.")

        val request = Request.Builder()
            .url(url!!)
            .post(body)
            .build()
        val response = httpClient.newCall(request).execute()

        if (response.body == null) throw IllegalArgumentException("Required value was null.")

        return response.body?.string()
    }

    /**
     * Errors while building the body or reading a null url are thrown on the caller's thread, not
     * sent to the callback. Results arrive on an OkHttp dispatcher thread, and any HTTP status
     * with a body goes to onSuccess.
     */
    override fun post(url: String?, params: Map<String, String>?, callback: ResultCallback?) {
        val body = getRequestBodyByUrl(url, params) ?: throw IllegalArgumentException("Required value was null.")

        val request = Request.Builder()
            .url(url!!)
            .post(body)
            .build()

        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback?.onError(e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                // A response without a body calls neither onSuccess nor onError.
                response.body?.let { body ->
                    callback?.onSuccess(body.string())
                }
            }
        })
    }
}
