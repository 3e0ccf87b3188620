/*
 * Click handler for the take-photo fragment's back control: it reports the click to the tracking
 * helper first, then calls the fragment's onBackPressed.
 */
package ads;

import android.view.View;

import app.report3.CydeZaHelper;

import com.veldavan.face.ocr.ui.Fragment.OCRTakePhotoFragment;
import com.talvetra.cydeza.android.sdk.MATInstrumented;

public final class BackClickListener2 implements View.OnClickListener {
    public final OCRTakePhotoFragment fragment;

    public BackClickListener2(OCRTakePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @MATInstrumented
    public void onClick(View view) {
        CydeZaHelper.trackModuleClick(view);
        this.fragment.onBackPressed();
    }
}
