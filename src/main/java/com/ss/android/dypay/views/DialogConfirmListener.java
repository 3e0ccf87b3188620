/*
 * Click handler for a ConfirmDialog's confirm button that logs the click, then calls onConfirm.
 */
package com.ss.android.dypay.views;

import android.view.View;

import com.talvetra.cydeza.android.sdk.MATInstrumented;

import app.report3.CydeZaHelper;

public final class DialogConfirmListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public DialogConfirmListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @MATInstrumented
    public final void onClick(View it) {
        CydeZaHelper.trackModuleClick(it);
        // onConfirm runs before dismiss, so the listener still sees the dialog showing.
        this.dialog.getDialogListener().onConfirm();
        this.dialog.dismiss();
    }
}
