/*
 * Scroller that moves one integer value from a start to start plus delta over a fixed 300 ms,
 * stepped through a linear interpolator. Callers call startScroll, then poll computeScrollOffset
 * each frame and read currValue until it returns false. A static block precomputes a 101-entry
 * spline table by bisection, plus a normalization factor.
 */
package app.ui.widget;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import unnamed.StringUtils;

public final class FlingScroller {

    public static final float INFLECTION_X;
    public static final float INFLECTION_Y;
    public static final float MAX_SPLINE_SCALE = 8F;
    public static final float SPLINE_POSITIONS[];
    public static float SPLINE_NORMALIZATION = 1.0F;

    static {
        Math.log(0.75);
        Math.log(0.90000000000000002D);
        INFLECTION_X = 0.4F;
        INFLECTION_Y = 1.0F - INFLECTION_X;
        // f1 is the bisection lower bound; because the targets i/100 only increase, each search
        // can start from the previous sample's bound.
        float f1 = 0.0F;
        SPLINE_POSITIONS = new float[101];
        // Bisection search for each spline sample; the lower bound carries over between samples
        for (int i = 0; i <= 100; i++) {
            float target = (float) i / 100F;
            // Only the upper bound resets to 1 for each sample.
            float upper = 1.0F;
            float mid;
            float f7;
            for (; ; ) {
                // Bisection midpoint between the lower bound f1 and the upper bound.
                mid = f1 + (upper - f1) / 2.0F;
                f7 = 1.0F - mid;
                // f0 = 3·mid·(1−mid), f8 = mid³ and f3 = 0.4·(1−mid); f7 is reused for 0.6 just
                // below.
                float f0 = 3F * mid * f7;
                float f8 = mid * mid * mid;
                float f3 = INFLECTION_X * f7;
                f7 = INFLECTION_Y;
                // The curve value at mid minus the target i/100; the search stops once it is within
                // 1e-5.
                float diff = (f7 * mid + f3) * f0 + f8 - target;
                if (Math.abs(diff) < 1e-05) {
                    // The stored value is mid³ + 3·mid·(1−mid), not the curve value; at mid = 0.5
                    // it would be 0.875.
                    SPLINE_POSITIONS[i] = mid * (mid * mid) + f0;
                    break;
                }
                // A positive difference moves the upper bound down to mid; otherwise the lower
                // bound moves up.
                if (diff > 0.0F) {
                    upper = mid;
                } else {
                    f1 = mid;
                }
            }
        }
        // Forces the last entry to exactly 1, replacing the approximate result from the loop.
        SPLINE_POSITIONS[100] = 1.0F;
        float f4 = MAX_SPLINE_SCALE * 1.0F;
        // With MAX_SPLINE_SCALE at 8 the f4 < 1 branch is not taken, so the value comes from
        // StringUtils.combine; SPLINE_NORMALIZATION is still 1 here, so it ends as the reciprocal
        // of that result.
        f1 = (f4 < 1.0F ? f4 - (1.0F - (float) Math.exp(-f4)) : StringUtils.combine(1.0F, (float) Math.exp(1.0F -
                f4), 0.63212055F, 0.36787945F)) * SPLINE_NORMALIZATION;
        SPLINE_NORMALIZATION = 1.0F / f1;
    }

    public final LinearInterpolator interpolator;
    public float distance;
    public float velocity;
    /**
     * True from construction, so computeScrollOffset returns false until startScroll runs.
     */
    public boolean finished;
    /**
     * The value callers read after each computeScrollOffset call.
     */
    public int currValue;
    /**
     * Holds 1/duration, so each frame multiplies instead of divides; it is 1/300 after
     * startScroll.
     */
    public float durationReciprocal;
    public int finalValue;
    public int startValue;
    public long startTime;
    public int duration;

    public FlingScroller(Context context, LinearInterpolator linearInterpolator) {
        this.finished = true;
        this.interpolator = linearInterpolator;
        float density = context.getResources().getDisplayMetrics().density;
        ViewConfiguration.getScrollFriction();
    }

    // Advances the current value; returns false once the scroll has finished
    public final boolean computeScrollOffset() {
        if (this.finished) {
            return false;
        }
        // Milliseconds since startScroll, measured on the animation clock.
        int elapsed = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);
        if (elapsed < this.duration) {
            // Example: 150 ms into the 300 ms scroll gives fraction 0.5; with startValue 0 and
            // distance 200, currValue becomes 100.
            float fraction = elapsed * durationReciprocal;
            float interpolated = interpolator.getInterpolation(fraction);
            currValue = startValue + Math.round(interpolated * distance);
            Math.round(velocity * interpolated);
            return true;
        } else {
            // Once time runs out, the value snaps to finalValue and finished is set, but this call
            // still returns true; only the next call returns false.
            currValue = finalValue;
            finished = true;
            return true;
        }
    }

    /**
     * Starts a 300 ms scroll from x by dx; for example, x = 10 and dx = -40 end at finalValue -30.
     */
    public final void startScroll(int x, int dx) {
        this.finished = false;
        this.duration = 300;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startValue = x;
        this.finalValue = dx + x;
        this.distance = dx;
        velocity = 0;
        this.durationReciprocal = 1.0F / (float) this.duration;
    }
}
