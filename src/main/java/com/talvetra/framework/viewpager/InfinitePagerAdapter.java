/*
 * Pager adapter that fakes endless swiping by reporting many pages and mapping each one back to a
 * real item index.
 */
package com.talvetra.framework.viewpager;

import android.view.View;
import android.view.ViewGroup;

/**
 * 无限循环适配器
 */
public abstract class InfinitePagerAdapter extends RecyclingPagerAdapter {

    public abstract View createItemView(int position, View convertView, ViewGroup container);

    public abstract int getRealCount();

    @Override
    public final int getCount() {
        if (getRealCount() <= 1) {
            return getRealCount();
        }
        // This is a multiple of the real count plus two edge pages; with 3 items, 400 % 3 is 1,
        // giving 401 pages.
        return 400 + 2 - 400 % getRealCount();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup container) {
        if (getRealCount() != 1) {
            // Edge pages wrap around: with 3 items, position 0 shows item 2 and position 400 shows
            // item 0.
            if (position == 0) {
                position = getRealCount() - 1;
            } else if (position != getCount() - 1) {
                position = (position - 1) % getRealCount();
            } else {
                position = 0;
            }
        }
        return createItemView(position, convertView, container);
    }

}
