/*
 * An ImageView drawn rotated about its own center by a whole-degree angle. The angle is set
 * directly with setDegress or taken from a FlingScroller in computeScroll while that run lasts,
 * and both paths redraw the view.
 */
package com.talvetra.momo.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import app.ui.widget.FlingScroller;

/**
 * 可以旋转的ImageView
 */
@Deprecated
public class RotatingImageView extends ImageView {

	/** 实现旋转效果的对象 */
	public FlingScroller rotator = null;
	public int degrees = 0;

	public RotatingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		rotator = new FlingScroller(getContext(), new LinearInterpolator());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#computeScroll()
	 */
	@Override
	public final void computeScroll() {
		if (rotator.computeScrollOffset()) {
			degrees = rotator.currValue;
			invalidate();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ImageView#onDraw(android.graphics.Canvas)
	 */
	@Override
	public final void onDraw(Canvas canvas) {
		int top = getTop();
		int left = getLeft();
		int bottom = getBottom();
		int right = getRight();

		// Saving the canvas keeps the rotation limited to this image; restoreToCount undoes it
		// afterwards.
		int count = canvas.save();

		// Size comes from the layout bounds, e.g. left 10 and right 58 give width 48 and a pivot
		// at 24.
		int width = right - left;
		int height = bottom - top;
		float centerWidth = width / 2f;
		float centerHeight = height / 2f;

		// 旋转
		canvas.rotate(degrees, centerWidth, centerHeight);

		super.onDraw(canvas);

		canvas.restoreToCount(count);
	}

	/**
	 * 设置旋转角度
	 */
	public void setDegress(int degrees) {
		this.degrees = degrees;
		invalidate();
	}

}
