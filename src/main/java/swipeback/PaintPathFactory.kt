/*
 * Builds Paint and Path objects for the swipe-back indicator behind a zero-argument function type,
 * so each companion instance can be handed to Kotlin's lazy, and every invoke returns a new object
 * of the kind its type code picks.
 */
package swipeback

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path

class PaintPathFactory : () -> Any {
    private val type: Int

    private constructor(type: Int) {
        this.type = type;
    }

    /**
     * Type 0 gives a white, anti-aliased 8px stroke with round joins, type 2 a black
     * filled-and-stroked paint, and 1 or any other value an empty Path; callers must cast the Any
     * result.
     */
    override fun invoke(): Any {
        return when (type) {
            0 -> {
                Paint().apply {
                    isAntiAlias = true
                    style = Paint.Style.STROKE
                    color = Color.WHITE
                    strokeWidth = 8f
                    strokeJoin = Paint.Join.ROUND
                }

            }

            1 -> {
                Path();
            }
            2 -> {
                Paint().apply {
                    isAntiAlias = true
                    style = Paint.Style.FILL_AND_STROKE
                    color = Color.BLACK
                    strokeWidth = 1f
                }

            }
            else -> {
                Path();
            }

        }
    }

    companion object {
        public val ARROW_PAINT = PaintPathFactory(0)

        public val ARROW_PATH = PaintPathFactory(1)

        public val BG_PAINT = PaintPathFactory(2)

        public val BG_PATH = PaintPathFactory(3)


    }

}
