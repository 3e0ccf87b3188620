/*
 * Close button handler: it records the click for analytics and then passes control to the close
 * callback given at construction.
 */
package face.flow;

import android.view.View;

import com.veldavan.face.api.IDTFragment;
import com.talvetra.cydeza.android.sdk.MATInstrumented;

import app.report3.CydeZaHelper;

/**
 * 关闭
 */
public final class CloseClickListener implements View.OnClickListener {
    public final IDTFragment.ICloseCallBack closeCallback;

    public CloseClickListener(IDTFragment.ICloseCallBack closeCallBack) {
        this.closeCallback = closeCallBack;
    }

    @Override
    @MATInstrumented
    public void onClick(View view) {
        // The click is tracked first, so it is logged even if onClose throws.
        CydeZaHelper.trackModuleClick(view);
        closeCallback.onClose();
    }
}
