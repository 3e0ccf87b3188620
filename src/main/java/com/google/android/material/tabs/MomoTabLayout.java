package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The app's own fork of Material's TabLayout (kept in Material's package, as its callers name it): a strip of
 * tabs, each carrying a {@link TabInfo}, whose selected-tab indicator is drawn by a pluggable
 * {@link ISlidingIndicator} that follows the pager while it scrolls. Only the members its callers use.
 */
public class MomoTabLayout extends HorizontalScrollView {
    /** As in Material's TabLayout. */
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    /** Draws the indicator under the selected tab; percent is the pager's offset towards the next tab. */
    public interface ISlidingIndicator {
        void onDraw(Canvas canvas, int left, int top, int right, int bottom, float percent);
    }

    /** What a tab shows; the screens subclass it. */
    public abstract static class TabInfo {
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {
        public MomoTabLayout parent;
        public View view;
        public int position = -1;

        public Tab setTabInfo(TabInfo info) {
            return this;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            if (parent != null) {
                parent.selectTab(this);
            }
        }
    }

    public final ArrayList<Tab> tabs = new ArrayList<>();
    public final Strip strip;
    public ISlidingIndicator slidingIndicator;
    public OnTabSelectedListener selectedListener;
    public Tab selectedTab;
    public int tabMode = MODE_FIXED;
    /** Pager position and offset the indicator follows. */
    public int indicatorPosition;
    public float indicatorOffset;

    public MomoTabLayout(Context context) {
        this(context, null);
    }

    public MomoTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new Strip(context);
        super.addView(strip, 0, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabMode(int mode) {
        tabMode = mode;
        setFillViewport(mode == MODE_FIXED);
        for (Tab tab : tabs) {
            tab.view.setLayoutParams(tabParams());
        }
    }

    public void setSelectedTabSlidingIndicator(ISlidingIndicator indicator) {
        slidingIndicator = indicator;
        strip.invalidate();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        selectedListener = listener;
    }

    public Tab newTab() {
        Tab tab = new Tab();
        tab.parent = this;
        FrameLayout view = new FrameLayout(getContext());
        view.setOnClickListener(v -> tab.select());
        tab.view = view;
        return tab;
    }

    /** Adds the tab at the end; the first tab added is selected. */
    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, tabParams());
        if (selectedTab == null) {
            selectTab(tab);
        }
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getSelectedTabPosition() {
        return selectedTab != null ? selectedTab.position : -1;
    }

    public void selectTab(Tab tab) {
        Tab previous = selectedTab;
        if (previous == tab) {
            if (tab != null && selectedListener != null) {
                selectedListener.onTabReselected(tab);
            }
            return;
        }
        selectedTab = tab;
        if (tab != null) {
            setScrollPosition(tab.position, 0f);
        }
        if (selectedListener != null) {
            if (previous != null) {
                selectedListener.onTabUnselected(previous);
            }
            if (tab != null) {
                selectedListener.onTabSelected(tab);
            }
        }
    }

    /** Moves the indicator (and the strip) to position plus offset, as the pager scrolls. */
    public void setScrollPosition(int position, float offset) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        indicatorPosition = position;
        indicatorOffset = offset;
        strip.invalidate();
        View view = tabs.get(position).view;
        scrollTo(view.getLeft() + Math.round(view.getWidth() * offset) - (getWidth() - view.getWidth()) / 2, 0);
    }

    public LinearLayout.LayoutParams tabParams() {
        return tabMode == MODE_FIXED
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The row of tab views; it draws the sliding indicator over them. */
    public final class Strip extends LinearLayout {
        public Strip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (slidingIndicator == null || indicatorPosition >= getChildCount()) {
                return;
            }
            View tab = getChildAt(indicatorPosition);
            int left = tab.getLeft();
            int right = tab.getRight();
            if (indicatorOffset > 0f && indicatorPosition + 1 < getChildCount()) {
                View next = getChildAt(indicatorPosition + 1);
                left = Math.round(left + (next.getLeft() - left) * indicatorOffset);
                right = Math.round(right + (next.getRight() - right) * indicatorOffset);
            }
            slidingIndicator.onDraw(canvas, left, 0, right, getHeight(), indicatorOffset);
        }
    }

    /** Keeps the tabs in step with a pager: scrolling moves the indicator, a page change selects its tab. */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        public final WeakReference<MomoTabLayout> tabLayoutRef;

        public TabLayoutOnPageChangeListener(MomoTabLayout tabLayout) {
            tabLayoutRef = new WeakReference<>(tabLayout);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            MomoTabLayout tabLayout = tabLayoutRef.get();
            if (tabLayout != null) {
                tabLayout.setScrollPosition(position, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            MomoTabLayout tabLayout = tabLayoutRef.get();
            if (tabLayout != null && position != tabLayout.getSelectedTabPosition()) {
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
