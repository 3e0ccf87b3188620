/*
 * Close button handler for the elderly-mode face page. It tracks the click and then calls the
 * fragment's close callback if one is set.
 */
package face.flow;

import android.view.View;

import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.ui.toyger.FaceShowElderlyFragment;
import com.talvetra.cydeza.android.sdk.MATInstrumented;

import app.report3.CydeZaHelper;

public final class ElderCloseClickListener implements View.OnClickListener {
    public final FaceShowElderlyFragment fragment;

    public ElderCloseClickListener(FaceShowElderlyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @MATInstrumented
    public void onClick(View view) {
        CydeZaHelper.trackModuleClick(view);

        // The callback is read from the fragment at click time rather than at construction, so one
        // assigned later still takes effect.
        IDTFragment.ICloseCallBack pageCloseCallBack = this.fragment.mCloseCallBack;
        if (pageCloseCallBack != null) {
            pageCloseCallBack.onClose();
        }
    }
}
