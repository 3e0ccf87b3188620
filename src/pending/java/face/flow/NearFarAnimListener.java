/*
 * Listens to the near/far mask animation of a NearFarFaceShowFragment. On start it logs the
 * current and target mask values. On end it stores the target as currentMaskAnimValue, reports the
 * face region for mainScanWidth by mainScanHeight to mDTCallBack when one is set, and logs the
 * stored value.
 */
package face.flow;

import android.animation.Animator;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.ui.toyger.NearFarFaceShowFragment;

public final class NearFarAnimListener implements Animator.AnimatorListener {
    public final NearFarFaceShowFragment fragment;

    public final float endValue;


    public NearFarAnimListener(NearFarFaceShowFragment nearFarFaceShowFragment, float f) {
        this.fragment = nearFarFaceShowFragment;
        this.endValue = f;
    }


    @Override
    public final void onAnimationCancel(Animator animator) {
    }


    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Stored first, so the end event below logs endValue rather than the value from before the
        // animation.
        this.fragment.currentMaskAnimValue = this.endValue;
        NearFarFaceShowFragment nearFarFaceShowFragment = this.fragment;
        if (nearFarFaceShowFragment.mDTCallBack != null) {
            nearFarFaceShowFragment.mDTCallBack.onFaceRegionChange(this.fragment.getFaceRegion(this.fragment.mainScanWidth, this.fragment.mainScanHeight));
        }
        RecordService.getInstance().recordEvent(2, "nearFarAnimEnd", "currentMaskAnimValue", String.valueOf(this.fragment.currentMaskAnimValue));
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        RecordService.getInstance().recordEvent(2, "nearFarAnimStart", "currentMaskAnimValue", String.valueOf(this.fragment.currentMaskAnimValue), "endValue", String.valueOf(this.endValue));
    }
}
