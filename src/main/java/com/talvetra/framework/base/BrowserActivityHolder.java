package com.talvetra.framework.base;

import android.view.View;

/** The toolbar's navigation click of a BaseToolbarActivity: the page's back button. */
final class BrowserActivityHolder implements View.OnClickListener {
    private final BaseToolbarActivity activity;

    BrowserActivityHolder(BaseToolbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackButtonClicked();
    }
}
