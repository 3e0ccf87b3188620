/*
 * Shared static helpers for hashing, push settings, request-method checks and ASCII text handling.
 * joinSortedNames builds the sorted, comma-joined string that shortSignature hashes, and digestHex
 * is applied to each file name and to the final string in directoryHash. syncIfDue and
 * applyUpdateInfo keep push state current: the first through a timestamp in the "mipush_extra"
 * preferences, the second by replacing PushRegistry's accept time, aliases, topics and accounts
 * from a message's extras. The case helpers only change the ASCII letters A–Z and a–z.
 */
package activity

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.inputmethod.InputMethodManager
import app.common3.LiveManager
import app.common3.PushRegistry
import app.core.SyncTask
import app.core4.AppHelper
import app.display.DisplayMetricsHolder
import app.context.TopActivityProvider
import app.push.PushMessage2
import app.push.PushUtils
import app.push.RuntimeHub
import app.push.core.ConfigManager2
import app.session.StringDecoder
import com.talvetra.framework.base.BaseToolbarActivity
import info.torvemex.android.appasm.AppAsm
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.Collator
import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.abs
import unnamed.StringUtils
import logging.Logger2
import reporting.Reporter

object CommonUtils {

    @JvmField
    var cachedValue: Float? = null

    /**
     * Hashes the UTF-8 bytes of s and appends each digest byte using a format string; both the
     * algorithm name and that format string come from StringDecoder. If the algorithm is
     * unavailable, the result is an empty string.
     */
    @JvmStatic
    fun digestHex(s: String): String {
        try {
            val bytes = MessageDigest.getInstance(StringDecoder.decode(byteArrayOf())).digest(s.toByteArray(StandardCharsets.UTF_8))
            val sb = StringBuilder()
            for (b in bytes) {
                sb.append(String.format(StringDecoder.decode(byteArrayOf()), b))
            }
            return sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            return ""
        }
    }

    /**
     * Calls the static android.os.SystemProperties.get(key, "") through reflection, so the class
     * passed as receiver is ignored. Any reflection or invocation failure also returns "", so a
     * caller cannot tell a missing property from a failed lookup.
     */
    @JvmStatic
    fun getSystemProperty(s: String): String? {
        try {
            val cls = Class.forName("android.os.SystemProperties")
            val method = cls.getMethod("get", String::class.java, String::class.java)
            return method.invoke(cls, s, "") as String?
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Takes the first four characters of the hash of the sorted, comma-joined names and lowercases
     * them, so a hash "A1B2C3..." gives "a1b2". An empty hash, or one of four characters or fewer,
     * gives "".
     */
    @JvmStatic
    fun shortSignature(items: ArrayList<String>?): String {
        val md5 = PushUtils.md5(joinSortedNames(items))
        if (TextUtils.isEmpty(md5) || md5.length <= 4) {
            return ""
        }
        return md5.substring(0, 4).lowercase(Locale.getDefault())
    }

    /**
     * Timestamps are kept in seconds. The first call only records the time, and later calls
     * schedule a SyncTask once the configured interval has passed. Config key 28 defaults to
     * 1,209,600 s (14 days), so with last=1,000 and now=1,210,601 the gap of 1,209,601 triggers a
     * sync. abs() means a clock moved far backwards also triggers one.
     */
    @JvmStatic
    fun syncIfDue(context: Context) {
        val sp = context.getSharedPreferences("mipush_extra", 0)
        val last = sp.getLong("last_sync_info", -1)
        val now = System.currentTimeMillis() / 1000
        val interval = ConfigManager2.getInstance(context).getInt(28, 14 * 24 * 60 * 60)
        if (last == -1L) {
            sp.edit().putLong("last_sync_info", now).commit()
        } else if (abs(now - last) > interval) {
            RuntimeHub.getSchedulerHub(context).scheduleDelayed(0, SyncTask(context, true, 4))
            sp.edit().putLong("last_sync_info", now).commit()
        }
    }

    /**
     * Each of the four extras keys is handled on its own and only when present, so a message
     * carrying only "topics" leaves accept time, aliases and accounts unchanged.
     */
    @JvmStatic
    fun applyUpdateInfo(context: Context, message: PushMessage2) {
        Logger2.debug("need to update local info with: " + message.extras)
        var key: String? = "accept_time"
        if (message.extras.get(key) != null) {
            PushRegistry.ensureInitialized(context)
            // The value must split into exactly two parts, as in "08:00-22:00"; any other shape is
            // ignored without error.
            val split = Pattern.compile("-").split(message.extras.get(key))
            if (split.size == 2) {
                PushRegistry.setAcceptTime(context, split[0], split[1])
                // A "00:00-00:00" window pauses LiveManager, and any other valid window unpauses
                // it.
                if ("00:00" == split[0] && "00:00" == split[1]) {
                    LiveManager.getInstance(context).setPaused(true)
                } else {
                    LiveManager.getInstance(context).setPaused(false)
                }
            }
        }
        val appContext: Context?
        key = "aliases"
        if (message.extras.get(key) != null) {
            appContext = PushRegistry.appContext
            // All existing aliases are removed while holding the PushRegistry class lock. The new
            // ones are added after the lock is released.
            synchronized(PushRegistry::class.java) {
                for (alias in PushRegistry.getAliases(context)) {
                    PushRegistry.removeAlias(context, alias)
                }
            }
            // An empty string clears the list, and a value such as "a,b" then adds "a" and "b".
            if ("" != message.extras.get(key)) {
                val split = Pattern.compile(",").split(message.extras.get(key))
                for (alias in split) {
                    PushRegistry.addAlias(context, alias)
                }
            }
        }
        var appContext1: Context?
        key = "topics"
        if (message.extras.get(key) != null) {
            appContext1 = PushRegistry.appContext
            synchronized(PushRegistry::class.java) {
                for (topic in PushRegistry.getTopics(context)) {
                    PushRegistry.removeTopic(context, topic)
                }
            }
            if ("" != message.extras.get(key)) {
                val split = Pattern.compile(",").split(message.extras.get(key))
                for (topic in split) {
                    PushRegistry.addTopic(context, topic)
                }
            }
        }
        var strAccount: Context?
        key = "user_accounts"
        if (message.extras.get(key) != null) {
            strAccount = PushRegistry.appContext
            synchronized(PushRegistry::class.java) {
                for (account in PushRegistry.getUserAccounts(context)) {
                    PushRegistry.removeUserAccount(context, account)
                }
            }
            if ("" != message.extras.get(key)) {
                val split = Pattern.compile(",").split(message.extras.get(key))
                for (account in split) {
                    PushRegistry.addUserAccount(context, account)
                }
            }
        }
    }

    /**
     * Returns a new blank bitmap of the given size that uses the source's pixel config, or
     * ARGB_8888 when the source reports none. Pixels are not copied.
     */
    @JvmStatic
    fun createMutableBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val cfg = bitmap.getConfig()
        return Bitmap.createBitmap(width, height, cfg ?: Bitmap.Config.ARGB_8888)
    }

    /**
     * Sorts a copy, so the caller's list keeps its order, using a Chinese-locale collator, then
     * joins the items with commas. A null or empty list gives "".
     */
    @JvmStatic
    fun joinSortedNames(items: ArrayList<String>?): String {
        if (PushUtils.isListEmpty(items)) {
            return ""
        }
        var result = ""
        val copy: ArrayList<String>? = ArrayList<String>(items!!)
        Collections.sort(copy, Collator.getInstance(Locale.CHINA))
        for (item in copy!!) {
            if (!TextUtils.isEmpty(result)) {
                result = StringUtils.concat(result, ",")
            }
            result = StringUtils.concat(result, item)
        }
        return result
    }

    /**
     * OR-ing with 0x20 maps an uppercase ASCII letter onto its lowercase form, and subtracting 'a'
     * leaves 0–25 only for letters. Because Char is unsigned, anything below 'a' wraps to a large
     * value and fails the <26 test. 'Q' (0x51) and 'q' both map to 16 and match, while '@' maps to
     * 0xFFFF, so '@' and '`' are still treated as different.
     */
    @JvmStatic
    fun equalsIgnoreCaseAscii(left: String, right: String): Boolean {
        if (left === right) return true
        val len = left.length
        if (len != right.length) return false
        var i = 0
        while (i < len) {
            val a = left.get(i)
            val b = right.get(i)
            if (a != b) {
                val lowerA = ((a.code or 0x20) - 'a'.code).toChar()
                if (lowerA < 26.toChar() && lowerA == ((b.code or 0x20) - 'a'.code).toChar()) {
                    i++
                    continue
                }
                return false
            }
            i++
        }
        return true
    }

    /**
     * Hashes file names, not file contents, and recurses into subdirectories, so the result
     * changes only when names or structure change. If anything throws, for example when listFiles
     * yields null for an unreadable path, the partly built, unhashed string is returned.
     */
    @JvmStatic
    fun directoryHash(dir: File): String {
        val builder = StringBuilder()
        try {
            val files = dir.listFiles()
            for (file in files) {
                if (file.isFile) {
                    builder.append(file.getName())
                    builder.append(StringDecoder.decode(byteArrayOf()))
                    builder.append(digestHex(file.getName()))
                    builder.append(StringDecoder.decode(byteArrayOf()))
                } else if (file.isDirectory) {
                    builder.append(file.getName())
                    builder.append(StringDecoder.decode(byteArrayOf()))
                    builder.append(directoryHash(file))
                    builder.append(StringDecoder.decode(byteArrayOf()))
                }
            }
            return digestHex(builder.toString())
        } catch (e: Exception) {
            return builder.toString()
        }
    }

    /**
     * The comparison is case-sensitive, so "post" returns false.
     */
    @JvmStatic
    fun isWriteMethod(method: String): Boolean {
        return method == "POST" || method == "PATCH" || method == "PUT" || method == "DELETE" || method == "MOVE"
    }

    /**
     * Any method other than GET and HEAD counts, including OPTIONS and TRACE.
     */
    @JvmStatic
    fun isNotReadMethod(method: String): Boolean {
        return method != "GET" && method != "HEAD"
    }

    /**
     * If no uppercase ASCII letter is found, the same instance is returned without allocating.
     * Otherwise the string is copied from the first hit onward and bit 0x20 is flipped on each
     * A–Z, so 'C' (0x43) becomes 'c' (0x63). Non-ASCII letters are left untouched.
     */
    @JvmStatic
    fun toLowerAscii(s: String): String {
        val len = s.length
        var i = 0
        while (i < len) {
            val c = s.get(i)
            if (c in 'A'..'Z') {
                val out = s.toCharArray()
                while (i < len) {
                    val c2 = out[i]
                    if (c2 in 'A'..'Z') out[i] = (out[i].code xor 0x20).toChar()
                    i++
                }
                return String(out)
            }
            i++
        }
        return s
    }

    /**
     * Works like toLowerAscii in reverse: only a–z are flipped, and strings with none of them are
     * returned unchanged.
     */
    @JvmStatic
    fun toUpperAscii(s: String): String {
        val len = s.length
        var i = 0
        while (i < len) {
            val c = s.get(i)
            if (c in 'a'..'z') {
                val out = s.toCharArray()
                while (i < len) {
                    val c2 = out[i]
                    if (c2 in 'a'..'z') out[i] = (out[i].code xor 0x20).toChar()
                    i++
                }
                return String(out)
            }
            i++
        }
        return s
    }
}
