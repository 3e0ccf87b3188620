/*
 * Provides a base for choosing an audio codec and format, plus static helpers for H.264 video
 * recording and for file, bitmap, hash, Base64 and JSON work. createEncoderPair builds a format
 * through the subclass and then returns either a SurfaceEncoder or a ByteBufferEncoder. For the
 * buffer path it scans the platform encoders and lets adjustFormatToCodec fit the format to each
 * one. Video recording runs in order: createEncoderWithMuxer prepares a started encoder and an
 * unstarted muxer inside an EncoderState, queueFrame feeds frames, and drainEncoder moves output
 * into the muxer. drainEncoder adds the muxer track and starts the muxer when the encoder reports
 * its output format.
 */
package app.codec

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.util.Base64
import android.util.Log
import ok.ApmGlobals
import camera.capture.EncoderState
import camera.capture.SizeLevel
import com.alibaba.fastjson.JSON
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule
import com.veldavan.face.log.RecordService
import com.veldavan.face.utils.ClientConfigUtil
import com.veltefen.idocr.sdk.VelteFenSE
import app.prefs.AudioConfig
import app.io.ByteBufferEncoder
import app.io.SurfaceEncoder
import task.EncoderListener
import output.SampleSink
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.security.MessageDigest
import java.util.ArrayList
import java.util.UUID
import kotlin.math.abs

abstract class MediaEncoder {
    /**
     * Open so that subclasses can write the sample rate under another key or in another way;
     * adjustFormatToCodec calls this instead of setting the key itself.
     */
    open fun setSampleRate(mediaFormat: MediaFormat, sampleRate: Int) {
        mediaFormat.setInteger("sample-rate", sampleRate)
    }

    /**
     * Open for the same reason as setSampleRate, so subclasses can override how the channel mask
     * is stored.
     */
    open fun setChannelMask(mediaFormat: MediaFormat, channelMask: Int) {
        mediaFormat.setInteger("channel-mask", channelMask)
    }

    @Throws(Exception::class)
    open fun createEncoderPair(config: AudioConfig, encoderListener: EncoderListener): Pair<Any, MediaFormat> {
        // One MediaFormat is built once and passed to every candidate codec, so changes made by
        // adjustFormatToCodec for a rejected codec remain when the next codec is checked. The
        // returned format carries every change made up to the codec that was selected.
        val mediaFormat = createFormat(config)
        var selectedCodecName: String? = null
        // Surface input skips the codec search entirely, and the SurfaceEncoder receives the
        // format exactly as createFormat produced it.
        if (isSurfaceInput()) {
            val surfaceEncoder = SurfaceEncoder(config, this, mediaFormat, encoderListener)
            return Pair(surfaceEncoder, mediaFormat)
        } else {
            val list = MediaCodecList(0)
            val codecInfos = list.codecInfos
            // Decoders are skipped. The first encoder that accepts the format, as given or after
            // adjustment, is selected, so the order of the codec list decides between encoders
            // that would both fit.
            for (codecInfo: MediaCodecInfo in codecInfos) {
                if (!codecInfo.isEncoder) {
                    continue
                }
                try {
                    // getCapabilitiesForType throws IllegalArgumentException when the codec does
                    // not support the mime type, and the catch below turns that case into "try the
                    // next codec".
                    val capabilities = codecInfo.getCapabilitiesForType(getMimeType())
                    if (capabilities != null && adjustFormatToCodec(capabilities, config, mediaFormat)) {
                        selectedCodecName = codecInfo.name
                        break
                    }
                } catch (e: IllegalArgumentException) {
                    // Unsupported
                }
            }
            // The search failed for every encoder. The message includes the format as it was last
            // adjusted, not as it was first created.
            if (selectedCodecName == null) {
                throw Exception("No codec found for given config " + mediaFormat + ". You should try with other values.")
            } else {
                val byteBufferEncoder = ByteBufferEncoder(config, this, mediaFormat, encoderListener, selectedCodecName)
                return Pair(byteBufferEncoder, mediaFormat)
            }
        }
    }

    abstract fun getMimeType(): String

    abstract fun isSurfaceInput(): Boolean

    abstract fun createFormat(config: AudioConfig): MediaFormat
    @Throws(IOException::class, IllegalAccessException::class)
    abstract fun createSink(fileName: String): SampleSink
    /**
     * Returns true at once when the codec accepts the format unchanged. Otherwise it rewrites
     * bitrate, sample rate and channel count to values the codec reports, then returns the result
     * of a second support check. Codecs without audio capabilities only get that second check on
     * the unchanged format.
     */
    open fun adjustFormatToCodec(capabilities: MediaCodecInfo.CodecCapabilities, config: AudioConfig, mediaFormat: MediaFormat): Boolean {
        if (capabilities.isFormatSupported(mediaFormat)) {
            return true
        }
        val audioCapabilities = capabilities.audioCapabilities
        if (audioCapabilities != null) {
            val bitrate = audioCapabilities.bitrateRange
            // Clamps the requested bitrate into the codec's range. With a range of 8000..320000
            // and config.bitRate 500000, the result is 320000; with config.bitRate 64000, it stays
            // 64000.
            val bitRate = bitrate.lower.toInt().let {
                if (it > config.bitRate) bitrate.lower.toInt() else if (bitrate.upper.toInt() < config.bitRate) bitrate.upper.toInt() else config.bitRate
            }
            mediaFormat.setInteger("bitrate", bitRate)
            // The sample rate is only adjusted when the codec lists discrete rates; without such a
            // list the configured rate is kept.
            if (audioCapabilities.supportedSampleRates != null) {
                val newSampleRate = nearestValue(config.sampleRate, audioCapabilities.supportedSampleRates)
                setSampleRate(mediaFormat, newSampleRate)
            }
            // The channel count is snapped to either 1 or the codec's maximum. With config 6 and
            // maximum 2, the differences are 5 and 4, giving 2. With maximum 1, both entries are 1
            // and the result is 1.
            val newChannelCount = nearestValue(config.numChannels, intArrayOf(1, audioCapabilities.maxInputChannelCount))
            mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, newChannelCount)
        }
        return capabilities.isFormatSupported(mediaFormat)
    }

    companion object {
        /**
         * Starts true and is cleared after the first buffer-size mismatch is recorded in
         * queueFrame, so later mismatches are not recorded again.
         */
        var overflowReported = true
        var velteFenSdk: VelteFenSE? = null
        @JvmField
        var counter = 0
        var ready = false
        var enabled = false

        /**
         * Returns the element closest to expected; on a tie the earlier element wins. values must
         * be non-empty, because values[0] is read before the loop. Example: expected 44100 with
         * [8000, 16000, 48000] gives differences 36100, 28100 and 3900, so the result is 48000.
         */
        fun nearestValue(expected: Int, values: IntArray): Int {
            var minIndex = 0
            var minDiff = abs(values[0] - expected)
            for (i in 1 until values.size) {
                val diff = abs(values[i] - expected)
                if (diff < minDiff) {
                    minIndex = i
                    minDiff = diff
                }
            }
            // Logging happens only when the value had to change, so an exact match stays silent.
            if (expected != values[minIndex]) {
                val sb = ArrayList<Int>(values.size)
                for (n in values) {
                    sb.add(n)
                }
                Log.d("b", "Available values: $sb")
                Log.d("b", "Adjusted to: ${values[minIndex]}")
            }
            return values[minIndex]
        }

        @JvmStatic
        fun readFileBytes(path: String): ByteArray? {
            var fileInputStream: FileInputStream? = null
            val bt: ByteArray? = null
            var byteArrayOutputStream: ByteArrayOutputStream? = null
            return try {
                byteArrayOutputStream = ByteArrayOutputStream()
                val tmp = ByteArray(1024)
                fileInputStream = FileInputStream(path)
                var len = 0
                // The read result is stored in len before the -1 check, so only the bytes actually
                // read in each pass are copied.
                while (-1 != fileInputStream.read(tmp, 0, tmp.size).also { len = it }) {
                    byteArrayOutputStream.write(tmp, 0, len)
                }
                byteArrayOutputStream.toByteArray()
            } catch (e: Throwable) {
                bt

            } finally {
                closeInputQuietly(fileInputStream)
                closeOutputQuietly(byteArrayOutputStream)
            }
        }

        /**
         * Loads the class by name and creates it through its no-argument constructor. A missing
         * class becomes IllegalArgumentException, any reflective failure becomes RuntimeException,
         * and an instance of the wrong type also becomes RuntimeException.
         */
        fun instantiateModule(className: String): OkHttpGlideModule {
            val clazz: Class<*>
            clazz = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }
            val module: Any
            module = try {
                clazz.getDeclaredConstructor().newInstance()
            } catch (e: InstantiationException) {
                throwInstantiationError(clazz, e)
            } catch (e: IllegalAccessException) {
                throwInstantiationError(clazz, e)
            } catch (e: NoSuchMethodException) {
                throwInstantiationError(clazz, e)
            } catch (e: InvocationTargetException) {
                throwInstantiationError(clazz, e)
            }
            if (module !is OkHttpGlideModule) {
                throw RuntimeException("Expected instanceof GlideModule, but found: $module")
            }
            return module
        }

        /**
         * Declared as returning Nothing, so each catch branch in instantiateModule can use it as a
         * value of the try expression without a dummy return.
         */
        fun throwInstantiationError(
            clazz: Class<*>,
            e: ReflectiveOperationException
        ): Nothing {
            throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)
        }

        @JvmStatic
        fun cropBitmap(bitmap: Bitmap?, cropArea: RectF?): Bitmap? {
            try {
                val width = bitmap!!.width
                val height = bitmap.height
                val i = (width * cropArea!!.left).toInt()
                val j = (height * cropArea.top).toInt()
                val l = ((cropArea.right - cropArea.left) * width).toInt()
                val k = ((cropArea.bottom - cropArea.top) * height).toInt()
                return Bitmap.createBitmap(bitmap, i, j, l, k, null, false)
            } catch (e: Throwable) {
                RecordService.getInstance().recordException(e)
                return bitmap

            }
        }

        @Throws(Exception::class)
        fun drainEncoder(streamEnded: Boolean, bufferInfo: MediaCodec.BufferInfo, encoderState: EncoderState) {
            if (streamEnded) {
                // Failures from signalEndOfInputStream are ignored, so draining still continues
                // for an encoder that does not take surface input.
                try {
                    encoderState.encoder.signalEndOfInputStream()
                } catch (e: Exception) {
                }
            }
            var encoderOutputBuffers = encoderState.encoder!!.outputBuffers
            while (true) {
                val encoderIndex = encoderState.encoder.dequeueOutputBuffer(bufferInfo, 10000)
                when (encoderIndex) {
                    -1 -> {
                        // No output arrived within the timeout. Mid-stream this ends the drain; at
                        // end of stream the loop polls again.
                        if (!streamEnded) return
                    }

                    -3 -> encoderOutputBuffers = encoderState.encoder.outputBuffers
                    -2 -> {
                        if (encoderState.muxerStarted) {
                            throw Exception("format changed twice")
                        }
                        val newFormat = encoderState.encoder.outputFormat
                        encoderState.trackIndex = encoderState.muxer!!.addTrack(newFormat)
                        encoderState.muxer.start()
                        encoderState.muxerStarted = true
                    }

                    else -> {
                        // Any other negative status is skipped, and polling continues.
                        if (encoderIndex < 0) continue
                        val encoderOutputBuffer = encoderOutputBuffers!![encoderIndex] ?: throw Exception("encoderOutputBuffer " + encoderIndex + " was null")
                        // Codec config data is not written as a sample; setting its size to 0
                        // sends it down the release-only path, since the muxer already got the
                        // format through addTrack.
                        if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) bufferInfo.size = 0
                        var writeError: Exception? = null
                        if (bufferInfo.size != 0) {
                            if (!encoderState.muxerStarted) {
                                throw Exception("muxer hasn't started")
                            }
                            // Position and limit restrict the shared buffer to the region that
                            // bufferInfo describes before it is handed to the muxer.
                            encoderOutputBuffer.position(bufferInfo.offset)
                            encoderOutputBuffer.limit(bufferInfo.offset + bufferInfo.size)
                            try {
                                encoderState.muxer!!.writeSampleData(encoderState.trackIndex, encoderOutputBuffer, bufferInfo)
                            } catch (e: Exception) {
                                // rethrown once the buffer has been released
                                writeError = e
                            }
                        }
                        // The buffer is always returned to the encoder before any write error is
                        // rethrown, so a failed write does not leave the codec holding one buffer
                        // fewer.
                        encoderState.encoder.releaseOutputBuffer(encoderIndex, false)
                        if (writeError != null) throw writeError
                        // The end-of-stream flag ends the drain only after its buffer has been
                        // written and released.
                        if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
                    }
                }
            }
        }

        @Throws(Exception::class)
        fun queueFrame(frameIndex: Int, frameData: ByteArray?, encoderState: EncoderState) {
            // Wait for the MediaCodec encoder to be ready to encode the next frame.
            val encoderInputBuffers = encoderState.encoder!!.inputBuffers
            val bufferInfo = MediaCodec.BufferInfo()
            val inputIndex = encoderState.encoder.dequeueInputBuffer(10000)
            if (inputIndex >= 0) {
                // Compute the frame's timestamp based on the frame rate.
                val computedPresentationTimeUs = frameIndex.toLong() * 1000000L / 30 + 132
                if (frameData == null) {
                    // The end of stream is sent as an empty buffer, followed by a drain that runs
                    // until the encoder emits its final buffer.
                    encoderState.encoder.queueInputBuffer(inputIndex, 0, 0, computedPresentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                    drainEncoder(true, bufferInfo, encoderState)
                } else {
                    val inputBuf = encoderInputBuffers[inputIndex]
                    inputBuf.clear()
                    // ByteBuffer.put throws if frameData is larger than the buffer's remaining
                    // space, so only frames that are too small reach the size check below.
                    inputBuf.put(frameData)
                    // A frame that does not fill the input buffer exactly either throws, when
                    // needVideoExDegrade is set, or is recorded once and then still queued with
                    // its real length.
                    if (inputBuf.position() != inputBuf.capacity()) {
                        val error = StringBuilder("position=").append(inputBuf.position()).append("   capacity=").append(inputBuf.capacity()).append("limit=").append(inputBuf.limit()).toString()
                        if (ClientConfigUtil.needVideoExDegrade()) {
                            throw Exception(error)
                        }
                        if (overflowReported) {
                            overflowReported = false
                            RecordService.getInstance().recordEvent(2, "videoException", "msg", error)
                        }
                    }
                    encoderState.encoder.queueInputBuffer(inputIndex, 0, frameData.size, computedPresentationTimeUs, 0)
                    drainEncoder(false, bufferInfo, encoderState)
                }
            }
        }

        @JvmStatic
        fun parseJson(clazz: Class<*>?, value: String?): Any? {
            return try {
                JSON.parseObject(value, clazz)
            } catch (e: Throwable) {
                null

            }
        }

        /**
         * The path must have a parent directory component; a bare file name makes parentFile null
         * and the !! throws.
         */
        fun ensureParentDir(file: String) {
            val target = File(file)
            val parent = target.parentFile!!
            if (!parent.exists()) {
                target.parentFile!!.mkdirs()
            }
        }


        /**
         * Returns a lowercase 32-character hex string, or an empty string on any failure (the
         * failure is recorded). Each byte is masked to 0..255 and padded to two digits: byte -1
         * becomes "ff" and byte 10 becomes "0a".
         */
        fun md5Hex(input: ByteArray?): String {
            var md5sum = ""
            try {
                val messageDigest = MessageDigest.getInstance("MD5")
                messageDigest.update(input)
                val result = messageDigest.digest()
                if (result == null) {
                    return ""
                } else {
                    val sb1 = StringBuilder("")
                    for (i in result.indices) {
                        var text = Integer.toHexString(255 and result[i].toInt())
                        if (text.length == 1) {
                            text = "0$text"
                        }
                        sb1.append(text)
                    }
                    md5sum = sb1.toString().trim { it <= ' ' }
                }
            } catch (ths: Throwable) {
                RecordService.getInstance().recordException(ths)
            }
            return md5sum
        }

        @JvmStatic
        fun fileMd5(path: String?): String {
            var `is`: FileInputStream? = null
            var md5sum = ""
            return try {
                val file = File(path)
                if (!file.exists()) {
                    return ""
                } else {
                    val slen = file.length().toInt()
                    val tt = ByteArray(slen)
                    `is` = FileInputStream(file)
                    if (`is`.read(tt, 0, slen) != slen) {
                        return ""
                    } else {
                        md5sum = md5Hex(tt)
                    }
                }
                md5sum
            } catch (ths: Throwable) {
                RecordService.getInstance().recordException(ths)
                ""
            } finally {
                closeInputQuietly(`is`)
            }
        }

        /**
         * Swallows every close failure, so it can be called from finally blocks without hiding the
         * original result.
         */
        fun closeOutputQuietly(output: ByteArrayOutputStream?) {
            if (null != output) {
                try {
                    output.close()
                } catch (ignored: Throwable) {
                }
            }
        }

        fun closeInputQuietly(input: FileInputStream?) {
            if (null != input) {
                try {
                    input.close()
                } catch (ignored: Throwable) {
                }
            }
        }

        @JvmStatic
        fun bitmapToJpeg(bitmap: Bitmap?): ByteArray? {
            var outputStream: ByteArrayOutputStream? = null
            return if (null == bitmap) {
                null
            } else try {
                outputStream = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
                outputStream.flush()
                outputStream.toByteArray()
            } catch (ths: Throwable) {
                RecordService.getInstance().recordException(ths)
                null
            } finally {
                closeOutputQuietly(outputStream)
            }
        }

        @Throws(Exception::class)
        fun createEncoderWithMuxer( context: Context?, width: Int, height: Int, timeInfo: String?, cameraSizeLevel: SizeLevel?, degrees: Int ): EncoderState {
            val mimeType = "video/avc"
            val codecCount = MediaCodecList.getCodecCount()
            var codecInfo : MediaCodecInfo? = null
            // Prefer an AVC encoder whose name contains "google", else take any AVC encoder
            preferred@ for (i in 0 until codecCount) {
                val candidate = MediaCodecList.getCodecInfoAt(i)
                if (candidate.isEncoder) {
                    var name = candidate.name
                    // A null codec name is treated as empty, so the contains check cannot throw.
                    if (name == null) {
                        name = ""
                    }
                    val supportedTypes = candidate.supportedTypes
                    for (type in supportedTypes) {
                        if (type.equals(mimeType, true) && name.contains("google")) {
                            codecInfo = candidate
                            break@preferred
                        }
                    }

                }
            }
            if(codecInfo == null){
                val count = MediaCodecList.getCodecCount()
                fallback@ for (j in 0 until count) {
                    val codecInfoAtIndex = MediaCodecList.getCodecInfoAt(j)
                    if (codecInfoAtIndex.isEncoder) {
                        val supportedTypes2 = codecInfoAtIndex.supportedTypes
                        for (type2 in supportedTypes2) {
                            if (type2.equals(mimeType, true)) {
                                codecInfo = codecInfoAtIndex
                                break@fallback
                            }
                        }
                    }
                }
                if (codecInfo == null) {
                    throw Exception("not support mimeType")
                }
            }
            val encoderState = EncoderState()
            // The output goes to the cache directory under "Phontinus" as <timeInfo>.mp4. Any
            // existing file with that name is deleted so the muxer starts from an empty file.
            val fileUri = getCacheUri(context)
            val file = File(fileUri!!.path)
            if (!file.exists()){
                file.mkdir()
            }
            encoderState.outputFile = File(Uri.withAppendedPath(fileUri, "$timeInfo.mp4")!!.path!!)
            if(encoderState.outputFile.exists()){
                encoderState.outputFile.delete()
            }
            val mediaFormat: MediaFormat
            // For rotations of 90 or 270, width and height are swapped, so a 640x480 camera frame
            // is encoded as 480x640.
            if (degrees == 90 || degrees == 270) {
                mediaFormat = MediaFormat.createVideoFormat(mimeType, height, width)
            }else{
                mediaFormat = MediaFormat.createVideoFormat(mimeType, width, height)
            }
            mediaFormat.setInteger("color-format", 21)
            mediaFormat.setInteger("bitrate", 1000000)
            // The frame rate is taken from the size level's value, so cameraSizeLevel must not be
            // null.
            mediaFormat.setInteger("frame-rate", cameraSizeLevel!!.value)
            mediaFormat.setInteger("i-frame-interval", 10)
            try{
                //创建编码器
                encoderState.encoder =  MediaCodec.createByCodecName(codecInfo!!.name)
            }
            catch (e: IOException){
                throw Exception("create codec by name error, msg = "+e)
            }
            // Once the codec exists, any failure in configure, start or muxer creation releases
            // the codec before the exception is rethrown, so no codec is leaked.
            try {
                encoderState.encoder.configure(mediaFormat,null,null,MediaCodec.CONFIGURE_FLAG_ENCODE)
                encoderState.encoder.start()
                //创建混合器
                try {
                    encoderState.muxer = MediaMuxer(encoderState.outputFile.getAbsolutePath(), 0)
                } catch (e: IOException) {
                    throw Exception("create muxer error, msg = " + e)
                }
            } catch (e: Exception) {
                encoderState.encoder.release()
                throw e
            }
            return encoderState
        }

        @JvmStatic
        fun readPublicKey(context: Context): String {
            return try {
                val stringBuilder = StringBuilder()
                val input = context.resources.assets.open("bid-log-key-public.key")
                val buffer = ByteArray(1024)
                input.use {
                    while (true) {
                        val read = input.read(buffer)
                        if (-1 == read) {
                            return stringBuilder.toString()
                        }
                        stringBuilder.append(String(buffer, 0, read))
                    }
                }
                @Suppress("UNREACHABLE_CODE")
                stringBuilder.toString()
            } catch (e: Throwable) {
                ""
            }
        }

        @JvmStatic
        fun encodeBase64(bytes: ByteArray): String {
            return try {
                Base64.encodeToString(bytes, 2)
            } catch (e: Throwable) {
                ""
            }
        }

        fun encodeStringBase64(str: String): String {
            try {
                return Base64.encodeToString(str.toByteArray(), 2)
            } catch (e: Throwable) {
                return ""
            }
        }

        @JvmStatic
        fun buildFileName(prefix: String, label: String, ext: String): String {
            val tmpId = UUID.randomUUID().toString()
            return "${prefix}_${label}_${tmpId.substring(tmpId.length - 4)}.${ext}"
        }

        @JvmStatic
        fun getStacksDir(): File {
            val dir = File(ApmGlobals.instance!!.context!!.getDir("radar_cache_files", 0), "stacks")
            if (!dir.isDirectory){
                dir.mkdirs()
            }
            return dir
        }

        fun getLogFile(): File {
            // Only the parent directory is created here; the log file itself is not created.
            val file = File(ApmGlobals.instance!!.context!!.getDir("radar_cache_files", 0), "log.json")
            if (!file.getParentFile().isDirectory()) {
                file.getParentFile().mkdirs()
            }
            return file
        }

        /**
         * A null context yields Uri.EMPTY instead of null. Otherwise the result is a file URI for
         * the "Phontinus" entry inside the cache directory.
         */
        fun getCacheUri(context: Context? ) : Uri?{
            if(context == null){
                return Uri.EMPTY
            }
            val path = context.getCacheDir()
            return Uri.withAppendedPath(Uri.fromFile(path),"Phontinus")
        }
    }
}
