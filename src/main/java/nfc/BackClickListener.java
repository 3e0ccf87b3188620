/*
 * Handles taps on the NFC read screen's back control: each tap is reported through
 * CydeZaHelper.trackModuleClick and then handed to the activity's onBackPressed().
 */
package nfc;

import android.view.View;

import app.report3.CydeZaHelper;

import com.veldavan.face.nfc.ui.NfcReadActivity;
import com.talvetra.cydeza.android.sdk.MATInstrumented;

public final class BackClickListener implements View.OnClickListener {
    public final NfcReadActivity activity;

    public BackClickListener(NfcReadActivity activity) {
        this.activity = activity;
    }

    @Override
    @MATInstrumented
    public void onClick(View view) {
        CydeZaHelper.trackModuleClick(view);
        this.activity.onBackPressed();
    }
}
