/*
 * Holds thumbnail size, compression format, quality and a frame value, with a text form listing
 * every field.
 */
package media.asset

import android.graphics.Bitmap

data class ThumbLoadOption(val width: Int, val height: Int, val format: Bitmap.CompressFormat, val quality: Int,
                           val frame: Long) {
    override fun toString(): String {
        return "ThumbLoadOption(width=$width, height=$height, format=$format, quality=$quality, frame=$frame)"
    }
}
