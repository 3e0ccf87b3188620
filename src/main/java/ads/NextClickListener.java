/*
 * Forwards a click on the content fragment's next control to onClickNext after tracking it. A
 * click within 1000 ms of the last accepted one, whose time is kept in the fragment's
 * lastBottomClickTime, is dropped.
 */
package ads;

import android.view.View;

import app.report3.CydeZaHelper;

import com.veldavan.face.ocr.ui.Fragment.OCRContentFragment;
import com.talvetra.cydeza.android.sdk.MATInstrumented;

public final class NextClickListener implements View.OnClickListener {
    public final OCRContentFragment fragment;

    public NextClickListener(OCRContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @MATInstrumented
    public void onClick(View view) {
        CydeZaHelper.trackModuleClick(view);
        if (System.currentTimeMillis() - this.fragment.lastBottomClickTime > 1000) {
            this.fragment.lastBottomClickTime = System.currentTimeMillis();
            this.fragment.onClickNext();
        }
    }
}
