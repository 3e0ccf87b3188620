/*
 * Click handler for a ConfirmDialog's cancel button that logs the click, then calls onCancel.
 */
package com.ss.android.dypay.views;

import android.view.View;

import com.talvetra.cydeza.android.sdk.MATInstrumented;

import app.report3.CydeZaHelper;

public final class DialogCancelListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public DialogCancelListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @MATInstrumented
    public final void onClick(View it) {
        CydeZaHelper.trackModuleClick(it);
        // onCancel runs before dismiss, so the listener still sees the dialog showing.
        this.dialog.getDialogListener().onCancel();
        this.dialog.dismiss();
    }
}
