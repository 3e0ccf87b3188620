package com.talvetra.framework.base;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.MomoTabLayout;

/** A tab tapped in a scroll tab group turns the pager to that tab's page; the page change does the rest. */
public class ScrollTabSelectedListener implements MomoTabLayout.OnTabSelectedListener {
    public final BaseActivity owner;
    public final ViewPager pager;

    public ScrollTabSelectedListener(BaseActivity owner, ViewPager pager) {
        this.owner = owner;
        this.pager = pager;
    }

    @Override
    public void onTabSelected(MomoTabLayout.Tab tab) {
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(MomoTabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(MomoTabLayout.Tab tab) {
    }
}
