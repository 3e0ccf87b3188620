/*
 * An AppCompatImageView with hooks for rounded corners: it overrides draw and size changes, and
 * setCornerRadius reads the measured width and height.
 */
package com.talvetra.momo.android.view;

import android.graphics.Canvas;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 带圆角的ImageView
 */
public class RoundCornerImageView extends AppCompatImageView {

    protected RoundCornerImageView() {
        super(null);
    }

    @Override
    public final void draw(Canvas canvas) {
        throw null;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass records the new size before the rest of this method runs.
        super.onSizeChanged(w, h, oldw, oldh);
        throw null;
    }

    public void setRadii(float[] radii) {
    }

    public void setCornerRadius(int cornerRadius) {
        getMeasuredWidth();
        getMeasuredHeight();
        throw null;
    }

}
