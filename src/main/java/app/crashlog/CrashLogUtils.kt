/*
 * Gathers static helpers for several jobs. It builds crash-log file paths under a base directory
 * that is cached once and shared by every path helper. It offers a recursive structural equality
 * check, a wait-for-close helper for producer coroutines, a Double significand extractor and a
 * Glide thumbnail encoder. It also locates and parses the APK Signing Block. findApkSigningBlock
 * reads the whole block, from its leading 8-byte size through the 24-byte footer, into a
 * little-endian buffer. That layout is the one parseSigningBlockPairs expects, and it splits the
 * buffer into ID-keyed value slices.
 */
package app.crashlog

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import app.channel.ResultWrapper
import app.util.Checks
import buffer.key.BufferException
import buffer.key.BufferKey
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import errors.EventSink
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import media.asset.AssetEntity
import unnamed.StringUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.util.Arrays
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

object CrashLogUtils {

    /**
     * Filled by getBaseDir only while null or empty. Assigning it beforehand overrides the
     * Context-derived directory for every path helper.
     */
    @JvmField
    var baseDir: String? = null

    @JvmField
    var tombstoneFile: File? = null
    /**
     * Filled by getCrashCommonFile on its first call and reused afterwards, so the file name stays
     * fixed for the rest of the process.
     */
    @JvmField
    var commonLogFile: File? = null

    @JvmField
    var crashReporter: EventSink? = null

    /**
     * With a null context and no cached base, getBaseDir falls back to "/sdcard/", so the result
     * is still a usable path.
     */
    @JvmStatic
    fun getJavaCrashDir(context: Context?): File {
        return File(getBaseDir(context), "apmlite/CrashLogJava")
    }

    @JvmStatic
    fun getCommonLogFile(context: Context?, name: String?): File {
        return File(getBaseDir(context) + "/apmlite/CrashCommonLog/" + name)
    }

    /**
     * Returns exactly three entries: the simple class name, the throwable's toString, and one line
     * joining the cause with the full stack trace text.
     */
    @JvmStatic
    fun describeThrowable(throwable: Throwable): MutableList<String?> {
        return Log.getStackTraceString(throwable).let {
            mutableListOf(
                throwable.javaClass.simpleName,
                "" + throwable,
                "Cause: ${throwable.cause}, Stacktrace: $it"
            )
        }
    }

    /**
     * Suspends the producer until its channel closes or the coroutine is cancelled. It runs
     * function in both cases, and after a cancellation it rethrows once function has run.
     */
    @JvmStatic
    suspend fun awaitClose2(
        producerScope: ProducerScope<*>,
        function: () -> Unit
    ) {
        // Inside produce the ProducerScope object is also the coroutine's Job. This identity check
        // therefore rejects calls from any other coroutine, including children launched inside the
        // producer.
        if (coroutineContext[Job] != producerScope) {
            throw IllegalStateException("awaitClose() can only be invoked from the producer context".toString())
        }
        try {
            // invokeOnClose accepts only one handler per channel, so a second registration on the
            // same scope throws.
            suspendCancellableCoroutine<Unit> { continuation ->
                producerScope.invokeOnClose {
                    continuation.resume(Unit)
                }
            }
        } catch (e: Throwable) {
            // Runs when the wait is cancelled, so cleanup still happens before the exception
            // propagates.
            function.invoke()
            throw e
        }
        function.invoke()
    }

    @JvmStatic
    fun getCustomFile(context: Context?, str: String?): File {
        return File(getBaseDir(context) + "/apmlite/CustomFile/" + str)
    }

    @JvmStatic
    fun getTombstoneFile(file: File?): File {
        return File(file, "tombstone.txt")
    }

    /**
     * Byte, int, long and double arrays of the same type compare by content. Object arrays and
     * lists compare element by element, recursively. Maps compare by size, then by a recursive
     * check of each key's value.
     */
    @JvmStatic
    fun deepEquals(obj1: Any?, obj2: Any?): Boolean {

        if (obj1 is ByteArray && obj2 is ByteArray) {
            return Arrays.equals(obj1 as ByteArray?, obj2 as ByteArray?)
        }

        if (obj1 is IntArray && obj2 is IntArray) {
            return Arrays.equals(obj1, obj2)
        }

        if (obj1 is LongArray && obj2 is LongArray) {
            return Arrays.equals(obj1, obj2)
        }

        if (obj1 is DoubleArray && obj2 is DoubleArray) {
            return Arrays.equals(obj1, obj2)
        }

        if (obj1 is Array<*> && obj2 is Array<*>) {
            if (obj1.size != obj2.size) {
                return false
            }

            for (i in obj1.indices) {
                if (!deepEquals(obj1[i], obj2[i])) {
                    return false
                }
            }
        } else if (obj1 is MutableList<*> && obj2 is MutableList<*>) {
            if (obj1.size != obj2.size) {
                return false
            }

            for (i in obj1.indices) {
                if (!deepEquals(obj1[i], obj2[i])) {
                    return false
                }
            }
        } else {
            // Every pair that is not two maps ends here. Mismatched kinds, such as an IntArray
            // against a LongArray, and other primitive arrays like FloatArray compare by
            // reference. Two nulls compare equal.
            if (!(obj1 is MutableMap<*, *> && obj2 is MutableMap<*, *>)) {
                return obj1 == obj2
            }

            if (obj1.size != obj2.size) {
                return false
            }

            if (obj1.isNotEmpty()) {
                for (item in obj1.entries) {
                    // Key presence is checked separately because obj2[key] is null both for a
                    // missing key and for a null value. For example, {a=null} and {b=null} have
                    // equal sizes but fail on key a.
                    if (!obj2.containsKey(item.key) || !deepEquals(
                            item.value,
                            obj2[item.key]
                        )
                    ) {
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * The name is fetched only on the first call. Later calls return the cached File even if
     * baseDir has changed since.
     */
    @JvmStatic
    fun getCrashCommonFile(context: Context): File? {
        if (commonLogFile == null) {
            commonLogFile = File(getBaseDir(context) + "/apmlite/CrashCommonLog/" + com.ralnevan.lite.f.f())
        }
        return commonLogFile
    }

    // Locates the APK Signing Block that directly precedes the ZIP central directory.
    @JvmStatic
    @Throws(IOException::class, BufferException::class)
    fun findApkSigningBlock(fileChannel: FileChannel): BufferKey {
        val size = fileChannel.size()

        // An EOCD record with an empty comment is 22 bytes, the smallest possible ZIP tail.
        if (size < 22L) {
            throw IOException("APK too small for ZIP End of Central Directory (EOCD) record")
        }

        val maxEocdOffset = size - 22L
        // The comment length is a 16-bit field, so the record starts at most 65535 bytes before
        // size - 22. The search also stops at the start of the file.
        val min = Math.min(maxEocdOffset, 65535L)

        // Scans backward one byte at a time, treating commentLength as the assumed comment size. A
        // 1000-byte file with no comment is checked first at offset 978.
        var commentLength = 0
        while (true) {
            if (commentLength > min) {
                throw IOException("ZIP End of Central Directory (EOCD) record not found")
            }

            val eocdOffset = maxEocdOffset - commentLength
            val allocate: ByteBuffer = ByteBuffer.allocate(4)

            fileChannel.position(eocdOffset)
            fileChannel.read(allocate)

            allocate.order(ByteOrder.LITTLE_ENDIAN)

            if (allocate.getInt(0) == 101010256) {
                val allocate2: ByteBuffer = ByteBuffer.allocate(2)

                fileChannel.position(eocdOffset + 20L)
                fileChannel.read(allocate2)

                allocate2.order(ByteOrder.LITTLE_ENDIAN)

                val s: Short = allocate2.getShort(0)
                // A signature match counts only if the record's own comment length equals the
                // distance scanned. This rejects signature bytes that happen to sit inside a
                // comment.
                if (s.toInt() == commentLength) {
                    val allocate3: ByteBuffer = ByteBuffer.allocate(4)

                    allocate3.order(ByteOrder.LITTLE_ENDIAN)
                    // size - s - 6 equals eocdOffset + 16, because eocdOffset is size - 22 - s.
                    // That field holds the central directory offset.
                    fileChannel.position(fileChannel.size() - s - 6L)
                    fileChannel.read(allocate3)

                    val centralDirOffset: Long = allocate3.getInt(0).toLong()
                    // The smallest possible block is an 8-byte leading size plus the 24-byte
                    // footer, so any smaller offset cannot leave room for it.
                    if (centralDirOffset < 32L) {
                        throw BufferException(
                            androidx.core.content.a_2.l(
                                centralDirOffset,
                                "APK too small for APK Signing Block. ZIP Central Directory offset: "
                            )
                        )
                    }

                    // The 24 bytes ending at the central directory are the block footer: an 8-byte
                    // size, then 16 magic bytes checked at offsets 8 and 16.
                    fileChannel.position(centralDirOffset - 24L)

                    val allocate4: ByteBuffer = ByteBuffer.allocate(24)
                    fileChannel.read(allocate4)

                    allocate4.order(ByteOrder.LITTLE_ENDIAN)
                    if (allocate4.getLong(8) != 2334950737559900225L || allocate4.getLong(16) != 3617552046287187010L) {
                        throw BufferException("No APK Signing Block before ZIP Central Directory")
                    }

                    val blockSize = allocate4.getLong(0)
                    // The footer size counts everything after the leading size field, so it must
                    // at least cover the footer. The upper bound keeps 8 + size within Int range
                    // for the allocation below.
                    if (blockSize < allocate4.capacity().toLong() || blockSize > 2147483639L) {
                        throw BufferException(androidx.core.content.a_2.l(blockSize, "APK Signing Block size out of range: "))
                    }

                    val totalSize = (8L + blockSize).toInt()
                    // Example: a central directory at 10000 with footer size 4088 gives totalSize
                    // 4096, so the block starts at 5904.
                    val blockOffset = centralDirOffset - totalSize

                    if (blockOffset < 0L) {
                        throw BufferException(androidx.core.content.a_2.l(blockOffset, "APK Signing Block offset out of range: "))
                    }

                    fileChannel.position(blockOffset)
                    val allocate5: ByteBuffer = ByteBuffer.allocate(totalSize)

                    fileChannel.read(allocate5)

                    allocate5.order(ByteOrder.LITTLE_ENDIAN)
                    val headerSize = allocate5.getLong(0)
                    // The leading 8 bytes repeat the size, and both copies must agree before the
                    // block is returned.
                    if (headerSize != blockSize) {
                        throw BufferException(
                            StringUtils.concatNumber(
                                headerSize,
                                "APK Signing Block sizes in header and footer do not match: ",
                                ""
                            ).append(blockSize).toString()
                        )
                    }

                    // The buffer's position is left after the read data. This does not affect
                    // parseSigningBlockPairs, which works from capacity and absolute positions.
                    return BufferKey(allocate5, blockOffset)
                }
            }
            commentLength++
        }
    }

    // Splits the APK Signing Block into its ID-value pairs.
    @JvmStatic
    @Throws(BufferException::class)
    fun parseSigningBlockPairs(byteBuffer: ByteBuffer): LinkedHashMap<Int, ByteBuffer> {

        // The sizes and IDs below are read with getLong and getInt in the buffer's byte order, so
        // that order must be little-endian.
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw IllegalArgumentException("ByteBuffer byte order must be little endian")
        }

        // The pairs lie in [8, capacity - 24), between the leading size and the footer. Any
        // capacity under 32 is rejected here.
        val end = byteBuffer.capacity() - 24
        if (end < 8) {
            throw IllegalArgumentException(StringUtils.buildProcPath(end, "end < start: ", " < 8"))
        }

        val capacity: Int = byteBuffer.capacity()
        if (end > byteBuffer.capacity()) {
            throw IllegalArgumentException(androidx.core.content.a_2.g(end, capacity, "end > capacity: ", " > "))
        }

        val limit: Int = byteBuffer.limit()
        val position = byteBuffer.position()
        var entryCount = 0

        val pairs: ByteBuffer

        // Position and limit change only long enough to carve the slice. The finally block
        // restores the caller's values, but the slice still shares the same bytes.
        try {
            byteBuffer.position(0)
            byteBuffer.limit(end)
            byteBuffer.position(8)

            pairs = byteBuffer.slice()
            // slice() starts in big-endian order, so the byte order has to be copied onto it.
            pairs.order(byteBuffer.order())

        } finally {
            byteBuffer.position(0)
            byteBuffer.limit(limit)
            byteBuffer.position(position)
        }

        val linkedHashMap = LinkedHashMap<Int, ByteBuffer>()
        while (pairs.hasRemaining()) {
            entryCount++

            if (pairs.remaining() < 8) {
                throw BufferException(
                    StringUtils.prefixedCode(entryCount, "Insufficient data to read size of APK Signing Block entry #")
                )
            }

            // Each entry's 8-byte length covers the 4-byte ID plus the value, but not the length
            // field itself.
            val entrySize = pairs.getLong()

            // The lower bound of 4 makes room for the ID. The upper bound keeps toInt from
            // truncating the length.
            if (entrySize < 4L || entrySize > 2147483647L) {
                throw BufferException("APK Signing Block entry #$entryCount size out of range: $entrySize")
            }

            val length = entrySize.toInt()
            // Example: at position 0, length 12 means a 4-byte ID and an 8-byte value. The next
            // entry then starts at 20, after the 8-byte length field.
            val nextEntryPosition = pairs.position() + length

            if (length > pairs.remaining()) {
                throw BufferException(
                    androidx.core.content.a_2.v(
                        entryCount,
                        length,
                        "APK Signing Block entry #",
                        " size out of range: ",
                        ", available: "
                    ).append(pairs.remaining()).toString()
                )
            }

            val id = pairs.getInt()
            val valueSize = length - 4

            if (valueSize < 0) {
                throw IllegalArgumentException(StringUtils.prefixedCode(valueSize, "size: "))
            }

            val limit2: Int = pairs.limit()
            val position2: Int = pairs.position()
            val valueEnd = valueSize + position2

            if (valueEnd < position2 || valueEnd > limit2) {
                throw BufferUnderflowException()
            }

            // Narrowing the limit makes the slice cover only the value bytes. The finally block
            // restores the limit even if slicing fails.
            pairs.limit(valueEnd)

            val value: ByteBuffer

            try {
                val slice: ByteBuffer = pairs.slice()
                slice.order(pairs.order())

                pairs.position(valueEnd)

                value = slice

            } finally {
                pairs.limit(limit2)
            }

            // A repeated ID replaces the earlier value but keeps the map position of its first
            // occurrence.
            linkedHashMap[id] = value
            pairs.position(nextEntryPosition)
        }

        return linkedHashMap
    }

    @JvmStatic
    fun getDoubleBits(value: Double): Long {
        // Infinity and NaN fail isNormalValue, while zero and subnormal values pass.
        Checks.checkArgument("not a normal value", isNormalValue(value))

        val exponent = Math.getExponent(value)
        // Keeps the low 52 bits, the IEEE 754 fraction field.
        val doubleToRawLongBits = java.lang.Double.doubleToRawLongBits(value) and 4503599627370495L

        // Zero and subnormals report exponent -1023 and have no implicit leading one. Shifting
        // them left by one lines their fraction up with a normal significand.
        return if (exponent == -1023) {
            doubleToRawLongBits shl 1
        } else {
            // Normal values get the implicit leading one at bit 52. For example, 1.0 yields 1 shl
            // 52 and 1.5 yields 3 shl 51.
            4503599627370496L or doubleToRawLongBits
        }
    }

    @JvmStatic
    fun generateThumbnail(
        context: Context,
        assetEntity: AssetEntity,
        width: Int,
        height: Int,
        compressFormat: Bitmap.CompressFormat,
        quality: Int,
        frame: Long,
        resultHandler: ResultWrapper
    ) {

        try {

            // submit().get() blocks until the bitmap is decoded, and Glide rejects get() on the
            // main thread. Keying the signature on modifiedDate makes a changed asset miss stale
            // cache entries, and frame picks the video frame in microseconds.
            val bitmap: Bitmap = Glide.with(context).asBitmap()
                .apply(RequestOptions().frame(frame).priority(Priority.IMMEDIATE))
                .load(assetEntity.uri)
                .signature(ObjectKey(assetEntity.modifiedDate))
                .submit(width, height).get()

            // The encoded bytes go out through success; the function itself returns nothing.
            ByteArrayOutputStream().let {
                bitmap.compress(compressFormat, quality, it)
                resultHandler.success(it.toByteArray())
            }

        } catch (exception: Exception) {
            // Any failure while loading or compressing, including the main-thread rejection, is
            // reported with a null code and the exception text.
            resultHandler.error(null, "Thumbnail request error", exception.toString())
        }
    }

    @JvmStatic
    fun isNormalValue(value: Double): Boolean {

        // Math.getExponent returns 1024 only for infinity and NaN, so every finite value counts as
        // normal here, zero included.
        return Math.getExponent(value) <= 1023
    }

    @JvmStatic
    fun getBaseDir(context: Context?): String? {

        // Only an unset or empty baseDir is recomputed. Once it is set, every later context
        // argument is ignored.
        if (TextUtils.isEmpty(baseDir)) {
            // A null context makes context!! throw, and the catch then picks the fallback path.
            baseDir = try {
                context!!.filesDir.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
                "/sdcard/"
            }
        }
        return baseDir
    }

    @JvmStatic
    fun createCustomFile(
        context: Context?
    ) {

        File(getBaseDir(context) + "/apmlite/CustomFile/" + com.ralnevan.lite.f.f())
    }
}
