/*
 * Helpers for serving downloaded web packages from local storage. They unpack zip archives into a
 * directory and check the unpacked files against a verify.json manifest and its signature file.
 * They also wrap local files as WebResourceResponse objects for a WebView, adding cross-origin
 * headers. Around these sit host allow-list checks, user agent and device model lookups, bitmap
 * downsampling, status bar tinting and fold detection. The object holds mutable process-wide
 * state: the debug flag, hostConfig, userInfo and lazily filled caches such as statusBarHeight,
 * safeBrowsingList and foldDeviceCache. Callers set this state and later calls read it.
 * createOfflineResponse calls buildOfflineHeaders, which in turn calls getHost2 and isUrlAllowed.
 */
package mk.offline

import android.app.Application
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.media3.common.util.a_2

import com.galravan.mdlog.MDLog
import com.talvetra.mk.bussiness.util.MKCustomUAParam

import talvetra.com.mklibrary.core.NDKWrapper

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.net.URLEncoder
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Arrays
import java.util.Formatter
import java.util.zip.ZipFile

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

import app.common2.DeviceInfo
import app.common2.StringUtils
import app.config3.FeatureSwitches
import app.core4.AppHelper
import app.push.Wrapper
import browsing.SafeBrowsingHelper
import logging.LogUtil2
import bridge.HostSafetyChecker
import app.useragent.DefaultUaProvider
import hostsafety.MkHostConfig
import mkhttp.AdEventListener
import activity.CommonUtils
import kvconfig.Config
import logging.LogCollector
import unnamed.PrefixLog

object MkWebUtils {
    const val ZERO = 0
    var uaParam: MKCustomUAParam? = null
    /**
     * When null, getHost2 parses with java.net.URL, isUrlAllowed skips the config allow-list, and
     * getSafeBrowsingWhitelist caches an empty list.
     */
    var hostConfig: MkHostConfig? = null
    /**
     * Gates every logging helper here (logWarn, logDebug, logMessage, logInfo); when false they
     * print nothing.
     */
    var debugEnabled: Boolean = false
    /**
     * unzipFile rejects an entry whose name contains any of these substrings, which aborts the
     * whole extraction.
     */
    val zipTraversalPrefixes = arrayOf("../","~/");
    /**
     * Same role as zipTraversalPrefixes, but read by unzipToCacheDir.
     */
    val zipTraversalPatterns = arrayOf("../","~/");
    var baseUrl: String? = null
    /**
     * When null, getUa falls back to DefaultUaProvider.
     */
    var uaProvider: MkUaProvider? = null
    var enabled: Boolean = true
    var application: Application? = null
    var downloadCallback: FeatureSwitches? = null
    var configSetter: Any? = null
    @JvmField
    var userInfo: AdEventListener? = null
    var tracker: LogCollector? = null
    @JvmField
    var cacheRoot: String? = null
    var foldable = false
    var httpClient: OkHttpClient? = null
    var offlineEnabled = false

    @Volatile
    var statusBarHeight: Int = 0
    /**
     * Null until the first getSafeBrowsingWhitelist call. After that it stays cached, even when
     * empty, until something sets it back to null.
     */
    var safeBrowsingList: ArrayList<String>? = null
    /**
     * isTrustedHost tests indexes 0 to 2, so this array must keep at least three entries.
     */
    val illegalChars = arrayOf("?", "\\", "@")
    /**
     * Only true is sticky. While it is false or null, isFoldDevice re-reads the config and the
     * display metrics.
     */
    var foldDeviceCache: Boolean? = false
    val suspiciousTokens = arrayOf("~!-", "~~", "--", "--~", "~--", "-~-", "~~-", "!~~", "-!~", "~-!")

    /**
     * Uses the listener's UID when one is set and non-empty; otherwise it returns the literal "1".
     */
    fun getUserId(): String {
        val info = userInfo
        if (info != null) {
            val uid = info.getUID()
            if (StringUtils.isNotEmpty(uid)) {
                return uid
            }
        }
        return "1"
    }

    /**
     * Extracts every entry of zipFilePath under destDirPath, creating folders as needed and
     * overwriting existing files. Each entry passes two checks before anything is written: a
     * substring test on its name, and a canonical-path test against destDirPath. Failing either
     * throws IllegalArgumentException and stops extraction, but files already written stay on
     * disk. An IOException is logged and rethrown.
     */
    @Throws(IOException::class)
    fun unzipFile(zipFilePath: String, destDirPath: String) {
        var zipFile: ZipFile? = null
        try {
            zipFile = ZipFile(zipFilePath)

            zipFile.size()


            val entries = zipFile.entries()
            while (entries.hasMoreElements()) {

                val entry = entries.nextElement()
                val entryName = entry.name
                //检查路径是否安全
                for (j in 0 until zipTraversalPrefixes.size) {
                    if (entryName.contains(zipTraversalPrefixes[j])) {
                        throw IllegalArgumentException("unsecurity zipfile!")
                    }
                }

                val inputStream = zipFile.getInputStream(entry)

                val destFile = File(destDirPath, entryName)

                // 规范路径须位于目标目录内
                if (!isInsideDir(destFile, destDirPath)) {
                    DeviceInfo.closeQuietly(inputStream)
                    throw IllegalArgumentException("unsecurity zipfile!")
                }
                // 如果是目录,直接使用
                if (entry.isDirectory) {
                    if (!destFile.exists()) {
                        destFile.mkdirs()
                    }
                    continue
                } else {
                    // 如果不是目录，需要获取上级父目录，为空则创建
                    val parentFile = File(destFile.parent!!)
                    if (!parentFile.exists()) {
                        parentFile.mkdirs()
                    }
                }

                var out: BufferedOutputStream? = null
                // Copies up to 1024*4 bytes per read through a 4 KB buffered stream. A failure is
                // printed and rethrown, and the finally block closes both the entry stream and the
                // output.
                try {
                    val fout = FileOutputStream(destFile)
                    out = BufferedOutputStream(fout, 1024 * 4)
                    val b = ByteArray(1024 * 8)
                    var len: Int
                    while (inputStream.read(b, 0, 1024 * 4).also { len = it } != -1) {

                        out.write(b, 0, len)
                    }
                    out.flush()
                } catch (e: Throwable) {
                    e.printStackTrace()
                    throw e
                } finally {
                    DeviceInfo.closeQuietly(inputStream)
                    DeviceInfo.closeQuietly(out)
                }

                destFile.setLastModified(System.currentTimeMillis())
            }
        } catch (e: IOException) {
            MDLog.printErrStackTrace("MK", e)
            throw e
        } finally {
            // Runs in finally, so the destination folder's timestamp is updated and the archive is
            // closed even when extraction fails.
            File(destDirPath).setLastModified(System.currentTimeMillis())
            DeviceInfo.closeAll(zipFile, null)
        }
    }

    /**
     * Extracts the archive the same way as unzipFile, with two differences. It checks names
     * against zipTraversalPatterns, and it creates an empty .nomedia file in each folder that
     * receives a file. On Android, .nomedia tells the media scanner to skip that folder.
     */
    @Throws(IOException::class)
    fun unzipToCacheDir(tag: String, zipFilePath: String, dirPath: String, cb: Wrapper?) {
        var zipFile: ZipFile? = null
        try {
            zipFile = ZipFile(zipFilePath)

            zipFile.size()


            val entries = zipFile.entries()
            while (entries.hasMoreElements()) {

                val entry = entries.nextElement()
                val entryName = entry.name
                //检查路径是否安全
                for (j in 0 until zipTraversalPatterns.size) {
                    if (entryName.contains(zipTraversalPatterns[j])) {
                        throw IllegalArgumentException("unsecurity zipfile!")
                    }
                }

                val inputStream = zipFile.getInputStream(entry)

                val destFile = File(dirPath, entryName)

                // 规范路径须位于目标目录内
                if (!isInsideDir(destFile, dirPath)) {
                    DeviceInfo.closeQuietly(inputStream)
                    throw IllegalArgumentException("unsecurity zipfile!")
                }
                // 如果是目录,直接使用
                if (entry.isDirectory) {
                    if (!destFile.exists()) {
                        destFile.mkdirs()
                    }
                    continue
                } else {

                    // 如果不是目录，需要创建上级父目录
                    val parentFile = File(destFile.parent!!)
                    if (!parentFile.exists()) {
                        parentFile.mkdirs()
                    }

                    //增加补丁包防暴露
                    val noMedia = File(parentFile, ".nomedia")
                    if (!noMedia.exists()) {
                        noMedia.createNewFile()
                    }
                }

                var out: BufferedOutputStream? = null
                try {
                    val fout = FileOutputStream(destFile)
                    out = BufferedOutputStream(fout, 1024 * 4)
                    val b = ByteArray(1024 * 8)
                    var len: Int
                    while (inputStream.read(b, 0, 1024 * 4).also { len = it } != -1) {

                        out.write(b, 0, len)
                    }
                    out.flush()
                } catch (e: Throwable) {
                    e.printStackTrace()
                    throw e
                } finally {
                    DeviceInfo.closeQuietly(inputStream)
                    DeviceInfo.closeQuietly(out)
                }

                destFile.setLastModified(System.currentTimeMillis())
            }
        } catch (e: IOException) {
            MDLog.printErrStackTrace("MK", e)
            throw e
        } finally {
            File(dirPath).setLastModified(System.currentTimeMillis())
            DeviceInfo.closeAll(zipFile, null)
        }
    }

    /**
     * Compares canonical paths. Adding the separator to the base keeps a sibling folder from
     * passing: with base /data/cache, the target /data/cache2/x fails because it does not start
     * with "/data/cache/". The equality branch accepts the base folder itself, for example an
     * entry named "./". canonicalPath can throw IOException, which reaches the unzip caller.
     */
    private fun isInsideDir(file: File, dirPath: String): Boolean {
        val base = File(dirPath, "").canonicalPath
        val target = file.canonicalPath
        val prefix = if (base.endsWith(File.separator)) base else base + File.separator
        return target == base || target.startsWith(prefix)
    }

    /**
     * 校验单个文件是否存在并且长度大于0
     */
    fun isFileNonEmpty(file: File): Boolean {
        return file.exists() && file.length() > 0
    }

    /**
     * Escapes the backslash first, so backslashes added by the later replacements are not doubled.
     * For example, a"b becomes a\"b and a line break becomes the two characters \n, so the result
     * can sit inside a quoted JavaScript string. Empty input comes back unchanged.
     */
    fun escapeJsString(raw: String): String? {
        var raw = raw
        if (TextUtils.isEmpty(raw)) {
            return raw
        }
        try {
            raw = raw.replace("\\", "\\\\")
            raw = raw.replace("\"", "\\\"")
            raw = raw.replace("'", "\\'")
            raw = raw.replace("\r", "\\r")
            raw = raw.replace("\n", "\\n")
            raw = raw.replace("\u000c", "\\f")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return raw
    }

    /** 输出调试日志  */
    fun logWarn(tag: String?, msg: String) {
        if (debugEnabled) Log.w(tag, "mk---$msg")
    }

    /** A new random id (the FDT login's client and session ids). */
    @JvmStatic
    fun createId(): String = java.util.UUID.randomUUID().toString()

    /**
     * Pairs keys[i] with values[i]. If values is shorter, the index exception is swallowed and the
     * pairs already added are returned; extra values are ignored. A null value makes
     * JSONObject.put remove that key instead of storing it.
     */
    @JvmStatic
    fun buildJson(keys: Array<String>, values: Array<Any?>): JSONObject {
        val json =  JSONObject()
        try {
            for (i in keys.indices) {
                json.put(keys[i], values[i])
            }
        }catch (e : Exception){
            // ignore
        }
        return json
    }

    /**
     * Returns true only if every name from the iterator is non-empty and passes verifyFileHash; it
     * stops at the first failure. An exhausted iterator yields true, while an empty folder or a
     * null iterator yields false.
     */
    fun verifyFileHashes(packageFolder: String?, fileNames: Iterator<String?>?, verifyInfo: JSONObject): Boolean {
        if (TextUtils.isEmpty(packageFolder) || fileNames == null) {
            return false
        }

        while (fileNames.hasNext()) {
            val fileName = fileNames.next()
            if (TextUtils.isEmpty(packageFolder) || TextUtils.isEmpty(fileName) || !verifyFileHash(packageFolder, fileName, verifyInfo)) {
                return false
            }
        }
        return true
    }

    /**
     * Reads the expected hex digest stored under fileName in verifyInfo. It then streams
     * packageFolder/fileName through SHA-1 in 100 KB reads and compares the lowercase hex text
     * exactly, so an uppercase entry fails. A missing entry, a missing file or any exception gives
     * false.
     */
    fun verifyFileHash(packageFolder: String?, fileName: String?, verifyInfo: JSONObject?): Boolean {
        /**
         * 校验sha1 -> 校验文件正确性
         **/
        if (TextUtils.isEmpty(packageFolder) || TextUtils.isEmpty(fileName) || verifyInfo == null) {
            return false
        }

        val buffer = ByteArray(1024 * 100)
        var length: Int
        var fis: FileInputStream? = null
        return try {
            val md = MessageDigest.getInstance("SHA-1")

            val sha1 = verifyInfo.optString(fileName)
            val originFile = File(packageFolder, fileName)

            if (TextUtils.isEmpty(sha1) || !originFile.exists()) {
                false
            } else {
                fis = FileInputStream(originFile)
                while (fis.read(buffer).also { length = it } > 0) {
                    md.update(buffer, 0, length)
                }
                fis.close()

                val md5 = md.digest()
                /** Byte[] 转成 16进制字符串 */
                val formatter = Formatter()
                for (b in md5) {
                    formatter.format("%02x", b)
                }
                sha1 == formatter.toString().also { formatter.close() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            DeviceInfo.closeQuietly(fis)
        }
    }

    /**
     * 校验文件
     */
    @Throws(IOException::class)
    fun verifyPackage(packageFolder: String, mUseLatestAlgorithm: Boolean ): Boolean {
        // 获取sha1信息
        val verifyFile = File(packageFolder, "verify.json")
        var encryFile = if (mUseLatestAlgorithm) {
            File(packageFolder, "verify.signature")
        } else {
            File(packageFolder, "verify.sign")
        }

        if (!verifyFile.exists() || !encryFile.exists()) {
            return false
        }

        // The newer path returns false when this is null. In the older path a null reaches
        // doFinal, which throws; that is caught, so the result is still false.
        var encryData = DeviceInfo.readFileBytes(encryFile)
        return if (mUseLatestAlgorithm) {
            // 最新算法
            var jsonStr = DeviceInfo.readFileAsString(verifyFile)

            // NDKWrapper.b() supplies a Base64 X.509-encoded public key; an empty string returns
            // false.
            var signPublicKey: String? = NDKWrapper.b()

            try {
                if (encryData == null || TextUtils.isEmpty(signPublicKey)) {
                    return false
                }
                val keyFactory = KeyFactory.getInstance("RSA")
                val keySpec = X509EncodedKeySpec(Base64.decode(signPublicKey, Base64.NO_WRAP))
                val publicKey = keyFactory.generatePublic(keySpec)
                val signatureChecker = Signature.getInstance("SHA256withRSA")
                signatureChecker.initVerify(publicKey)
                signatureChecker.update(jsonStr!!.toByteArray())
                // The signature file holds Base64 text. verify() returns the RSA check over
                // verify.json's UTF-8 bytes, and any exception along the way gives false.
                signatureChecker.verify(Base64.decode(encryData, Base64.NO_WRAP))
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        } else {
            // 旧算法
            val sha1: String? = if (!verifyFile.exists()) {
                ""
            } else {
                // Hex SHA-1 of verify.json. A missing algorithm yields null, an OutOfMemoryError
                // is rethrown, and the stream is closed either way.
                val fis = FileInputStream(verifyFile)
                try {
                    val md = MessageDigest.getInstance("SHA-1")
                    val buffer = ByteArray(1024)
                    var length: Int
                    while (fis.read(buffer).also { length = it } > 0) {
                        md.update(buffer, 0, length)
                    }
                    HostSafetyChecker.bytesToHex(md.digest())
                } catch (e: NoSuchAlgorithmException) {
                    LogUtil2.printError(e)
                    null
                } catch (e: OutOfMemoryError) {
                    LogUtil2.printError(e)
                    throw e
                } finally {
                    fis.close()
                }
            }
            val md5 = DeviceInfo.getFileMd5(verifyFile)
            // 由sha1与md5固定位置的字符拼出待比对内容
            val sha1Bytes = sha1!!.toByteArray(Charsets.UTF_8)
            val md5Bytes = md5.toByteArray(Charsets.UTF_8)
            // Takes eight characters of the SHA-1 text, then eight of the MD5 text, in exactly
            // this order, to form the 16-byte expected plaintext. Indexes reach 35 and 30, so both
            // strings must be full-length digests, or an index exception is thrown. Any change to
            // the order or the positions changes what verify.sign must decrypt to.
            val mixedBytes = byteArrayOf(
                sha1Bytes[0], sha1Bytes[2], sha1Bytes[6], sha1Bytes[8],
                sha1Bytes[32], sha1Bytes[20], sha1Bytes[35], sha1Bytes[22],
                md5Bytes[1], md5Bytes[30], md5Bytes[2], md5Bytes[4],
                md5Bytes[6], md5Bytes[21], md5Bytes[0], md5Bytes[8]
            )
            val expected = String(mixedBytes, Charsets.UTF_8)

            var encryKey = NDKWrapper.a()

            var decryData: String? = null
            val currentTime = System.currentTimeMillis()
            try {
                if (!TextUtils.isEmpty(encryKey)) {
                    val originData = encryData
                    // SHA-384 yields 48 bytes: bytes 0 to 31 become the AES-256 key and bytes 32
                    // to 47 the CBC IV. The same key string therefore always gives the same key
                    // and IV.
                    val digest = MessageDigest.getInstance("SHA-384").digest(encryKey.toByteArray())
                    val keyData = Arrays.copyOfRange(digest, 0, 32)
                    val ivData = Arrays.copyOfRange(digest, 32, 48)
                    val secretKey = SecretKeySpec(keyData, "AES")
                    val ivParameterSpec = IvParameterSpec(ivData)
                    val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                    cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec)
                    decryData = String(cipher.doFinal(originData))
                    logDebug("EncryptUtils", "dev------字符串解密 耗时 " + (System.currentTimeMillis() - currentTime))
                }
            } catch (t: Throwable) {
                LogUtil2.printError(t)
            }
            decryData != null && decryData == expected
        }
    }

    /** 正式版不打印调试日志  */
    @JvmStatic
    public fun logDebug(tag: String?, msg: String) {
        if (debugEnabled) {
            PrefixLog.print("mk---", msg, tag)
        }
    }

    /**
     * The first decode reads only the bounds. inSampleSize is the integer ratio of the longer side
     * to its requested size, raised to at least 1. For example, a 4500x3000 file with a 1000x1000
     * request gives 4500/1000 = 4 and decodes to 1125x750. Both requested sizes must be non-zero,
     * or the division throws.
     */
    fun decodeSampledBitmap(requestWidth: Int, requestHeight: Int, filePath: String): Bitmap? {
        val opts = BitmapFactory.Options()
        opts.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, opts)


        val realWidth = opts.outWidth
        val realHeight = opts.outHeight

        var inSampleSize = (if (realWidth > realHeight) realWidth / requestWidth else realHeight / requestHeight)
        if (inSampleSize < 1) {
            inSampleSize = 1
        }


        opts.inJustDecodeBounds = false
        opts.inSampleSize = inSampleSize

        val bm = BitmapFactory.decodeFile(filePath, opts) ?: return null
        val bitmapWidth = bm.width
        val bitmapHeight = bm.height

        // Returned untouched only when it is smaller on both sides. Otherwise one uniform factor
        // is applied: in the example, 1000/1125 ≈ 0.889 turns 1125x750 into about 1000x667.
        if (bitmapWidth < requestWidth && bitmapHeight < requestHeight) return bm
        //如果图片宽大于高
        val sX: Float
        sX = if (bitmapWidth > bitmapHeight) {
            requestWidth * 1.0f / bitmapWidth
        } else {
            requestHeight * 1.0f / bitmapHeight
        }
        val matrix = Matrix()
        var orientation = 0
        // Any EXIF read failure leaves orientation 0, so the image is only scaled.
        try {
            val exif = ExifInterface(filePath)
            // 获取图片的旋转角度
            val exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            orientation = when (exifOrientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (ee: Exception) {
                ee.printStackTrace()
            }
        }
        // Scale first, then rotate. createBitmap maps the transformed bounds, so a 90-degree
        // rotation swaps the output's width and height.
        matrix.postScale(sX, sX)
        matrix.postRotate(orientation.toFloat())

        val newBm = Bitmap.createBitmap(bm, 0, 0, bitmapWidth, bitmapHeight, matrix, true)
        // createBitmap can return the same object for an identity matrix, so the source is
        // recycled only when a new bitmap was made.
        if (newBm != bm) bm.recycle()
        return newBm
    }

    @JvmStatic
    fun logMessage(tag: String?, msg: String?) {
        if (debugEnabled) a_2.y("mk---", msg, tag)
    }

    /**
     * URI gives a null host when it cannot parse a server authority, while URL throws for an
     * unknown protocol. Any exception returns "", so callers can get null, empty or a host.
     */
    fun getHost2(url: String): String? {
        return try {
            if (hostConfig != null && hostConfig!!.isHostUseURI()) {
                URI(url).host
            } else {
                URL(url).host
            }
        } catch (e: Exception) {
            MDLog.e("MKKit", e.message)
            ""
        }
    }

    /**
     * optString returns "" when the key is absent, so null comes back only if an exception is
     * thrown.
     */
    fun getCallback(json: JSONObject): String? {
        return try {
            json.optString("callback")
        } catch (e: Exception) {
            LogUtil2.printError(e)
            null
        }
    }

    fun getUa(): String {
        val provider = uaProvider ?: return DefaultUaProvider.instance.getWebUserAgent()
        return provider.getMkUa()
    }

    /**
     * The first non-empty result is cached in DeviceInfo.deviceModel. An empty Build.MODEL returns
     * "unknown" without caching it. A model with a control or non-ASCII character is URL-encoded
     * as a whole, so "Phone é" becomes "Phone+%C3%A9". If encoding fails, a fixed fallback string
     * is used.
     */
    fun getDeviceModel(): String {
        if (!TextUtils.isEmpty(DeviceInfo.deviceModel)) return DeviceInfo.deviceModel
        var model = Build.MODEL
        val map: MutableMap<String, String> = HashMap()
        map["device"] = model

        if (TextUtils.isEmpty(model)) return "unknown"

        if (hasNonAsciiChars(model)) {
            try {
                model = URLEncoder.encode(model, "UTF-8")
            } catch (e: Exception) {
                model = "acme"
            }
        }
        DeviceInfo.deviceModel = model
        return model
    }

    /**
     * Looks up the framework "status_bar_height" dimension by name first. If that yields 0 or
     * less, it reads the id by reflection from the internal R$dimen class. A positive result is
     * cached. If both lookups fail, 0 is returned and the next call tries again.
     */
    fun getStatusBarHeight(context: Application): Int {
        try {
            if (statusBarHeight <= 0) {
                val appContext = context.applicationContext
                val resourceId = appContext.resources.getIdentifier("status_bar_height", "dimen", "android")
                var result = 0
                statusBarHeight = if (resourceId > 0) {
                    appContext.resources.getDimensionPixelSize(resourceId)
                } else {
                    0
                }
                if (statusBarHeight <= 0) {
                    try {
                        val dimenClass = Class.forName("com.android.internal.R\$dimen")
                        val dimen = dimenClass.newInstance()
                        val temp = dimenClass.getField("status_bar_height")[dimen] as Int
                        result =
                                context.resources.getDimensionPixelSize(temp and 0x00000000.inv())
                    } catch (e: Throwable) {
                        MDLog.printErrStackTrace("MKScreenUtil", e)
                    }
                    statusBarHeight = result
                }
            }
        } catch (e: Throwable) {
            MDLog.printErrStackTrace("MKScreenUtil", e)
        }
        return statusBarHeight
    }

    @Throws(URISyntaxException::class)
    fun normalizeUri(url: String): String {
        val uri = URI(url)
        return URI(uri.scheme, uri.authority, uri.path, null, uri.fragment).toString()
    }

    /**
     * Parses the JSON array from hostConfig once. A missing config, empty text or a parse error
     * caches an empty list. Later changes to hostConfig are not picked up while the cache is set.
     */
    fun getSafeBrowsingWhitelist(): List<String>? {
        if (safeBrowsingList == null) {
            var tmpWhiteList = ArrayList<String>()
            try {
                if (hostConfig != null) {
                    var whiteListJson = hostConfig!!.getSafeBrowsingWhitelist()

                    if (!TextUtils.isEmpty(whiteListJson)) {
                        var arr = JSONArray(whiteListJson!!)

                        tmpWhiteList = ArrayList<String>()
                        for (i in 0 until arr.length()) {
                            tmpWhiteList.add(arr.optString(i))
                        }
                    }
                }
            } catch (e: Exception) {
                logMessage("SystemWhiteListUtils", e.message)
                tmpWhiteList = ArrayList<String>()
            }
            safeBrowsingList = tmpWhiteList
        }
        return safeBrowsingList
    }

    /** 输出调试日志  */
    fun logInfo(tag: String?, msg: String) {
        if (debugEnabled) Log.i(tag, "mk---$msg")
    }

    fun isImageUrl(s: String): Boolean {
        if (TextUtils.isEmpty(s)) {
            return false
        }
        val scheme = Uri.parse(s).scheme
        if (TextUtils.isEmpty(scheme)) {
            return false
        }
        if (!s.contains("_bid=")) {
            return false
        }
        if (!(scheme!!.trim { it <= ' ' }.equals("http", ignoreCase = true)) && !scheme.trim { it <= ' ' }.equals("https", ignoreCase = true)) {
            return false
        }
        if (!(s.lastIndexOf(".jpg") > 0 || s.lastIndexOf(".jpeg") > 0 || s.lastIndexOf(".png") > 0 || s.lastIndexOf(".webp") > 0 || s.lastIndexOf(".gif") > 0 || s.lastIndexOf(".bmp") > 0)) {
            return false
        }
        return true
    }

    /**
     * The checks run in a fixed order. Hosts on the config allow-list or passing isTrustedHost
     * return true. Otherwise, if HostSafetyChecker.checkEnabled is off, the result is false. An
     * empty host is allowed only when currentUrl points into the app's assets or data folder. A
     * host containing any of the first three blockedMarks is refused. The remaining hosts must
     * match the cached allow-list exactly.
     */
    fun isUrlAllowed(host: String?, currentUrl: String?): Boolean {
        if ((hostConfig != null && hostConfig!!.isHostInWhiteList(host)) || isTrustedHost(host)) {
            return true
        }
        if (!HostSafetyChecker.checkEnabled) {
            return false
        }
        if (host.isNullOrEmpty()) {
            if (!TextUtils.isEmpty(currentUrl)) {
                val packageName = AppHelper.getPackageName()
                if (currentUrl!!.startsWith("file:///android_asset/") || currentUrl.startsWith(
                        "/data/data/" + packageName
                    ) || currentUrl.startsWith("file:///data/data/" + packageName)
                ) {
                    return true
                }
            }
            return false
        }

        for (i in 0..2) {
            if (host.contains(HostSafetyChecker.blockedMarks[i])) {
                return false
            }
        }


        var isInList = false
        // The JSON text and the parsed set are cached in HostSafetyChecker after the first use, so
        // a later config change is not seen until those fields are cleared. An empty or bad array
        // yields an empty set, which allows nothing.
        if (HostSafetyChecker.whiteHostsJson == null) {
            HostSafetyChecker.whiteHostsJson = Config.getString("key_mk_safety_white_hosts", "[]")
        }
        if (!TextUtils.isEmpty(HostSafetyChecker.whiteHostsJson)) {
            if (HostSafetyChecker.whiteHosts == null) {
                var whitelist = HostSafetyChecker.whiteHostsJson
                var set : HashSet<String>? = HashSet()
                try{
                    if (TextUtils.isEmpty(whitelist)) {
                        whitelist = "[]"
                    }
                    val array = JSONArray(whitelist)
                    set = HashSet()
                    for (i in 0 until array.length()) {
                        set.add(array.optString(i, "").lowercase())
                    }
                } catch (e: Exception){
                    logMessage("LogTracker", e.message)
                    set = HashSet()
                }
                HostSafetyChecker.whiteHosts = set
            }
            // Set entries are lowercased but host is compared as given, so a match needs host to
            // be lowercase already.
            if(HostSafetyChecker.whiteHosts != null &&
                HostSafetyChecker.whiteHosts!!.size > 0 &&
                HostSafetyChecker.whiteHosts!!.contains(host)){
                isInList = true
            }
        }

        return isInList || isTrustedHost(host)

    }

    /**
     * Refuses any string containing "?", "\" or "@". It then accepts only strings ending in one of
     * the dot-prefixed suffixes, so a subdomain matches but the bare domain of a suffix does not.
     */
    fun isTrustedHost(url: String?): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }
        for (i in 0..2) {
            if (url!!.contains(illegalChars[i])) {
                return false
            }
        }
        return (url!!.endsWith(".acme.example")
                || url.endsWith(".acme-web.example")
                || url.endsWith(".acme-game.example")
                || url.endsWith(".acme-main.example")
                || url.endsWith(".acme-games.example")
                || url.endsWith(".acme-game.example")
                || url.endsWith(".acme-live.example")
                || url.endsWith(".acme-group.example"))
    }

    /**
     * Flags control characters 0x00 to 0x1F and anything from 0x7F up. For example, "Pixel 7"
     * gives false, while a tab or "é" gives true.
     */
    fun hasNonAsciiChars(s: String): Boolean {
        if (!TextUtils.isEmpty(s)) {
            for (c in s.toCharArray()) {
                if (c.code <= 0x1f || c.code >= 0x7f) {
                    return true
                }
            }
        }
        return false
    }

     /**
      * Returns null when url is empty or its host fails isUrlAllowed. currentUrl is passed as
      * null, so a URL without a host is always refused here. Content-Type is set for any file name
      * containing ".js", so both a.js and a.json match. offlineRes=1 marks the response as served
      * from a local file.
      */
     fun buildOfflineHeaders(file: File, url: String?): HashMap<String?, String?>? {
        if (TextUtils.isEmpty(url)) {
            MDLog.w("l", "newOfflineJsFileHeader---originUrl is null")
            return null
        }
        val host = getHost2(url!!)
        if (!isUrlAllowed(host, null)) {
            MDLog.w("l", "newOfflineJsFileHeader---url is not in white list. $url")
            return null
        }
        val headers: HashMap<String?, String?> = HashMap(a_2.v<String, String>("Access-Control-Allow-Origin", "*", "Access-Control-Allow-Headers", "*"))
        if (file.getName().contains(".js")) {
            headers.put("Content-Type", "text/javascript")
        }
        headers.put("Content-Length", "" + file.length())
        headers["offlineRes"] = "1"
        return headers
    }

     /**
      * The open FileInputStream is handed to the WebView through the response. The MIME type is
      * chosen only for names ending in html, png or jpeg; other files keep an empty MIME type.
      * When buildOfflineHeaders returns null, the response is still returned with null headers.
      * Any exception, such as a missing file, gives null.
      */
     fun createOfflineResponse(file: File, url: String?): WebResourceResponse? {
        return try {
            val path = file.absolutePath.lowercase()


            val fis = FileInputStream(file)
            val response = WebResourceResponse("", "UTF-8", fis)
            if (!TextUtils.isEmpty(path)) {
                if (path.endsWith("html")) {
                    response.mimeType = "text/html"
                } else if (path.endsWith("png")) {
                    response.mimeType = "image/png"
                } else if (path.endsWith("jpeg")) {
                    response.mimeType = "image/jpeg"
                }
            }
            MDLog.d("l", "filePath = " + path + " mimeType = " + response.mimeType)
            val headers = buildOfflineHeaders(file, url)
            response.setResponseHeaders(headers)
            response
        } catch (e: Exception) {
            MDLog.printErrStackTrace("l", e)
            null
        }
    }

    /**
     * Does nothing when either argument is null. Missing parent folders are created and the body
     * is copied in 2 KB chunks.
     */
    fun writeResponseBody(body: File?, responseBody: ResponseBody?) {
        if (body == null || responseBody == null) {
            return
        }
        val parentFile = body.parentFile
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs()
        }
        // Any old file is deleted before writing. A read or write failure is logged, not rethrown,
        // the partial file is deleted, and both streams are still closed below.
        if (body.exists()) {
            body.delete()
        }
        val buf = ByteArray(2048)
        var read = 0
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            inputStream = responseBody.byteStream()
            outputStream = FileOutputStream(body)
            while (inputStream.read(buf).also { read = it } != -1) {
                outputStream.write(buf, 0, read)
            }
            outputStream.flush()
        } catch (e: Throwable) {
            MDLog.printErrStackTrace("MKResponseHelper", e)
            body.delete()
        }
        try {
            inputStream?.close()
        } catch (e: IOException) {
            MDLog.printErrStackTrace("ACMEHttp", e)
        }
        try {
            outputStream?.close()
        } catch (e: IOException) {
            MDLog.printErrStackTrace("ACMEHttp", e)
        }
    }

    /**
     * Lets the content draw behind a transparent status bar and always sets the light status bar
     * flag. It then paints a view tagged TAG_STATUS_BAR in the given color. Reusing an existing
     * tagged view, and making it visible again, keeps repeated calls from stacking views. A new
     * view gets the system status bar height.
     */
    fun tintStatusBar(window: Window, color: Int) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val flags = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.decorView.systemUiVisibility = flags or window.decorView.systemUiVisibility
        window.setStatusBarColor(Color.TRANSPARENT)

        val decorView = window.decorView
        if (decorView != null) {
            decorView
                .setSystemUiVisibility(
                    decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                )
        }
        val mDecorViewGroup = window.findViewById<ViewGroup>(android.R.id.content)!!
        val mTintView = mDecorViewGroup
            .findViewWithTag<View>("TAG_STATUS_BAR")
        if (mTintView != null) {
            if (mTintView.visibility == View.GONE) {
                mTintView.visibility = View.VISIBLE
            }
            mTintView.setBackgroundColor(color)
        } else {
            val context = window.context
            val mTintView1 = View(context)
            val resources = Resources.getSystem()
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            val lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(resourceId)
            )
            mTintView1.layoutParams = lp
            mTintView1.setBackgroundColor(color)
            mTintView1.tag = "TAG_STATUS_BAR"
            mDecorViewGroup.addView(mTintView1)
        }
    }

    /**
     * Runs only on API 27 and later, where WebView.setSafeBrowsingWhitelist exists. An empty list
     * changes nothing, the result callback is ignored, and any Throwable is only logged.
     */
    fun applySafeBrowsingWhitelist(s: WebSettings?) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                val whiteList: List<String>? = getSafeBrowsingWhitelist()
                if (whiteList != null && whiteList.size > 0) {
                    SafeBrowsingHelper.configure(s)
                    logWarn("SystemWhiteListUtils", "whiteList :$whiteList")
                    WebView.setSafeBrowsingWhitelist(whiteList) { }
                }
            }
        } catch (t: Throwable) {
            logMessage("SystemWhiteListUtils", t.message)
        }
    }

    /**
     * After the config flag, the display counts as foldable when the shorter side divided by the
     * longer side is at least 0.7. For example, 1800x2200 gives 0.818, which is true and cached.
     * 1080x2400 gives 0.45, so the check is repeated on the next call.
     */
    fun isFoldDevice(): Boolean {
        if (foldDeviceCache == true) return true

        var isFoldModel2: Boolean = Config.getBoolean("key_mk_is_fold_device_model", false)
        if (isFoldModel2) {
            foldDeviceCache = true
            return true
        }

        try {
            val mHeight = CommonUtils.getDisplayMetrics2().heightPixels.toFloat()
            val mWidth = CommonUtils.getDisplayMetrics2().widthPixels.toFloat()
            if(mHeight > ZERO && mWidth > ZERO &&  minOf(mWidth, mHeight) / maxOf(mWidth, mHeight) >= 0.7f){
                foldDeviceCache = true
            }
        } catch (t: Throwable) {
            MDLog.printErrStackTrace("acme", t)
            foldDeviceCache = false
        }

        return foldDeviceCache == true
    }
}
