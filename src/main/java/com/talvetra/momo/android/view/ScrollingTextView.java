/*
 * A single-line marquee text view that reports itself as focused, so the marquee keeps running
 * without real focus. A click sets the marquee ellipsize again and redraws.
 */
package com.talvetra.momo.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.talvetra.cydeza.android.sdk.MATInstrumented;

import app.report3.CydeZaHelper;

/**
 * 单行自动滚动的TextView
 */
public class ScrollingTextView extends EmoteTextView implements View.OnClickListener {
    public boolean focusEnabled = true;

    public ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLines(1);

        setFocusable(true);
        setFocusableInTouchMode(true);
        // Horizontal scrolling together with marquee ellipsize lets one overlong line scroll
        // instead of wrapping.
        setHorizontallyScrolling(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);

        setOnClickListener(this);
    }

    // 始终视为获得焦点，使跑马灯持续滚动
    @Override
    public final boolean isFocused() {
        return focusEnabled;
    }

    @Override
    public final void onAttachedToWindow() {
        // isFocused returns false only while the superclass attach runs, then returns true again.
        focusEnabled = false;
        super.onAttachedToWindow();
        focusEnabled = true;
    }

    @MATInstrumented
    @Override
    public void onClick(View v) {
        CydeZaHelper.trackModuleClick(v);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        invalidate();
    }
}
