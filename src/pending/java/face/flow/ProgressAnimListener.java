/*
 * Shares one animator update listener among four view types, copying the animated Float into the
 * target that kind selects on every frame. Kinds 0, 1 and 2 drive NearFarFaceShowFragment,
 * RecordingProgress and VoiceView. Any other kind treats the target as a ProgressBar2 and also
 * derives its play time.
 */
package face.flow;

import android.animation.ValueAnimator;

import com.veldavan.face.ui.toyger.NearFarFaceShowFragment;
import com.veldavan.wish.widget.RecordingProgress;
import com.veldavan.wish.widget.VoiceView;

import anim.ProgressBar2;
import anim.ProgressConfig;

// kind 决定 target 的实际类型
public final class ProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    /**
     * kind and o must match, or the casts in onAnimationUpdate throw ClassCastException; the
     * animator must also yield Float values.
     */
    public ProgressAnimListener(Object o, int kind) {
        this.kind = kind;
        this.target = o;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {

        switch (this.kind) {
            case 0:
                // The animated value scales maxHoleWidth; for example, 0.5 with a hole width of
                // 200 gives a circle width of 100.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ((NearFarFaceShowFragment) this.target).setCircleWidth(((NearFarFaceShowFragment) this.target).maxHoleWidth * floatValue);
                break;
            case 1:
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ((RecordingProgress) this.target).V = floatValue2;
                ((RecordingProgress) this.target).invalidate();
                break;
            case 2:
                float floatValue3 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ((VoiceView) this.target).G0 = floatValue3;
                ((VoiceView) this.target).invalidate();
                break;
            default:
                ((ProgressBar2) this.target).progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ((ProgressBar2) this.target).playTime = (long) (((ProgressBar2) this.target).progress * ((float) ((ProgressBar2) this.target).animator.getDuration()));
                if (ProgressConfig.syncUpdate) {
                    // With syncUpdate on, setProgress and flush run under the target's monitor, so
                    // other code that locks the same ProgressBar2 cannot interleave with them.
                    synchronized (this.target) {
                        ((ProgressBar2) this.target).setProgress(((ProgressBar2) this.target).progress);
                        ((ProgressBar2) this.target).flush();
                    }
                } else {
                    ((ProgressBar2) this.target).setProgress(((ProgressBar2) this.target).progress);
                    ((ProgressBar2) this.target).flush();
                }
        }
    }
}
