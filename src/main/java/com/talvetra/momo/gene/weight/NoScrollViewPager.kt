/*
 * A ScrollViewPager whose horizontal and vertical scroll checks return false unless the matching
 * flag is set, in which case the parent's answer is returned. Both flags start false, so scrolling
 * is off by default.
 */
package com.talvetra.momo.gene.weight

import com.talvetra.framework.view.viewpager.ScrollViewPager

class NoScrollViewPager: ScrollViewPager() {

    var canHorizontalScroll = false //是否可以左右滚动
    var canVerticalScroll = false  //是否可以上下滚动

    override fun canScrollHorizontally(direction: Int): Boolean {
        return if (canHorizontalScroll) {
            super.canScrollHorizontally(direction)
        }else {
            false
        }
    }

    override fun canScrollVertically(direction: Int): Boolean {
        return if (canVerticalScroll) {
            super.canScrollVertically(direction)
        }else {
            false
        }
    }

}
