package com.talvetra.framework.base;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.MomoTabLayout;

import indicator.TabIndicator;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollTabGroupTest {
    public static class Group extends BaseScrollTabGroupActivity<Object> {
        @Override public int getLayout() { return 0; }
        @Override public List<Object> getTabs() { return null; }
    }

    public static class Page extends BaseTabOptionFragment {
        int loads;
        @Override public void onLoad() { loads++; }
    }

    @Test
    public void tabsAndPagerFollowEachOther() throws Exception {
        new com.talvetra.framework.swipeback.BaseSwipeBackActivityTest().runMkSetup();
        android.content.Context c = RuntimeEnvironment.getApplication();
        ViewPager pager = new ViewPager(c);
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 3; }
            @Override public boolean isViewFromObject(View v, Object o) { return v == o; }
            @Override public Object instantiateItem(ViewGroup g, int i) { View v = new View(c); g.addView(v); return v; }
            @Override public void destroyItem(ViewGroup g, int i, Object o) { g.removeView((View) o); }
        });
        MomoTabLayout tabs = new MomoTabLayout(c);
        tabs.setTabMode(MomoTabLayout.MODE_SCROLLABLE);
        tabs.setSelectedTabSlidingIndicator(new TabIndicator());
        for (int i = 0; i < 3; i++) tabs.addTab(tabs.newTab());
        pager.addOnPageChangeListener(new MomoTabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.setOnTabSelectedListener(new ScrollTabSelectedListener(null, pager));

        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void selectingATabPausesTheOldPageAndLazyLoadsTheNewOnce() {
        Group group = Robolectric.buildActivity(Group.class).get();
        Page first = new Page(), second = new Page();
        first.created = second.created = true;
        group.fragmentsByIndex.put(0, first);
        group.fragmentsByIndex.put(1, second);

        BaseScrollTabGroupActivity.selectTabFragment(group, 0);
        BaseScrollTabGroupActivity.selectTabFragment(group, 1);
        BaseScrollTabGroupActivity.selectTabFragment(group, 1);

        assertEquals(1, group.selectedIndex);
        assertFalse(first.selected);
        assertFalse(first.pageResumed);
        assertTrue(second.pageResumed);
        assertEquals(1, second.loads);
        // An index without a page keeps the selection.
        BaseScrollTabGroupActivity.selectTabFragment(group, 5);
        assertEquals(1, group.selectedIndex);
    }
}
