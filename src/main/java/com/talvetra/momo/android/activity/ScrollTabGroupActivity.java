/*
 * Deprecated tab activity that pages tab fragments through a ScrollViewPager, which it looks up
 * after creation. onPostCreate restores the saved tab index and builds a TabsAdapter, which
 * registers itself as both adapter and page listener. It then selects the restored tab, or tab 0.
 * The adapter records each page fragment in fragmentsByName, and on its first finishUpdate replays
 * onPageSelected for the pager's current item. checkTab runs on the current tab for key, back,
 * pause and resume events.
 */
package com.talvetra.momo.android.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.talvetra.framework.view.viewpager.ScrollViewPager;
import com.talvetra.momo.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * TabActivity，通过ViewPager进行滚动切换Tab。
 */
@Deprecated
public class ScrollTabGroupActivity extends BaseAccountActivity {

    /**
     * 默认Tab位置
     */
    public static final int DEFAULT_TAB = 0;

    /**
     * Indexed by pager position. getCount is its size, and checkTab only acts on indexes inside
     * it.
     */
    public final ArrayList tabs = new ArrayList<>();
    /**
     * Keyed by fragment class name, so two tabs of the same class share one entry and the later
     * one wins.
     */
    public final HashMap fragmentsByName = new HashMap<>();
    public ScrollViewPager viewPager;
    /**
     * -1 means no tab has been selected yet. checkTab ignores it, like any index outside tabs.
     */
    public int currentTab = -1;

    public class TabsAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        public final ScrollViewPager pager;
        public boolean pendingSelect;

        public TabsAdapter(final ScrollViewPager pager) {
            super(getSupportFragmentManager());
            // Starts true so the first finishUpdate replays selection of the pager's current item
            // once.
            this.pendingSelect = true;
            this.pager = pager;
            pager.setOnPageChangeListener(this);
            pager.setAdapter(this);
            int defaultTab = DEFAULT_TAB;
        }

        @Override
        public final int getCount() {
            return tabs.size();
        }

        @Override
        public final Fragment getItem(final int group) {
            if (tabs.get(group) == null) {
                getApplicationContext();
                throw null;
            }
            throw new ClassCastException();
        }

        /**
         * Empty and without a super call, so a page leaving the pager keeps its fragment attached.
         */
        @Override
        public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        }

        @Override
        public final Object instantiateItem(final ViewGroup container, final int position) {
            // super finds the existing fragment or creates one through getItem, and whichever is
            // returned gets recorded.
            Object obj = super.instantiateItem(container, position);
            fragmentsByName.put(obj.getClass().getName(), (TabOptionFragment) obj);
            return obj;
        }

        @Override
        public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

        }

        @Override
        public final void onPageSelected(final int position) {
            // The old position is checked before the new one. currentTab then moves to the new one.
            checkTab(currentTab);
            checkTab(position);
            currentTab = position;
        }

        @Override
        public final void onPageScrollStateChanged(final int state) {

        }

        @Override
        public final void finishUpdate(final ViewGroup container) {
            super.finishUpdate(container);
            if (pendingSelect) {
                // Cleared before the call so the replay happens once. On a fresh start currentTab
                // is -1 and the pager is at 0. The replay then skips checkTab(-1), calls
                // checkTab(0) and sets currentTab to 0.
                pendingSelect = false;
                onPageSelected(pager.getCurrentItem());
            }
        }
    }

    /**
     * Indexes outside 0 to tabs.size() - 1, including -1, are ignored.
     */
    public final void checkTab(final int t) {
        if (t >= 0 && t < tabs.size()) {
            tabs.get(t).getClass();
            throw new ClassCastException();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        throw null;
    }

    @Override
    public final void onBackPressed() {
        checkTab(currentTab);
        super.onBackPressed();
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        checkTab(currentTab);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(final int keyCode, final KeyEvent event) {
        checkTab(currentTab);
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onPause() {
        // super runs first, so resumed is already false when the current tab is checked.
        super.onPause();
        checkTab(currentTab);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Goes through BaseActivity's cached findViewById. The cast needs the layout's tab_pager
        // view to be a ScrollViewPager.
        viewPager = (ScrollViewPager) findViewById(R.id.tab_pager);
        if (savedInstanceState != null) {
            FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
            for (final Object fr : tabs) {
                if (fr == null) {
                    getSupportFragmentManager();
                    throw null;
                }
                throw new ClassCastException();
            }
            tran.commitAllowingStateLoss();
            // Read before the adapter is built, so the selection below uses the index saved under
            // "tab".
            currentTab = savedInstanceState.getInt("tab");
        }
        // The constructor attaches the adapter to viewPager itself, so no field holds it.
        new TabsAdapter(viewPager);
        if (currentTab != -1) {
            viewPager.setCurrentItem(currentTab);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public final void onResume() {
        // super runs first, so resumed is already true when the current tab is checked.
        super.onResume();
        checkTab(currentTab);
    }

    /**
     * 只保存当前Tab位置，并移除Fragment状态。
     */
    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        // Takes the index from the pager's current item rather than from currentTab.
        outState.putInt("tab", viewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
        // Has to come after super.onSaveInstanceState, because that call is what writes this
        // entry.
        outState.remove("android:support:fragments");
    }
}
