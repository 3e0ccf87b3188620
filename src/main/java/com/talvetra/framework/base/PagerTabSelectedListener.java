package com.talvetra.framework.base;

import androidx.viewpager.widget.ViewPager;

/** The DynamicScrollTabGroupActivity form of {@link ScrollTabSelectedListener}. */
public final class PagerTabSelectedListener extends ScrollTabSelectedListener {
    public PagerTabSelectedListener(DynamicScrollTabGroupActivity owner, ViewPager pager) {
        super(owner, pager);
    }
}
