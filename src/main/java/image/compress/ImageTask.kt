/*
 * Runs one image compression request, reading positional arguments from call.methodCall and
 * answering through call.reply. A format key picks a handler from FormatRegistry.handlers, EXIF
 * rotation is optionally read, and the bounds and rotation are adjusted before the handler
 * compresses. Mode 0 compresses into memory and replies with the bytes. Any other mode writes to a
 * file and replies with that file's path. An unknown format or a failed compression replies null.
 */
package image.compress

import android.content.Context
import androidx.exifinterface.media.ExifInterface
import debug.DebugConfig
import formats.FormatRegistry
import logging.Logger
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * mode picks both the argument layout and where the output goes; 0 is the in-memory form and every
 * other value is the file form.
 */
class ImageTask(@JvmField val call: CompressRequest, @JvmField val context: Context, @JvmField val mode: Int) : Runnable {
    override fun run() {


        when (mode) {
            0 -> {
                val argument = call.methodCall.arguments
                // Layout for mode 0: 0 path, 1 and 2 min width and height, 3 quality, 4 rotate, 5
                // autoRotate, 6 format key, 7 to 9 sampling flag, width and height. A wrong
                // element type throws ClassCastException before any try block, so run ends without
                // calling reply.
                val p = argument as List<*>
                val realPath = p[0] as String
                var minWidth = p[1] as Int
                var minHeight = p[2] as Int
                val quality = p[3] as Int
                val rotate = p[4] as Int
                val autoRotate = p[5] as Boolean
                val format = p[6] as Int
                val inSampleSize = p[7] as Boolean
                val inSampleWidth = p[8] as Int
                val inSampleHeight = p[9] as Int
                // A format key with no registered handler is logged and answered with null;
                // nothing is read or rotated.
                val imageFormat = FormatRegistry.handlers[format]
                if (imageFormat == null) {
                    Logger.log("No support format.")
                    call.reply(null)
                    return
                }

                var orientationDegrees = 0
                if (autoRotate) {
                    // EXIF is parsed from the bytes in memory; an unreadable file or EXIF counts
                    // as no rotation.
                    orientationDegrees = try {
                        val tempFile = File(realPath).readBytes()
                        val exifInterface = ExifInterface(ByteArrayInputStream(tempFile))
                        exifInterface.rotationDegrees
                    } catch (e: Exception) {
                        0
                    }
                }
                // A quarter turn exchanges the axes, so the bounds are swapped to match. For
                // example, 1920 by 1080 with EXIF 90 becomes minWidth 1080 and minHeight 1920.
                if (orientationDegrees == 90 || orientationDegrees == 270) {
                    val temp = minWidth
                    minWidth = minHeight
                    minHeight = temp
                }

                // Total rotation = EXIF auto-rotation + user-specified rotation
                val totalRotate = orientationDegrees + rotate

                val outputStream = ByteArrayOutputStream()
                try {
                    // totalRotate is not reduced modulo 360, so EXIF 270 plus rotate 180 reaches
                    // the handler as 450.
                    imageFormat.compress(
                        context,
                        realPath,
                        outputStream,
                        minWidth,
                        minHeight,
                        quality,
                        totalRotate,
                        inSampleSize,
                        inSampleWidth,
                        inSampleHeight
                    )
                    // The bytes are taken only after compress returns. Any exception replies null
                    // instead, and finally closes the buffer on both paths.
                    val result = outputStream.toByteArray()
                    call.reply(result)
                } catch (e: Exception) {
                    if (DebugConfig.showLog) {
                        e.printStackTrace()
                    }
                    call.reply(null)
                } finally {
                    outputStream.close()
                }
            }

            else -> {
                // The file layout inserts the output path at index 4, so rotate through
                // inSampleHeight sit one index later than in mode 0.
                val argument = call.methodCall.arguments
                val p = argument as List<*>
                val inFilePath = p[0] as String
                var minWidth = p[1] as Int
                var minHeight = p[2] as Int
                val quality = p[3] as Int
                val outFilePath = p[4] as String
                val rotate = p[5] as Int
                val autoRotate = p[6] as Boolean
                val format = p[7] as Int
                val inSampleSize = p[8] as Boolean
                val inSampleWidth = p[9] as Int
                val inSampleHeight = p[10] as Int
                val imageFormat = FormatRegistry.handlers[format]
                if (imageFormat == null) {
                    Logger.log("No support format.")
                    call.reply(null)
                    return
                }
                var orientationDegrees = 0
                if (autoRotate) {
                    val inFile = File(inFilePath)
                    try {
                        // Unlike mode 0, EXIF is read by path here; a failure leaves
                        // orientationDegrees at 0.
                        orientationDegrees = ExifInterface(inFile.absolutePath).rotationDegrees
                    } catch (e: Exception) {
                    }
                }
                if (orientationDegrees == 90 || orientationDegrees == 270) {
                    val temp = minWidth
                    minWidth = minHeight
                    minHeight = temp
                }

                // Total rotation = EXIF auto-rotation + user-specified rotation
                val totalRotate = orientationDegrees + rotate

                // The stream is nullable so that finally closes it only if it was opened. An open
                // failure goes to the catch and replies null. If compress throws after opening,
                // the file keeps whatever was written up to that point.
                var outputStream: OutputStream? = null
                try {
                    outputStream = FileOutputStream(File(outFilePath))
                    imageFormat.compress(
                        context,
                        inFilePath,
                        outputStream,
                        minWidth,
                        minHeight,
                        quality,
                        totalRotate,
                        inSampleSize,
                        inSampleWidth,
                        inSampleHeight
                    )
                    // The reply carries the caller's output path, not the image data.
                    val result = outFilePath
                    call.reply(result)
                } catch (e: Exception) {
                    if (DebugConfig.showLog) {
                        e.printStackTrace()
                    }
                    call.reply(null)
                } finally {
                    outputStream?.close()
                }
            }
        }
    }
}
