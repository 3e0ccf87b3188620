/*
 * Gathers device, network and thread helpers whose only shared state is the cached loader thread
 * and class loader. createRomAdapter picks a RomAdapter from the device brand and falls back to
 * system properties read through getSystemProperty. postMultipart sends a multipart/form-data
 * POST: writeFormFields and then writeFileParts write onto one stream with one boundary, and it
 * then appends the closing boundary and reads the reply. getDynamiteClassLoader finds or starts a
 * named thread in a named thread group and caches that thread's context class loader.
 */
package app.util3

import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import app.common.ModeNone
import app.common.Page
import app.config5.ConfigFlags
import app.httpdns.api.NetworkException
import app.platform.ValueProvider
import app.push.MonitorConfig
import app.push.core.CallbackMatcher
import app.sdk.SdkFacade
import app.stats.NamedThread
import app.view.OpenIdSupplier
import buffers.BufferException
import crypto.CryptoUtils
import rom.RomOptions
import streams.StreamUtils.closeAndLog
import utils.RomAdapter
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.nio.channels.FileChannel
import java.util.HashMap
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

// readJsonMap and readFileText of this object build in src/main/java/app/util3/AppUtils.kt (the
// MK setup reads the APK channel with them); merge the two when this file comes into the build.
object AppUtils {

    /**
     * Cached by getDynamiteClassLoader; stays null until the loader thread reports a non-null
     * context class loader.
     */
    var classLoader: ClassLoader? = null
    /**
     * Once a thread is stored here, later calls reuse it instead of searching again, even while
     * classLoader is still null.
     */
    var loaderThread: Thread? = null

    /**
     * Compares Build.BRAND case-insensitively against fixed brand lists and returns the adapter of
     * the first list that matches; an empty brand returns null before any check.
     */
    fun createRomAdapter(): RomAdapter? {
        val manufacturer = Build.BRAND
        if (!TextUtils.isEmpty(manufacturer)) {
            return if (manufacturer.equals("huawei", ignoreCase = true) || manufacturer.equals("honor", ignoreCase = true) || manufacturer.equals("华为", ignoreCase = true)) {
                MonitorConfig(4)
            } else if (manufacturer.equals("xiaomi", ignoreCase = true) || manufacturer.equals("redmi", ignoreCase = true) || manufacturer.equals("meitu", ignoreCase = true) || manufacturer.equals("小米", ignoreCase = true) || manufacturer.equals("blackshark", ignoreCase = true)) {
                ValueProvider(5)
            } else if (manufacturer.equals("vivo", ignoreCase = true)) {
                ConfigFlags(5)
            } else if (manufacturer.equals("oppo", ignoreCase = true) || manufacturer.equals("oneplus", ignoreCase = true) || manufacturer.equals("realme", ignoreCase = true)) {
                val supplier = OpenIdSupplier()
                supplier.isSupported = false
                supplier
            } else if (manufacturer.equals("lenovo", ignoreCase = true) || manufacturer.equals("zuk", ignoreCase = true)) {
                val options = RomOptions()
                options.isSupported = false
                options.isLimited = false
                options
            } else if (manufacturer.equals("nubia", ignoreCase = true)) {
                com.ralnevan.lite.d(5)
            } else if (manufacturer.equals("samsung", ignoreCase = true)) {
                SdkFacade(5)
            } else {
                // getSystemProperty returns an empty string on failure, so a failed lookup counts
                // as absent here. A non-empty value in either property selects the same adapter as
                // the first brand list, ahead of the last brand list; with neither, null is
                // returned.
                val emuiVer = getSystemProperty("ro.build.version.emui")
                val platformVer = getSystemProperty("hw_sc.build.platform.version")
                if (!TextUtils.isEmpty(emuiVer) || !TextUtils.isEmpty(platformVer)) {
                    MonitorConfig(4)
                } else if (manufacturer.equals("meizu", ignoreCase = true) || manufacturer.equals("mblu", ignoreCase = true)) {
                    CallbackMatcher(5)
                } else null
            }
        }
        // Reached only when the brand is empty.
        return null
    }

    /**
     * Reflectively calls the hidden SystemProperties.get(String); any Throwable gives an empty
     * string, while a null from the call stays null.
     */
    fun getSystemProperty(key: String): String? {
        return try {
            val spClass = Class.forName("android.os.SystemProperties")
            val getMethod = spClass.getDeclaredMethod("get", String::class.java)
            getMethod.invoke(null, key) as String?
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * Always three items: for a NetworkException its code, message and details; otherwise the
     * simple class name, toString, and one string with the cause and the full stack trace.
     */
    fun errorDetails(throwable: Throwable): List<Any?> {
        return if (throwable is NetworkException) {
            listOf(throwable.errorCode, throwable.errorMessage, throwable.errorDetails)
        } else {
            val causeMsg = throwable.cause
            val errorName = Log.getStackTraceString(throwable)
            listOf(throwable.javaClass.simpleName, throwable.toString(), "Cause: $causeMsg, Stacktrace: $errorName")
        }
    }

    /**
     * Keeps only the part after the first '=' and strips every double quote: 'name="abc"' gives
     * abc and 'a=b=c' gives b. A line with no '=' or nothing after it gives null.
     */
    fun parseValue(line: String): String? {
        // trailing empty parts are dropped, as String.split does in Java
        val splitLine = line.split("=").dropLastWhile { it.isEmpty() }
        if (splitLine.size > 1) {
            val value = splitLine[1]
            if (value.contains("\"")) {
                return value.replace("\"", "")
            }
            return value
        }
        return null
    }

    /**
     * Parsed as (flag and bit) == bit, so every bit of bit must be set: hasFlag(6, 2) is true,
     * hasFlag(6, 3) is false, and a bit of 0 is always true.
     */
    fun hasFlag(flag: Int, bit: Int): Boolean {
        return flag and bit == bit
    }



    /**
     * Any Exception, including the one raised for a status other than 200, yields an empty string.
     * readLine drops line breaks, so a multi-line reply comes back as one line.
     */
    fun postMultipart(urlString: String?, textParams: HashMap<String, String>?, fileParams: HashMap<String, File>?): String {
        // Boundary is a random UUID lowercased with hyphens removed, 32 hex characters shared by
        // the header, every part and the closing line.
        val prefix = UUID.randomUUID().toString().lowercase().replace("-", "")
        var httpURLConnection: HttpURLConnection? = null
        var outputStream: DataOutputStream? = null
        var inputStream: BufferedReader? = null
        return try {
            val url = URL(urlString)
            httpURLConnection = url.openConnection() as HttpURLConnection
            httpURLConnection.doOutput = true
            httpURLConnection.doInput = true
            httpURLConnection.useCaches = false
            httpURLConnection.connectTimeout = 10000
            httpURLConnection.readTimeout = 60000
            httpURLConnection.requestMethod = "POST"
            httpURLConnection.setRequestProperty("Accept", "*/*")
            httpURLConnection.setRequestProperty("Connection", "keep-alive")
            httpURLConnection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)")
            httpURLConnection.setRequestProperty("Charset", "UTF-8")
            httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$prefix")
            // Headers and the input/output flags must be set before connect(), as an open
            // HttpURLConnection no longer accepts them.
            httpURLConnection.connect()
            outputStream = DataOutputStream(httpURLConnection.outputStream)
            writeFormFields(textParams, outputStream, prefix)
            writeFileParts(fileParams, outputStream, prefix)
            // The closing boundary ends with two dashes and must follow every part.
            outputStream.write("--$prefix--\r\n".toByteArray())
            outputStream.flush()
            val responseCode = httpURLConnection.responseCode
            httpURLConnection.responseMessage
            if (responseCode != 200) {
                throw Exception("Wrong status code")
            }
            val inputStream2 = httpURLConnection.inputStream
            inputStream = BufferedReader(InputStreamReader(inputStream2, "UTF-8"))
            val stringBuffer = StringBuffer()
            var line: String?
            while ((inputStream.readLine().also { line = it }) != null) {
                stringBuffer.append(line)
            }
            stringBuffer.toString()
        } catch (e: Exception) {
            ""
        } finally {
            httpURLConnection?.disconnect()
            closeAndLog(outputStream, inputStream)
        }
    }

    /**
     * Maps bit 1 to channel1, bit 4 to channel2 and bit 2 to channel3: type 5 gives '(
     * flags:channel1 OR flags:channel2 )', type 0 gives '(  )'.
     */
    fun buildFlagClause(type: Int): String {
        val flags = arrayListOf<Int>()
        if (hasFlag(type, 1)) flags += 1
        if (hasFlag(type, 4)) flags += 2
        if (hasFlag(type, 2)) flags += 3
        return "( " + flags.joinToString(" OR ") { "flags:channel$it" } + " )"
    }

    /**
     * Writes one part per map entry, in HashMap order: header, raw file bytes, CRLF, then a flush.
     * A null or empty map writes nothing. Any failure, such as a missing file, is rewrapped in a
     * plain Exception.
     */
    fun writeFileParts(fileParams: HashMap<String, File>?, outputStream: DataOutputStream, prefix: String) {
        var fileInputStream: FileInputStream? = null
        try {
            val msg = StringBuilder("\u8bf7\u6c42\u4e0a\u4f20\u6587\u4ef6\u90e8\u5206:\n")
            if (fileParams != null && fileParams.isNotEmpty()) {
                val headerBuilder = StringBuilder()
                for ((key, value) in fileParams) {
                    headerBuilder.setLength(0)
                    headerBuilder.append("--").append(prefix).append("\r\n")
                    headerBuilder.append("Content-Disposition: form-data; name=\"").append(key).append("\"; filename=\"").append(value.name).append("\"").append("\r\n")
                    headerBuilder.append("Content-Type:").append("application/octet-stream;charset=UTF-8").append("\r\n")
                    headerBuilder.append("Content-Transfer-Encoding: 8bit").append("\r\n")
                    headerBuilder.append("\r\n")
                    outputStream.write(headerBuilder.toString().toByteArray())
                    // The previous file's stream is closed before the next opens; finally closes the last.
                    closeAndLog(fileInputStream)
                    val inputStream = FileInputStream(value)
                    fileInputStream = inputStream
                    // A fresh 1 MiB buffer per file, filled repeatedly until read returns -1, so
                    // file size is not bounded by it.
                    val bytes = ByteArray(1048576)
                    while (true) {
                        val bytesRead = inputStream.read(bytes)
                        if (bytesRead == -1) break
                        outputStream.write(bytes, 0, bytesRead)
                    }
                    outputStream.write("\r\n".toByteArray())
                    outputStream.flush()
                    msg.append(headerBuilder.toString())
                }
            }
        } catch (e: Exception) {
            throw Exception(e)
        } finally {
            closeAndLog(fileInputStream)
        }
    }

    /**
     * Builds every text field into one buffer and sends it in a single write; an empty map writes
     * nothing. textParams must not be null: the !! throws and the catch rewraps it.
     */
    fun writeFormFields(textParams: HashMap<String, String>?, outputStream: DataOutputStream, prefix: String) {
        try {
            if (textParams!!.isEmpty()) {
                return
            }
            val listBuilder = StringBuilder()
            for ((key, value) in textParams) {
                listBuilder.append("--").append(prefix).append("\r\n")
                listBuilder.append("Content-Disposition: form-data; name=\"").append(key).append("\"").append("\r\n")
                listBuilder.append("Content-Type: text/plain; charset=utf-8").append("\r\n")
                listBuilder.append("Content-Transfer-Encoding: 8bit").append("\r\n")
                listBuilder.append("\r\n")
                listBuilder.append(value).append("\r\n")
            }
            outputStream.write(listBuilder.toString().toByteArray())
            outputStream.flush()
        } catch (e: Exception) {
            throw Exception(e)
        }
    }

    /**
     * Synchronized on AppUtils, so concurrent callers cannot both create the group or thread; a
     * non-null cached loader returns at once.
     */
    @Synchronized
    fun getDynamiteClassLoader(): ClassLoader? {
        if (classLoader == null) {
            if (loaderThread == null) {
                val loopThreadGroup = Looper.getMainLooper().thread.threadGroup ?: return classLoader
                // Also locks on the Void class object, serializing this search with any other code
                // holding that monitor.
                val targetGroup = synchronized(Void::class.java) {
                    var dynamiteThread: Thread? = null
                    try {
                        // activeGroupCount is an estimate, so the array may hold nulls, which the
                        // safe call on name skips. A missing group is created under the main
                        // thread's group, and threads are searched the same way.
                        val activeCount = loopThreadGroup.activeGroupCount()
                        val threadGroups = arrayOfNulls<ThreadGroup>(activeCount)
                        loopThreadGroup.enumerate(threadGroups)
                        var targetGroup: ThreadGroup? = null
                        for (threadGroup in threadGroups) {
                            if ("dynamiteLoader" == threadGroup?.name) {
                                targetGroup = threadGroup
                                break
                            }
                        }
                        if (targetGroup == null) {
                            targetGroup = ThreadGroup(loopThreadGroup, "dynamiteLoader")
                        }
                        val activeCount2 = targetGroup.activeCount()
                        val threadArray = arrayOfNulls<Thread>(activeCount2)
                        targetGroup.enumerate(threadArray)
                        for (thread in threadArray) {
                            if ("GmsDynamite" == thread?.name) {
                                dynamiteThread = thread
                                break
                            }
                        }
                        if (dynamiteThread == null) {
                            val newThread = NamedThread(targetGroup, "GmsDynamite")
                            dynamiteThread = newThread
                            // With a null context loader, classLoader stays null after creation
                            // and later calls read this thread again.
                            newThread.contextClassLoader = null
                            newThread.start()
                        }
                    } catch (e: SecurityException) {
                        // A SecurityException leaves dynamiteThread possibly null; loaderThread
                        // then stays null and the next call searches again.
                        android.util.Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup ${e.message}")
                    }
                    dynamiteThread
                }
                loaderThread = targetGroup
            }
            val thread = loaderThread
            if (thread != null) {
                // Read under the thread's own monitor; a SecurityException is logged and leaves
                // classLoader unchanged.
                synchronized(thread) {
                    try {
                        classLoader = thread.contextClassLoader
                    } catch (e: SecurityException) {
                        android.util.Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader ${e.message}")
                    }
                }
            }
        }
        return classLoader
    }
}
