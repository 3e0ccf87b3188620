package formats

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.OutputStream

/** Compresses one image file into one output format. */
class FormatHandler(val type: Int, private val format: Bitmap.CompressFormat) {
  fun compress(
    context: Context, path: String, outputStream: OutputStream, minWidth: Int, minHeight: Int,
    quality: Int, rotate: Int, inSampleSize: Boolean, inSampleWidth: Int, inSampleHeight: Int,
  ) {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, bounds)
    val options = BitmapFactory.Options()
    if (inSampleSize) {
      var sample = 1
      while (bounds.outWidth / (sample * 2) >= inSampleWidth && bounds.outHeight / (sample * 2) >= inSampleHeight) {
        sample *= 2
      }
      options.inSampleSize = sample
    }
    val source = BitmapFactory.decodeFile(path, options) ?: throw IllegalArgumentException("cannot decode $path")
    // Shrinks so the image still covers minWidth x minHeight; it is never enlarged.
    val scale = maxOf(1f, minOf(source.width / minWidth.toFloat(), source.height / minHeight.toFloat()))
    val matrix = Matrix()
    matrix.postScale(1 / scale, 1 / scale)
    if (rotate % 360 != 0) matrix.postRotate(rotate.toFloat())
    val result = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    result.compress(format, quality, outputStream)
  }
}

/** The output formats by the number Flutter sends: 0 JPEG, 1 PNG, 3 WEBP (2, HEIC, is not offered). */
object FormatRegistry {
  @JvmField
  val handlers: Map<Int, FormatHandler> = mapOf(
    0 to FormatHandler(0, Bitmap.CompressFormat.JPEG),
    1 to FormatHandler(1, Bitmap.CompressFormat.PNG),
    3 to FormatHandler(3, Bitmap.CompressFormat.WEBP),
  )
}
