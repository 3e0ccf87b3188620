package agora.common

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import app.channel3.ForceMobileLogger
import app.channel3.LibraryEntry
import app.channel3.StatusUtils
import bb.ProgressListener
import org.json.JSONException
import org.json.JSONObject
import sqlite.RunnableHolder
import to.AuthManager as AuthClient
import worker.WorkerPool

/**
 * The one-tap login role (kind 6) of the first-commit TaggedHolder: the carrier SDK's response
 * handler that caches a good token answer and hands every answer to the login listener; and the
 * sqlite database worker role (kind 2: a "Sqflite" HandlerThread that runs posted tasks). The
 * grab-bag's other roles (RTC, audio, permissions, status lines) wait in src/pending/java under this
 * name; it replaces this file when it comes in.
 */
class TaggedHolder : WorkerPool {
    // Selects the role of this holder.
    @JvmField
    val kind: Int
    @JvmField
    var index: Int = 0
    @JvmField
    var secondary: Any? = null
    @JvmField
    var primary: Any? = null

    constructor(i: Int) {
        this.kind = 2
        this.index = i
    }

    // An HTTP status line role: status in index, message in secondary, protocol in primary.
    constructor(status: Int, kind: Int, message: String?, protocol: Any?) {
        this.kind = kind
        this.primary = protocol
        this.index = status
        this.secondary = message
    }

    constructor(client: AuthClient, operation: Int, extra: Int, listener: ProgressListener) {
        this.kind = 6
        this.secondary = client
        this.index = operation
        this.primary = listener
    }

    fun handleAuthResponse(s: String) {
        LibraryEntry.getInstance()
        try {
            val jsonObject = JSONObject(s)
            jsonObject.optString("seq")
            val code = jsonObject.getInt("resultCode")
            jsonObject.getString("resultMsg")
            val client = secondary as AuthClient
            if (code == 100) {
                val result = jsonObject.optJSONObject("resultData") ?: JSONObject()
                result.optString("fakeMobile")
                result.optString("accessCode")
                result.optLong("exp")
                System.currentTimeMillis()
                TextUtils.isEmpty(jsonObject.optString("operator"))
                val operation = index
                if (4 == operation || 5 == operation) {
                    // JSONObject.put with a null value removes the key, so operations 4 and 5 pass
                    // on the response without fakeMobile.
                    result.put("fakeMobile", null as Any?)
                }
                if (StatusUtils.enabled) {
                    LibraryEntry.getInstance()
                    val context = client.context
                    val suffix = LibraryEntry.keySuffix(operation)
                    if (context != null) {
                        // Cached entries whose keys start with this prefix for the operation are
                        // removed and committed synchronously before the new response is cached.
                        val prefix = "accessCode" + suffix + "cuPreGetTokencheckOk"
                        val sp = context.getSharedPreferences("cuAuthCacheName", Context.MODE_PRIVATE)
                        val edit = sp.edit()
                        for (key in sp.all.keys) {
                            if (key.startsWith(prefix)) {
                                edit.remove(key)
                            }
                        }
                        edit.commit()
                    }
                    LibraryEntry.getInstance()
                    LibraryEntry.saveCache(client.context, operation, jsonObject.toString())
                }
            }
            // The listener gets the response for every resultCode, not only 100; a parse failure
            // or a missing resultCode or resultMsg skips it.
            ForceMobileLogger.logResponse(jsonObject.toString())
            (primary as ProgressListener).onResult(jsonObject.toString())
        } catch (je: JSONException) {
            if (ForceMobileLogger.debug) {
                je.printStackTrace()
            }
        }

    }

    override fun start() {
        // index is passed as the thread priority.
        primary = HandlerThread("Sqflite", index)
        (primary as HandlerThread).start()
        // post only works after start, since the Handler in secondary is created here.
        secondary = Handler((primary as HandlerThread).looper)
    }

    override fun stopThread() {
        val primaryThread = primary as HandlerThread?
        if (primaryThread != null) {
            primaryThread.quit()
            primary = null
            secondary = null
        }
    }

    override fun post(task: RunnableHolder) {
        (secondary as Handler).post(task.runnable)
    }
}
