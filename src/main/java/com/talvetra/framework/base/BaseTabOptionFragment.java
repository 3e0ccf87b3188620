package com.talvetra.framework.base;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.tabs.MomoTabLayout;

/**
 * A page of a scroll tab group. The group tells it when it is selected and shown (foreground), when to run its
 * one lazy load, and forwards the activity's pause/resume to the page on screen only.
 */
public abstract class BaseTabOptionFragment extends BaseFragment {
    public boolean created;
    public boolean loadFinished;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        created = true;
    }

    public boolean isCreated() {
        return created;
    }

    public void setTabInfo(MomoTabLayout.TabInfo info) {
    }

    public void setSelected(boolean selected) {
    }

    public void setForeground(boolean foreground) {
    }

    /** The lazy load runs once, for a created page. */
    public boolean canDoLazyLoad() {
        return created && !loadFinished;
    }

    public void setLoadFinished() {
        loadFinished = true;
    }

    /** The page's lazy load. */
    public abstract void onLoad();

    /** Only the page on screen is resumed. */
    public void dispatchResume() {
    }

    public void dispatchPause() {
    }
}
