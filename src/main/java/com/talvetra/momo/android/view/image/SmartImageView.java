/*
 * Thin AppCompatImageView subclass whose image setters and onLayout only delegate to the
 * superclass. The image setters stay overridable, and onLayout is final.
 */
package com.talvetra.momo.android.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

public class SmartImageView extends AppCompatImageView {

    protected SmartImageView() {
        super(null);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }


}
