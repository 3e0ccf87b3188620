package callbacks;

import swipeback.SwipeBackListener;

/**
 * The app's shared callback holder: an owner and a kind code. Kind 11 is the swipe-back callback
 * of BaseSwipeBackActivity, whose layout reads the owner activity back.
 */
public final class Completer implements SwipeBackListener {
    public final Object activity;
    public final int kind;

    public Completer(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
