/*
 * Clears one of two text fields in the info view, picking the field from the id of the clear
 * button that was clicked, after tracking the click.
 */
package ocr.listener;

import android.view.View;
import android.widget.EditText;

import com.veldavan.face.ocr.ui.widget.OCRInfoView;
import com.talvetra.cydeza.android.sdk.MATInstrumented;

import app.report3.CydeZaHelper;

/**
 * 清空输入框按钮点击监听
 */
public final class InfoClearClickListener implements View.OnClickListener {

    public final OCRInfoView view;

    public InfoClearClickListener(OCRInfoView view) {
        this.view = view;
    }

    @Override
    @MATInstrumented
    public void onClick(View v) {
        CydeZaHelper.trackModuleClick(v);
        int editId = -1;
        // Each clear button id maps to one EditText id; any other id keeps -1 (View.NO_ID), for
        // which findViewById returns null, so nothing is cleared.
        if (v.getId() == 2131296598) {
            editId = 2131297437;
        } else if (v.getId() == 2131296599) {
            editId = 2131297436;
        }
        EditText editText = view.findViewById(editId);
        if (editText != null) {
            editText.setText("");
        }
    }
}
