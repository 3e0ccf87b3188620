/*
 * Lets swipe paging on a ViewPager be turned off, and scrolls to a page at a given velocity. Both
 * touch handlers read one shared flag and swallow exceptions from ViewPager's own handling.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MomoViewPager extends ViewPager {
    /**
     * Starts true, so the pager swipes normally until setScrollHorizontalEnabled(false) is called.
     */
    private boolean scrollHorizontalEnabled = true;

    public MomoViewPager(Context context) {
        super(context);
    }

    public MomoViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        try {
            // When the flag is false, && short-circuits, so ViewPager never sees the event and
            // child views keep the gesture.
            return this.scrollHorizontalEnabled && super.onInterceptTouchEvent(motionEvent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            return this.scrollHorizontalEnabled && super.onTouchEvent(motionEvent);
        } catch (Exception e) {
            e.printStackTrace();
            // Returning true keeps the event counted as consumed even though ViewPager's handling
            // failed.
            return true;
        }
    }

    public void scrollToItem(int item, int velocity) {
        // Scrolls smoothly (true) and forwards velocity, which the public setCurrentItem overloads
        // do not accept.
        setCurrentItemInternal(item, true, false, velocity);
    }

    public void setScrollHorizontalEnabled(boolean enabled) {
        this.scrollHorizontalEnabled = enabled;
    }
}
