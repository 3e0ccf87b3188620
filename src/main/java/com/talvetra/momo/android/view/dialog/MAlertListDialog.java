/*
 * List dialog variant whose item clicks report the clicked row view for tracking and then dismiss
 * the dialog.
 */
package com.talvetra.momo.android.view.dialog;

import android.view.View;
import android.widget.AdapterView;

import app.report3.CydeZaHelper;

/**
 * 列表dialog
 *
 */
public class MAlertListDialog extends MAlertDialog implements AdapterView.OnItemClickListener {


    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CydeZaHelper.trackListView(view);
        dismiss();
    }

}
