package app.scroll;

import android.content.Context;
import android.widget.Scroller;

// Scroller that always scrolls with its own fixed duration.
public final class DurationScroller extends Scroller {
    /**
     * Defaults to 0 until set; a duration of 0 makes each scroll land on its end position at once.
     */
    public int duration;

    public DurationScroller(Context context) {
        super(context);
    }

    @Override // android.widget.Scroller
    public final void startScroll(int startX, int startY, int dx, int dy) {
        startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override // android.widget.Scroller
    public final void startScroll(int startX, int startY, int dx, int dy, int requestedDuration) {
        // The requested duration is ignored, so callers such as a pager cannot change the scroll
        // speed.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
