/*
 * Receives each tag found by the NFC reader and keeps it on the activity as lastTag. It starts a
 * read only while the status dialog is showing; otherwise ReadClickListener reads the stored tag
 * on the next tap.
 */
package nfc;

import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.view.View;

import com.veldavan.face.nfc.ui.NfcReadActivity;

public final class TagDiscoveredCallback implements NfcAdapter.ReaderCallback {
    public final NfcReadActivity activity;

    public TagDiscoveredCallback(NfcReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTagDiscovered(Tag tag) {
        this.activity.lastTag = tag;
        View dialog = this.activity.statusDialog;
        if (dialog != null && dialog.getVisibility() == View.VISIBLE) {
            NfcReadActivity.readCard(this.activity, tag);
        }
    }
}
