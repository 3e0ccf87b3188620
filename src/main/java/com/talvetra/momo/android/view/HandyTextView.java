/*
 * A TextView that swallows failures from drawing, measuring and setting text, so none of them
 * reaches the caller.
 */
package com.talvetra.momo.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class HandyTextView extends TextView {

	public HandyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.TextView#onDraw(android.graphics.Canvas)
	 */
	@Override
	public final void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Throwable e) {
			// 忽略绘制异常
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} catch (Throwable e) {
			// When measuring fails, the text is cleared through the overridden setText below.
			setText("");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.TextView#setText(java.lang.CharSequence, android.widget.TextView.BufferType)
	 */
	@Override
	public void setText(CharSequence text, BufferType type) {
		try {
			// Null is replaced by an empty string before TextView receives it.
			super.setText(text == null ? "" : text, type);
		} catch (Exception e) {
			// 忽略设置文本时的异常
		}
	}
}
