package app.core;

import android.animation.ValueAnimator;

import com.talvetra.momo.newprofile.widget.GradientTextView;

/**
 * A task posted to a view's queue with a flag. Kind 3: GradientTextView.setAnimating, which starts the
 * shimmer animator (unless it already runs) when the flag is set and cancels it otherwise.
 */
public final class SyncTask implements Runnable {
    public final Object target;
    public final boolean flag;
    public final int kind;

    public SyncTask(Object target, boolean flag, int kind) {
        this.target = target;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ValueAnimator animator = ((GradientTextView) target).animator;
            if (flag) {
                if (!animator.isStarted()) {
                    animator.start();
                }
            } else {
                animator.cancel();
            }
        }
    }
}
