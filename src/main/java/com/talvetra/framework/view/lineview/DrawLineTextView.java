/*
 * A TextView that draws up to four straight border lines over its text, using flags, insets and a
 * color read from XML attributes. The bold flag draws the top line, italic the bottom, underline
 * the left and strikeThrough the right. By default only the bottom line is on. One Paint is built
 * in the constructor and reused for every draw.
 */
package com.talvetra.framework.view.lineview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talvetra.framework.R;

import text.TextStyle;

import attrs.RingAttrs;

public class DrawLineTextView extends TextView {
    /**
     * Holds the four edge flags, the insets, the line color (in alpha) and the shared Paint.
     */
    public final TextStyle lineConfig;

    public DrawLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        lineConfig = new TextStyle();
        // -1 marks the color and each inset as unset; onDraw treats a negative inset as reaching
        // the view's edge.
        lineConfig.alpha = -1;
        lineConfig.bold = false;
        lineConfig.italic = true;
        lineConfig.underline = false;
        lineConfig.strikeThrough = false;
        lineConfig.paint = null;
        lineConfig.left = -1;
        lineConfig.top = -1;
        lineConfig.right = -1;
        lineConfig.bottom = -1;
        lineConfig.visible = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, RingAttrs.DRAW_LINE_TEXT_VIEW);
            // A missing color attribute yields -1, which triggers the fallback below. An attribute
            // set to opaque white is also -1 as an int and takes the same fallback.
            lineConfig.alpha = a.getColor(0, -1);
            lineConfig.bold = a.getBoolean(5, lineConfig.bold);
            lineConfig.italic = a.getBoolean(1, lineConfig.italic);
            lineConfig.underline = a.getBoolean(3, lineConfig.underline);
            lineConfig.strikeThrough = a.getBoolean(4, lineConfig.strikeThrough);
            lineConfig.left = a.getDimensionPixelSize(7, lineConfig.left);
            lineConfig.top = a.getDimensionPixelSize(9, lineConfig.top);
            lineConfig.right = a.getDimensionPixelSize(8, lineConfig.right);
            lineConfig.bottom = a.getDimensionPixelSize(6, lineConfig.bottom);
            lineConfig.visible = a.getBoolean(10, lineConfig.visible);

            // The fallback color depends on the visible attribute: line_color when true,
            // maskview_bg when false.
            if (lineConfig.alpha == -1) {
                if (lineConfig.visible) {
                    lineConfig.alpha = context.getResources().getColor(R.color.line_color);
                } else {
                    lineConfig.alpha = context.getResources().getColor(R.color.maskview_bg);
                }
            }

            a.recycle();
        }

        // The Paint is built after attributes are resolved, so it takes the final color. With no
        // attributes the color stays -1, which Paint reads as opaque white.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(lineConfig.alpha);
        paint.setStyle(Paint.Style.FILL);
        lineConfig.paint = paint;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制边框线
        if (lineConfig != null && (lineConfig.bold || lineConfig.italic || lineConfig.underline || lineConfig.strikeThrough)) {
            canvas.save();
            int width = this.getWidth();
            int height = this.getHeight();


            // Horizontal lines span from the left inset to width minus the right inset. For
            // example, width 300 with insets 16 and 16 draws from x 16 to 284. Vertical lines use
            // top and height minus bottom the same way.
            int left = lineConfig.left >= 0 ? lineConfig.left : 0;
            int right = lineConfig.right >= 0 ? width - lineConfig.right : width;
            int top = lineConfig.top >= 0 ? lineConfig.top : 0;
            int bottom = lineConfig.bottom >= 0 ? height - lineConfig.bottom : height;

            if (lineConfig.bold) {
                // Lines sit at 1 and at width or height minus 1, so they stay within the view's
                // bounds.
                canvas.drawLine(left, 1, right, 1, lineConfig.paint);
            }
            if (lineConfig.italic) {
                canvas.drawLine(left, height - 1, right, height - 1, lineConfig.paint);
            }
            if (lineConfig.underline) {
                canvas.drawLine(1, top, 1, bottom, lineConfig.paint);
            }
            if (lineConfig.strikeThrough) {
                canvas.drawLine(width - 1, top, width - 1, bottom, lineConfig.paint);
            }
            canvas.restore();
        }
    }
}
