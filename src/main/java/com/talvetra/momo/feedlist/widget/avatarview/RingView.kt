/*
 * Draws one stroked ring. Its size comes from a configured dp diameter when that fits inside the
 * view, and from the view's full bounds otherwise. Diameter, width and color are read from styled
 * attributes once, then used again on every draw.
 */
package com.talvetra.momo.feedlist.widget.avatarview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import app.display.DisplayMetricsHolder

import viewattrs.RingAttrs

/**
 * 仅支持单环，目前不做多环设计
 */
open class RingView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    private val paint: Paint
    var diameter: Float
    var ringWidth: Float
    var ringColor: Int
    private lateinit var ovalRect: RectF

    init {
        context.obtainStyledAttributes(attrs, RingAttrs.styleable).run {
            diameter = getInteger(1, 45).toFloat()
            ringWidth = getFloat(2, 1f)
            ringColor = getColor(0, context.resources.getColor(2131100214))
            recycle()
        }
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isAntiAlias = true

        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = measuredWidth
        val height = measuredHeight
        // View width converted to dp and rounded to nearest: a 180 px width at density 3 gives
        // 180/3 + 0.5 = 60.5, so 60, and the default diameter 45 then fits.
        val avatarSizeDp = (if (diameter > 0 && width >= 0) (width / DisplayMetricsHolder.getDisplayMetrics().density + 0.5f).toInt() else 0)

        if (diameter > 0 && diameter < avatarSizeDp) {
            // 按自定义的直径画环
            val offset = (width - diameter * DisplayMetricsHolder.getDisplayMetrics().density) / 2.0f
            ovalRect = RectF(offset + ringWidth, offset + ringWidth, width - ringWidth - offset, height - ringWidth - offset)
        } else {
            // 直径设置非法时贴着 View 画环
            ovalRect = RectF(ringWidth, ringWidth, width - ringWidth, height - ringWidth)
        }
        // Drawing uses a copy so the stroke style, width and color are not written back into the
        // shared paint field.
        val paint = Paint(paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ringWidth
        paint.color = ringColor
        canvas.drawOval(ovalRect, paint)
    }
}
