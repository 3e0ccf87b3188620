/*
 * A LinearLayout that hides itself by shrinking its height instead of vanishing at once. A request
 * for GONE records the measured height and animates forcedHeight from that height to 0. While
 * collapsed, onMeasure uses forcedHeight as the height. When the animation reaches 0, the collapse
 * ends and the view is really hidden.
 */
package com.talvetra.momo.android.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ReflushingHeaderView extends LinearLayout {

	/** header view的高度 */
	public int forcedHeight = 0;

	public boolean collapsed;

	public int heightBeforeHide;

	public ReflushingHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * 获得强制定义的高度
	 * 
	 * 
	 * @return forcedHeight
	 */
	public int getForcedHeight() {
		return forcedHeight;
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (collapsed) {
			setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec),
					forcedHeight);
			// Bottom padding equals the height already removed, e.g. 120 before hiding and 45 now
			// gives 75.
			setPadding(0, 0, 0, heightBeforeHide -forcedHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * 设置强制高度
	 * 
	 * 
	 */
	@SuppressWarnings("unused")
	public void setForcedHeight(int forcedHeight) {
		// ObjectAnimator calls this setter through the forcedHeight property. At 0 it calls the
		// superclass setVisibility directly, so the override does not start another animation.
		if (forcedHeight == 0) {
			collapsed = false;
			super.setVisibility(View.GONE);
			setPadding(0, 0, 0, 0);
		} else if (collapsed && this.forcedHeight != forcedHeight) {
			this.forcedHeight = forcedHeight;
			requestLayout();
		}
	}

	@Override
	public void setVisibility(int visibility) {
		if (visibility != getVisibility()) {
			if (visibility == View.GONE) {
				collapsed = true;
				heightBeforeHide = getMeasuredHeight();
				// 通过setForcedHeight把高度收起到0后再隐藏
				ObjectAnimator.ofInt(this, "forcedHeight", heightBeforeHide, 0)
						.setDuration(500).start();
			} else {
				super.setVisibility(visibility);
			}
		} else {
			super.setVisibility(visibility);
		}
	}
}
