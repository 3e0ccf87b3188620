package app.sql

import android.content.Context
import android.net.Uri
import android.os.Process
import android.preference.PreferenceManager
import android.text.TextUtils
import pellelix.AtType
import pellelix.AudioMessageBody
import pellelix.ChatMessage
import pellelix.ChatType
import pellelix.CoordinateSystem2
import pellelix.CustomMessageBody
import pellelix.FileMessageBody
import pellelix.HashAlgorithm
import pellelix.ImageMessageBody
import pellelix.LastMsgStatus
import pellelix.MessageLocationBody
import pellelix.MessageTextBody
import pellelix.MessageType
import pellelix.MessageVideoBody
import cn.ReadOnlyList
import cn.WrappedList
import com.galravan.mdlog.MDLog
import com.galravan.photon.im.PelleLixMessage
import com.galravan.photon.im.messagebody.PelleLixAudioBody
import com.galravan.photon.im.messagebody.PelleLixCustomBody
import com.galravan.photon.im.messagebody.PelleLixFileBody
import com.galravan.photon.im.messagebody.PelleLixImageBody
import com.galravan.photon.im.messagebody.PelleLixLocationBody
import com.galravan.photon.im.messagebody.PelleLixTextBody
import com.galravan.photon.im.messagebody.PelleLixVideoBody
import com.squareup.wire.ProtoAdapter
import activity.CommonUtils
import app.ui.Checks
import app.media2.LenientFormatter
import app.sdk.SdkFacade
import offline.OfflineUtils
import java.io.File
import java.util.AbstractList
import java.util.Collections
import java.util.LinkedHashMap
import k1.CallbackSpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import la.DigitTable
import la.IntArrayBackedList
import ok.ApmGlobals
import org.json.JSONException
import org.json.JSONObject
import rp.AppDirs
import s0.Config
import s0.EventTracker
import s0.TriDesCipher
import x0.Base64Codec
import ys.DispatchedResume
import app.push.RuntimeHolder

// getBidFromUrl and the message converters of this object build in src/main/java/app/sql/MkUtils.kt;
// merge the two when this file comes into the build.
object MkUtils {
    /**
     * Cached 3DES key filled lazily by buildEncryptKey; it is recomputed only while it is null or
     * empty, and as a JvmField Java code can read or reset it directly.
     */
    @JvmField
    var encryptKey: String? = null

    @JvmStatic
    fun toLocalUrl(url: String?): String? {
        // Only absolute paths are candidates; relative paths and existing URLs are returned
        // unchanged.
        return if (url != null && url.startsWith("/")) {
            val appDir = AppDirs.getBaseDir()
            val parentFile = appDir?.parentFile
            if (parentFile != null) {
                val appDirPath: String? = parentFile.parent
                if (!TextUtils.isEmpty(appDirPath) && url.startsWith(appDirPath!!)) {
                    "local://" + url.replace(appDirPath, "").substring(1)
                } else {
                    url
                }
            } else {
                url
            }
        } else {
            url
        }
    }

    @JvmStatic
    fun <R, T> startCoroutine(coroutine: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
        try {
            // The coroutine is created without starting, wrapped by its dispatcher, and then
            // resumed with Unit through DispatchedResume, so its body runs under the interceptor
            // rather than on the calling frame.
            val continuation = coroutine.createCoroutineUnintercepted(receiver, completion).intercepted()
            DispatchedResume.resumeCancellable(continuation, Unit)
        } catch (e: Throwable) {
            // A failure while creating or dispatching is reported to completion and also rethrown
            // to the caller, so both sides see it.
            completion.resumeWith(Result.failure(e))
            throw e
        }
    }

    @JvmStatic
    fun equalsNullable(a: Any?, b: Any?): Boolean {
        // Two nulls compare equal, and a null never equals a non-null value; otherwise a's equals
        // decides.
        return a === b || (a != null && a.equals(b))
    }

    @JvmStatic
    fun checkNoNullElements(list: List<*>?) {
        if (list == null) {
            throw NullPointerException("list == null")
        } else {
            var i: Int = 0
            val size: Int = list.size

            while (true) {
                if (i >= size) {
                    return
                }

                // The scan stops at the first null and names its index, so "Element at index 2 is
                // null" means indexes 0 and 1 passed.
                if (list[i] == null) {
                    throw NullPointerException("Element at index $i is null")
                }

                ++i
            }
        }
    }

    @JvmStatic
    fun checkedList(name: String, c: List<*>?): List<*> {
        if (c == null) {
            throw NullPointerException("$name == null")
        } else {
            var list: List<*> = c
            // A WrappedList made by checkedCopyList is unwrapped first, so an immutable list
            // passed through both methods comes back as the same instance without a copy.
            if (list is WrappedList) {
                list = list.wrapped
            }

            // EMPTY_LIST and ReadOnlyList values are returned as they are. Any other list is
            // copied into a ReadOnlyList, so later changes to the caller's list do not show
            // through, and a null element is rejected.
            return if (list !== Collections.EMPTY_LIST && list !is ReadOnlyList) {
                val copy = ReadOnlyList(list)
                if (copy.contains(null)) {
                    throw IllegalArgumentException("$name.contains(null)")
                }
                copy
            } else {
                list
            }
        }
    }

    @JvmStatic
    fun checkedCopyList(name: String, c: List<*>?): AbstractList<*> {
        if (c == null) {
            throw NullPointerException("$name == null")
        } else {
            // Mutable inputs get a fresh ArrayList that the caller may modify, while EMPTY_LIST
            // and ReadOnlyList inputs are only wrapped, and checkedList later unwraps them.
            return if (c !== Collections.EMPTY_LIST && c !is ReadOnlyList) ArrayList<Any?>(c) else WrappedList(c)
        }
    }

    @JvmStatic
    fun immutableListOf(vararg values: Int): List<Int> {
        val size: Int = values.size
        return if (size == 0) {
            Collections.emptyList()
        } else {
            // The vararg array itself backs the list across the full range from 0 to size.
            IntArrayBackedList(values, 0, values.size)
        }
    }

    @JvmStatic
    fun toIntArray(list: Collection<*>): IntArray {
        if (list is IntArrayBackedList) {
            // Fast path: only the live slice from start to end of the backing array is copied.
            return list.array.copyOfRange(list.start, list.end)
        } else {
            val items: Array<Any?> = list.toTypedArray()
            val size: Int = items.size
            val result: IntArray = IntArray(size)

            for (i in 0 until size) {
                // Every element must be a non-null Number, and fractional values are truncated by
                // toInt, so 3.9 becomes 3.
                val item: Any = items[i]!!
                result[i] = (item as Number).toInt()
            }

            return result
        }
    }

    @JvmStatic
    fun toIntExact(value: Long): Int {
        val result: Int = value.toInt()
        // The narrowing is accepted only if it round-trips. For example, 2147483648L narrows to
        // -2147483648, which differs from the input, so the range check fails and the message
        // shows the input value.
        Checks.checkArgument(value, "Out of range: %s", result.toLong() == value)
        return result
    }

    @JvmStatic
    fun clampToInt(value: Long): Int {
        // Saturates instead of wrapping, so 3000000000L gives Int.MAX_VALUE and -3000000000L gives
        // Int.MIN_VALUE.
        if (value > Integer.MAX_VALUE.toLong()) {
            return Integer.MAX_VALUE
        } else {
            return if (value < -2147483648L) Integer.MIN_VALUE else value.toInt()
        }
    }

    @JvmStatic
    fun <E> redactList(list: MutableList<E>, redactor: ProtoAdapter<E>) {
        val size: Int = list.size

        for (i in 0 until size) {
            // Each element is replaced in place by its redacted form, so the list must be mutable,
            // and the size is read once before the loop.
            list[i] = redactor.redact(list[i])
        }
    }

    @JvmStatic
    fun indexOfInt(array: IntArray, value: Int, fromIndex: Int, toIndex: Int): Int {
        var i = fromIndex

        // Searches the half-open range from fromIndex up to but not including toIndex, returning
        // the first matching index or -1; an empty range returns -1 at once.
        while (i < toIndex) {
            if (array[i] == value) {
                return i
            }

            ++i
        }

        return -1
    }

    // Key is the package name padded with zeros and cut to 24 characters.
    @JvmStatic
    fun buildEncryptKey(context: Context): String? {
        // The key is built on first use and reused afterwards, so both preference methods encrypt
        // and decrypt with the same value.
        if (TextUtils.isEmpty(encryptKey)) {
            val pkg = try {
                context.applicationContext.packageName
            } catch (th: Throwable) {
                CommonUtils.logThrowable(th)
                ""
            }
            encryptKey = (pkg + "0000000000000000000000000000").substring(0, 24)
        }

        return encryptKey
    }

    @JvmStatic
    @Synchronized
    fun getDecryptedPreference(context: Context, key: String?, defaultValue: String?, callback: CallbackSpec?): String? {
        var decryptKey: String? = null
        try {
            // The stored value is expected to be Base64 text of the 3DES ciphertext written by
            // putEncryptedPreference under the same preference key.
            val strEncrypt: String? = PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue)
            if (!TextUtils.isEmpty(strEncrypt)) {
                val inputKey = buildEncryptKey(context)

                try {
                    // Any decrypt or decode failure is swallowed and leaves the result null, and
                    // the following check turns that case into a tracked event.
                    decryptKey = String(TriDesCipher.decrypt(inputKey, key, Base64Codec.decode(strEncrypt)))
                } catch (e: Exception) {
                }
            }

            // An event is tracked only when something was stored but no plaintext came out; a
            // missing preference just returns null.
            if (!TextUtils.isEmpty(strEncrypt) && TextUtils.isEmpty(decryptKey)) {
                EventTracker.track(callback, "cp", "TriDesEncryptError", "$key,$strEncrypt")
            }
        } catch (e: Exception) {
            CommonUtils.logThrowable(e)
        }
        return decryptKey
    }

    @JvmStatic
    @Synchronized
    fun putEncryptedPreference(context: Context, key: String?, content: String?, callback: CallbackSpec?) {
        try {
            val inputKey = buildEncryptKey(context)
            var valueEncrypted: String? = null
            try {
                // A null content makes the non-null assertion throw inside this try, so
                // valueEncrypted stays null.
                valueEncrypted = Base64Codec.encode(TriDesCipher.encrypt(inputKey, key, content!!.toByteArray()))
            } catch (e: Exception) {
            }

            if (!TextUtils.isEmpty(content) && TextUtils.isEmpty(valueEncrypted)) {
                EventTracker.track(callback, "cp", "TriDesDecryptError", "$key")
            }

            // With a null value, SharedPreferences putString removes the key, so a null content or
            // a failed encryption clears the entry instead of keeping an old one.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, valueEncrypted).apply()
        } catch (th: Throwable) {
            CommonUtils.logThrowable(th)
        }
    }

    @JvmStatic
    fun parseIntOrNull(s: String): Int? {
        var parsed: Long? = null
        if (!s.isEmpty()) {
            // A leading '-' only sets the start index; with just "-" or an empty string nothing is
            // parsed and the result is null.
            val start = if (s[0] == '-') 1 else 0
            if (start != s.length) {
                var index = start + 1
                val firstChar = s[start]
                // Characters at code 128 or above, and any whose table entry falls outside 0 to 9,
                // end parsing without a result.
                val firstDigit: Int = if (firstChar < '\u0080') DigitTable.digits[firstChar.code].toInt() else -1
                if (firstDigit >= 0 && firstDigit < 10) {
                    // Digits are accumulated as a negative number so that Long.MIN_VALUE fits.
                    var accumulator: Long = -firstDigit.toLong()
                    val radix = 10L
                    // If the accumulator is already below MIN_VALUE / 10, multiplying by 10 would
                    // overflow, so parsing stops with no result.
                    val limit = Long.MIN_VALUE / radix
                    while (true) {
                        if (index >= s.length) {
                            // Tracing "-12": the accumulator goes -1, then -10, then -12, and with
                            // the sign present it is kept as -12. "12" gives -12 and is then
                            // negated to 12, while a positive value equal to Long.MIN_VALUE in
                            // magnitude cannot be negated and is rejected.
                            if (start != 0) {
                                parsed = accumulator
                            } else if (accumulator != Long.MIN_VALUE) {
                                parsed = -accumulator
                            }
                            break
                        }
                        val c = s[index]
                        index++
                        val digit: Int = if (c < '\u0080') DigitTable.digits[c.code].toInt() else -1
                        // Any non-digit after the first digit, including trailing spaces, discards
                        // the whole string rather than returning a prefix.
                        if (digit < 0 || digit >= 10 || accumulator < limit) {
                            break
                        }
                        accumulator *= radix
                        // Guards the subtraction of the digit against overflowing below
                        // Long.MIN_VALUE.
                        if (accumulator < digit + Long.MIN_VALUE) {
                            break
                        }
                        accumulator -= digit
                    }
                }
            }
        }
        // A value that fits in a Long but not in an Int gives null, so "2147483648" yields null
        // while "2147483647" yields Int.MAX_VALUE.
        return if (parsed != null && parsed == parsed.toInt().toLong()) parsed.toInt() else null
    }

    @JvmStatic
    fun getLocalFilePath(url: String?): String? {
        val dirFile = AppDirs.getBaseDir() ?: return null
        val par = dirFile.parentFile ?: return null
        val path = par.parent
        return if (TextUtils.isEmpty(path)) {
            null
        } else {
            val urlName = getHostAndPath(url)
            File(path, urlName).absolutePath
        }
    }

    @JvmStatic
    fun isNullOrEmpty(str: String?): Boolean {
        return str == null || str.length <= 0
    }

    @JvmStatic
    fun putJsonIfNotNull(obj: JSONObject, name: String?, value: Any?) {
        if (value != null) {
            try {
                // JSONObject.put throws JSONException for a null name or a non-finite double; such
                // entries are silently left out.
                obj.put(name, value)
            } catch (e: JSONException) {
            }
        }
    }

    @JvmStatic
    fun getHostAndPath(url: String?): String {
        val uri: Uri = Uri.parse(url)
        val host: String? = uri.host
        var path: String = uri.path
        // A slash is forced between host and path so that joining the two never runs them
        // together.
        path = if (!path.startsWith("/")) "/".plus(path) else path
        return "$host$path"
    }

    @JvmStatic
    fun resolveFileForUrl(url: String?, resolver: RuntimeHolder?): File? {
        if (resolver != null) {
            // The holder carries this caller's own bid. When a url's bid matches it, the package
            // directory is cached in target; every other bid gets its own entry in map.
            val appBid = resolver.holder as String?
            if (!TextUtils.isEmpty(appBid)) {
                val uri = Uri.parse(url)
                val bid = getBidFromUrl(url)
                if (!TextUtils.isEmpty(bid)) {
                    var file: File?
                    if (TextUtils.equals(bid, appBid)) {
                        file = resolver.target as File?
                        if (file == null) {
                            // Only a successful lookup is cached, so a missing package is searched
                            // again on the next call.
                            file = OfflineUtils.findPackageDir(bid, url)
                            if (file != null) {
                                resolver.target = file
                            }
                        }
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        val map = resolver.map as LinkedHashMap<String?, File>
                        file = map[bid]
                        if (file == null) {
                            file = OfflineUtils.findPackageDir(bid, url)
                            if (file != null) {
                                map[bid] = file
                            }
                        }
                    }

                    var resolvedFile = OfflineUtils.resolveFile(file, uri)
                    if (resolvedFile == null) {
                        val parentFile = AppDirs.getBidRootDir()
                        // Fallback: when the cached package directory cannot serve the uri, the
                        // file is looked up under a directory named after the bid inside
                        // AppDirs.getBidRootDir().
                        resolvedFile = OfflineUtils.resolveFile(if (bid != null) File(parentFile, bid) else null, uri)
                    }

                    if (resolvedFile != null) {
                        val path = uri.path
                        // Serving an .html page from a package directory whose name is all digits
                        // records that name under "MultipleMKLastUsed" plus the bid through
                        // Config.save.
                        if (path != null && path.endsWith(".html", false) && file != null) {
                            val name = file.name
                            if (name != null && TextUtils.isDigitsOnly(name)) {
                                val key = "MultipleMKLastUsed$bid"
                                Config.save(file.name.toString(), key)
                            }
                        }

                        return resolvedFile
                    }
                }
            }
        }

        return null
    }

    @JvmStatic
    fun appendQueryParam(url: String?, key: String?, value: String?): String? {
        if (TextUtils.isEmpty(url)) {
            return ""
        } else {
            val uri: Uri = Uri.parse(url)
            // Port -1 means the url has none, so no ":port" suffix is added to the rebuilt
            // authority.
            val portSuffix = if (uri.port == -1) "" else ":" + uri.port
            val builder: Uri.Builder = Uri.Builder()
            builder.scheme(uri.scheme).authority("${uri.host}$portSuffix").path(uri.path)
            var keyPresent = false

            for (param in uri.queryParameterNames) {
                if (TextUtils.equals(param, key)) {
                    keyPresent = true
                }
                val paramValue: String? = try {
                    val list: List<String> = uri.getQueryParameters(param)
                    // Only the first value of each parameter is copied, so "a=1&a=2" becomes
                    // "a=1".
                    if (list.size > 0) list[0] else uri.getQueryParameter(param)
                } catch (e: Exception) {
                    MDLog.e("MKKit", e.message)
                    ""
                }
                builder.appendQueryParameter(param, paramValue)
            }

            if (!keyPresent) {
                builder.appendQueryParameter(key, value)
            }

            val encodedFragment = uri.encodedFragment
            if (!TextUtils.isEmpty(encodedFragment)) {
                builder.encodedFragment(encodedFragment)
            }

            return builder.build().toString()
        }
    }

    @JvmStatic
    fun bytesToInt(bytes: ByteArray): Int {
        val bytesSizeValid = bytes.size >= 4

        val size = bytes.size
        if (!bytesSizeValid) {
            throw IllegalArgumentException(LenientFormatter.format("array too small: %s < %s", size, 4))
        } else {
            // Reads the first four bytes as a big-endian int, ignoring any beyond them. The top
            // byte needs no mask because the shift by 24 discards its sign bits, so {1, 2, 3, 4}
            // gives 0x01020304, which is 16909060.
            return (bytes[0].toInt() shl 24) or ((bytes[1].toInt() and 255) shl 16) or ((bytes[2].toInt() and 255) shl 8) or (bytes[3].toInt() and 255)
        }
    }
}
