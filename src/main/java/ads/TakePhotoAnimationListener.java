/*
 * Acts only when an animation on the content fragment ends. It removes the take-photo fragment in
 * a committed transaction, clears the fragment's reference, hides the container and resets the
 * container's horizontal translation to 0.
 */
package ads;

import android.animation.Animator;
import android.app.FragmentTransaction;

import app.ui.UiUtils;

import com.veldavan.face.ocr.ui.Fragment.OCRContentFragment;

public final class TakePhotoAnimationListener implements Animator.AnimatorListener {

    public final OCRContentFragment fragment;

    public TakePhotoAnimationListener(OCRContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        OCRContentFragment oCRContentFragment = this.fragment;
        FragmentTransaction beginTransaction = oCRContentFragment.getFragmentManager().beginTransaction();
        beginTransaction.remove(oCRContentFragment.ocrTakePhotoFragment);
        // The fragment manager carries out a committed transaction later, while the reference
        // below is cleared at once.
        beginTransaction.commit();
        oCRContentFragment.ocrTakePhotoFragment = null;
        // The value 4 matches View.INVISIBLE, so the container keeps its layout space.
        UiUtils.viewSetVisibility(4, oCRContentFragment.takePhotoFragmentContainer);
        oCRContentFragment.takePhotoFragmentContainer.setTranslationX(0.0f);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
