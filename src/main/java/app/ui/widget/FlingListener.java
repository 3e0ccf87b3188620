/*
 * Gesture listener that records the vertical fling velocity on its PullToRefreshListViewBase
 * owner.
 */
package app.ui.widget;

import android.view.MotionEvent;

public final class FlingListener extends android.view.GestureDetector.SimpleOnGestureListener {

    public final PullToRefreshListViewBase owner;

    public FlingListener(PullToRefreshListViewBase owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float f, float f1) {
        // f1 is the Y velocity; returning false leaves the fling unconsumed, so normal list
        // scrolling still handles it.
        this.owner.flingVelocity = f1;
        return false;
    }
}
