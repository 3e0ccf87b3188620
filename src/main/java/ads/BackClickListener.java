/*
 * Records the click through CydeZaHelper, then asks the given OCR content fragment to handle it as
 * a back press.
 */
package ads;

import android.view.View;

import com.veldavan.face.ocr.ui.Fragment.OCRContentFragment;
import com.talvetra.cydeza.android.sdk.MATInstrumented;

import app.report3.CydeZaHelper;

public final class BackClickListener implements View.OnClickListener {
    public final OCRContentFragment fragment;

    public BackClickListener(OCRContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @MATInstrumented
    public void onClick(View v) {
        CydeZaHelper.trackModuleClick(v);
        fragment.onBackPressed();
    }
}
