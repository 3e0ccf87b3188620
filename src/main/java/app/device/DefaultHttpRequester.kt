/*
 * Sends HTTP requests and classifies network connections. Each request method builds an OkHttp
 * Request and runs it with a blocking execute() on the client from getClient. postData,
 * postMultipart and uploadFiles return the response body as text, while downloadFile writes the
 * body into a file. getClient prefers the shared MkWebUtils.httpClient and otherwise uses a lazily
 * built client held in delegate, which only the Int constructor with kind 5 sets up.
 * getNetworkTypes is static and needs no instance.
 */
package app.device

import android.net.NetworkCapabilities
import app.core3.SdkLog
import mk.offline.MkWebUtils
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrl
import com.galravan.mdlog.MDLog
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.ResponseBody
import unnamed.StringUtils
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.FileNameMap
import java.net.URLConnection
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap

/**
 * One class serves several unrelated roles, chosen by kind. Each role expects delegate to hold a
 * different type. The network-type role is built here (delegate: the ConnectivityManager) with
 * the HTTP role's postData/uploadFiles/postMultipart (kind 5); the other roles (ad callbacks, MMKV store, audio) wait in src/pending/java under the
 * same name.
 */
class DefaultHttpRequester private constructor(val kind: Int, @JvmField var delegate: Any?) {

    /**
     * Wraps any delegate under any kind with no setup, so getClient on such an instance works only
     * while MkWebUtils.httpClient is set, since the delegate is then not a Lazy.
     */
    constructor(obj: Any?, i: Int) : this(i, obj)

    /** The HTTP role is kind 5: its delegate is a lazily built client. */
    constructor(i: Int) : this(i, null) {
        when (i) {
            5 -> {
                // The client is built on the first getClient call that finds no shared client, and
                // the Lazy then hands back that same client on every later call on this instance.
                delegate = lazy { OkHttpClient.Builder().build() }
            }
        }
    }

    fun getClient(): OkHttpClient {
        // A non-null shared client always wins, so the private one is never built while the shared
        // one is set. For a kind other than 5 made by the Int constructor, delegate stays null,
        // and the cast fails once the shared client is null.
        return MkWebUtils.httpClient ?: (delegate as Lazy<*>).value as OkHttpClient
    }

    /**
     * Blocking download into file with the given headers; a null file makes the call do nothing.
     * Each attempt rebuilds the request, so a malformed URL fails all four attempts the same way
     * before its exception is rethrown.
     */
    fun downloadFile(file: File?, str: String, map: HashMap<String, String>?) {
        if (file != null) {
            var i = 0
            var saveFileSuc = false
            var th: Throwable = Exception("Save File Failed")
            // Up to four attempts; the last failure is rethrown
            while (true) {
                val i2 = i + 1
                // i counts finished attempts: the request runs for i = 0, 1, 2 and 3, so four
                // failures bring i to 4 and end the loop.
                if (i >= 4) {
                    break
                }
                MDLog.i("DefaultHttpRequesterImpl", "saveFile=" + i2 + " url=" + str)
                try {
                    val parse = str.toHttpUrl()
                    val builder = Request.Builder().url(parse).get()
                    if (map != null) {
                        builder.headers(map.toHeaders())
                    }

                    // Any exception from parsing the URL, executing the call or writing the file
                    // counts as a failed attempt, and the loop tries again.
                    MkWebUtils.writeResponseBody(file, getClient().newCall(builder.build()).execute().body)

                    saveFileSuc = true
                    break
                } catch (th2: Throwable) {
                    th = th2
                    MDLog.printErrStackTrace("DefaultHttpRequesterImpl", th)
                    i = i2
                }
            }
            if (!saveFileSuc) {
                // Removes whatever a failed attempt may have left in the file before the last
                // caught error propagates to the caller.
                if (file.exists()) {
                    file.delete()
                }
                throw th
            }
        }
    }

    companion object {
        /**
         * Maps capabilities to labels in a fixed order, and several labels can appear at once:
         * Wi-Fi plus a VPN gives ["wifi", "vpn"]. Capability 12 is NET_CAPABILITY_INTERNET, so a
         * null argument or a network without internet capability yields ["none"].
         */
        @JvmStatic
        fun getNetworkTypes(networkCapabilities: NetworkCapabilities?): ArrayList<String> {
            val networkTypes = ArrayList<String>()
            if (networkCapabilities == null || !networkCapabilities.hasCapability(12)) {
                networkTypes.add("none")
            } else {
                // Transports 1 and 5 are TRANSPORT_WIFI and TRANSPORT_WIFI_AWARE, and both are
                // reported as "wifi".
                if (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(5)) {
                    networkTypes.add("wifi")
                }
                if (networkCapabilities.hasTransport(3)) {
                    networkTypes.add("ethernet")
                }
                if (networkCapabilities.hasTransport(4)) {
                    networkTypes.add("vpn")
                }
                if (networkCapabilities.hasTransport(0)) {
                    networkTypes.add("mobile")
                }
                if (networkCapabilities.hasTransport(2)) {
                    networkTypes.add("bluetooth")
                }
                // An internet-capable network that has none of the transports checked above is
                // labelled "other".
                if (networkTypes.isEmpty() && networkCapabilities.hasCapability(12)) {
                    networkTypes.add("other")
                }
                if (networkTypes.isEmpty()) {
                    networkTypes.add("none")
                }
            }
            return networkTypes
        }
    }


    /**
     * Posts bArr as an application/octet-stream body; a null map sends no extra headers. The body
     * text is returned whatever the HTTP status, and only a missing body raises
     * IllegalStateException.
     */
    @Throws(IOException::class)
    fun postData(
        str: String,
        map: Map<String, String>?,
        bArr: ByteArray
    ): String {
        val requestUrl = str
        val builder = Request.Builder()
        val build = builder.url(requestUrl).headers((map ?: emptyMap()).toHeaders())
            .post(
                RequestBody.create(
                    "application/octet-stream".toMediaTypeOrNull(), bArr
                )
            ).build()
        val responseBody: ResponseBody? = this.getClient().newCall(build).execute().body
        // string() reads the whole body into memory and closes it.
        val str2 = responseBody?.string()
        SdkLog.logDebug("requestPostData result : $str2")
        return str2 ?: throw IllegalStateException("post failed")
    }

    /**
     * Form entries with an empty key are skipped. MultipartBody.Builder.build() throws
     * IllegalStateException when no part was added, so a null or all-empty formData fails before
     * any request is sent.
     */
    @Throws(IOException::class)
    fun postMultipart(urlString: String, formData: HashMap<String, String>?, headers: HashMap<String, String>?): String {
        val builder = Request.Builder().url(urlString)
        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)

        formData?.forEach { (key, value) ->
            if (key.isNotEmpty() && value != null) {
                multipartBuilder.addFormDataPart(key, value)
            }
        }

        builder.post(multipartBuilder.build())
        // headers() replaces the whole header set, but post() adds no headers, so the order of
        // these two calls does not change the request.
        headers?.let { builder.headers(it.toHeaders()) }

        val response = this.getClient().newCall(builder.build()).execute()
        // A missing body raises IllegalArgumentException with an empty message; the HTTP status is
        // not checked.
        return response.body?.string() ?: throw IllegalArgumentException("")
    }

    /**
     * Picks the body by file count. With no files, formParams become a URL-encoded form. With one
     * file, that file is the whole body. With more, a multipart form gets one part per file.
     * formParams are used only in the no-file case and names only in the multi-file case.
     */
    @Throws(IOException::class)
    fun uploadFiles(
        url: String,
        formParams: HashMap<String, String>?,
        files: Array<File>?,
        names: Array<String>?,
        headers: Map<String, String>?,
    ): String {
        val builder = Request.Builder()
        builder.url(url)
        if (headers != null) {
            builder.headers(headers.toHeaders())
        }
        if (files == null || files.size == 0) {
            // With no files and null formParams no body is set, so the request goes out as a GET.
            if (formParams != null) {
                val requestBody = FormBody.Builder()
                val forEach = formParams.entries.forEach { entry ->
                    if (entry.key != null) {
                        if (entry.value != null) {
                            requestBody.add(entry.key, entry.value)
                        }
                    }
                }
                builder.post(requestBody.build() as RequestBody)
            }
        } else if (files.size == 1) {
            val file0 = files[0]
            val curFilePath = file0.absolutePath
            val fileNameMap: FileNameMap = URLConnection.getFileNameMap()
            var contentType: String? = null
            try {
                // The path is URL-encoded before the lookup, and encoding leaves '.' as it is, so
                // the extension survives: /x/a.png is looked up as %2Fx%2Fa.png. A type the map
                // does not know leaves null.
                contentType = fileNameMap.getContentTypeFor(URLEncoder.encode(curFilePath, "UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                // falls back to the default content type below
            }
            if (contentType == null) {
                contentType = "application/octet-stream"
            }
            builder.post( RequestBody.create(contentType.toMediaTypeOrNull(), files[0]) as RequestBody)
        } else {
            val builder2 = MultipartBody.Builder()
            var index = 0
            val length = files.size
            while (index < length) {
                val value = index
                builder2.setType(MultipartBody.FORM)
                var fileName = files[value].name
                // Only the part's file name loses a trailing underscore, so "img.jpg_" is sent as
                // "img.jpg". The MIME lookup below still uses the unchanged path.
                if (fileName.endsWith("_")) {
                    fileName = fileName.substring(0, fileName.length - 1)
                }
                var paramName:String
                // When names is given it needs an entry for every file index, or this read throws
                // ArrayIndexOutOfBoundsException.
                if (names != null) {
                    paramName = names[value]
                } else {
                    paramName = StringUtils.concat(value, "mkimage")
                }
                val fileNameMap: FileNameMap = URLConnection.getFileNameMap()
                var fileMimeType: String? = null
                try {
                    fileMimeType = fileNameMap.getContentTypeFor(
                        URLEncoder.encode(files[value].getAbsolutePath(), "UTF-8")
                    )
                } catch (e: UnsupportedEncodingException) {
                    // falls back to the default content type below
                }
                var MIME_TYPE: String? = fileMimeType
                if (fileMimeType == null) {
                    MIME_TYPE = "application/octet-stream"
                }
                val requestFile = RequestBody.create(
                    MIME_TYPE!!.toMediaTypeOrNull(), files[value]
                )
                builder2.addFormDataPart(paramName, fileName, requestFile as RequestBody)
                index++
            }
            builder.post(builder2.build() as RequestBody)
        }
        val executeRequest = this.getClient().newCall(builder.build()).execute().body
        val returnData = executeRequest?.string()
        // Same outcome as the other posts: any status returns the body text, and a missing body
        // throws with an empty message.
        if (returnData == null) {
            throw IllegalArgumentException("")
        } else {
            return returnData
        }
    }

}
