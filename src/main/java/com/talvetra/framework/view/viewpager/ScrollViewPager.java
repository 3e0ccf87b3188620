/*
 * View pager subclass whose only constructor passes null to its superclass.
 */
package com.talvetra.framework.view.viewpager;

import androidx.viewpager.widget.MomoViewPager;

public class ScrollViewPager extends MomoViewPager {
    protected ScrollViewPager() {
        super(null);
    }
}
