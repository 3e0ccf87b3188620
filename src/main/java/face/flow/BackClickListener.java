/*
 * Click handler for the back control of the loading fragment: it records the click, tells the
 * close callback to go back, then resets the fragment's exit position.
 */
package face.flow;

import android.view.View;

import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.ui.toyger.FaceLoadingFragment;
import com.talvetra.cydeza.android.sdk.MATInstrumented;

import app.report3.CydeZaHelper;

public final class BackClickListener implements View.OnClickListener {
    public final FaceLoadingFragment fragment;

    public final IDTFragment.ICloseCallBack backCallback;

    public BackClickListener(FaceLoadingFragment fragment, IDTFragment.ICloseCallBack backCallback) {
        this.fragment = fragment;
        this.backCallback = backCallback;
    }

    @Override
    @MATInstrumented
    public void onClick(View view) {
        CydeZaHelper.trackModuleClick(view);
        // The back callback runs before the reset, so the callback still sees the exit position as
        // it was at the moment of the click.
        this.backCallback.onBack();
        this.fragment.resetExitPosition();
    }
}
