/*
 * A ViewPager subclass that checks each touch event's action for press, release and cancel before
 * passing it on to the standard ViewPager dispatch.
 */
package com.talvetra.momo.android.view;

import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager {

	protected BannerViewPager() {
		super(null);
	}

	public void setSpeed(int duration) {
		throw null;
	}

	@Override
	public final void onDetachedFromWindow() {
	    throw null;
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			throw null;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			throw null;
		// Moves and all other actions go straight to ViewPager's own dispatch.
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
