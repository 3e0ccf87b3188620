/*
 * Relative layout that can paint a thin divider along its bottom edge; the constructor reads the
 * on/off flag and colour from XML attributes and puts the colour into a stroke paint used when
 * drawing.
 */
package com.talvetra.framework.view.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import attrs.RingAttrs;

public class CompatAppbarLayout extends RelativeLayout {
    public boolean showDivider = false;
    public int dividerColor = getResources().getColor(2131100702);
    public final Paint dividerPaint;

    public CompatAppbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, RingAttrs.compatAppbarLayout);
            showDivider = attributes.getBoolean(1, showDivider);
            dividerColor = attributes.getColor(0, getResources().getColor(2131100702));
            attributes.recycle();
        }
        // The paint takes the colour only here, so changing dividerColor afterwards does not
        // recolour the divider.
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Children draw first, so the divider ends up on top of them.
        super.dispatchDraw(canvas);
        if (showDivider && dividerPaint != null) {
            canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight(), dividerPaint);
        }
    }
}
