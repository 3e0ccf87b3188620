/*
 * Close button handler for the face show page. It records the click and calls the fragment's close
 * callback, which is read at click time and skipped when null.
 */
package face.flow;

import android.view.View;

import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.ui.toyger.FaceShowFragment;
import com.talvetra.cydeza.android.sdk.MATInstrumented;

import app.report3.CydeZaHelper;

public final class FaceShowCloseListener implements View.OnClickListener {

    public final FaceShowFragment fragment;

    public FaceShowCloseListener(FaceShowFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    @MATInstrumented
    public void onClick(View view) {
        CydeZaHelper.trackModuleClick(view);

        IDTFragment.ICloseCallBack pageCloseCallBack = this.fragment.mCloseCallBack;
        if (pageCloseCallBack != null) {
            pageCloseCallBack.onClose();
        }
    }
}
