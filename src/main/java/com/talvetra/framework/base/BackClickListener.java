package com.talvetra.framework.base;

import android.view.View;

/** BaseActivity's back listener: a click is a back press. */
final class BackClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
