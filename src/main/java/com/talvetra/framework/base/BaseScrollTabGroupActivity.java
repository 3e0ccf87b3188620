/*
 * Hosts a swipeable pager of tab fragments under a tab strip, with the subclass supplying the
 * layout and the tab list. Fragments are cached in fragmentsByIndex by page position: the adapter
 * adds them as pages are built, drops them as pages are destroyed, and returns them to the pager.
 * Page changes, whether swiped or tapped, end in selectTabFragment, which pauses the old fragment
 * and foregrounds and lazy-loads the new one. selectedIndex records which fragment that was. The
 * activity's pause and resume are passed on to the fragment on screen.
 */
package com.talvetra.framework.base;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.MomoViewPager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.MomoTabLayout;
import com.talvetra.framework.R;
import com.talvetra.framework.view.viewpager.ScrollViewPager;
import indicator.TabIndicator;
import logging.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @param <TAB_INFO> 自定义的 Tab 信息
 */
public abstract class BaseScrollTabGroupActivity<TAB_INFO> extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null before creation and after
     * destruction.
     */
    @Nullable
    public MomoTabLayout tabLayout;
    @Nullable
    public ScrollViewPager viewPager;
    public TabsAdapter tabsAdapter;

    public final ArrayList<TAB_INFO> tabs = new ArrayList<>();
    /**
     * Holds only the pages the adapter currently has alive, keyed by position; a lookup for a
     * position that is not there returns null.
     */
    public final HashMap<Integer, BaseTabOptionFragment> fragmentsByIndex = new HashMap<>();

    public final boolean scrollEnabled = true;

    /**
     * -1 means no tab fragment has been selected yet; only selectTabFragment changes it, and only
     * when a fragment exists at the requested position.
     */
    public int selectedIndex = -1;

    public abstract int getLayout();

    public abstract List<TAB_INFO> getTabs();

    /**
     * Final, so subclasses shape the screen only through getLayout and getTabs; the layout must
     * contain the views with ids hometab_layout_viewpager and tabs.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayout());

        if (savedInstanceState != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            List<TAB_INFO> tabInfoList = getTabs();
            int last = tabInfoList.size() - 1;
            if (last >= 0) {
                // A saved tab info cannot be restored and fails the cast
                tabInfoList.get(last).getClass();
                throw new ClassCastException();
            }
            fragmentTransaction.commitAllowingStateLoss();
        }

        this.viewPager = (ScrollViewPager) findViewById(R.id.hometab_layout_viewpager);
        this.tabLayout = (MomoTabLayout) findViewById(R.id.tabs);
        tabLayout.setTabMode(0);
        tabLayout.setSelectedTabSlidingIndicator(new TabIndicator());


        List<TAB_INFO> tabInfoList = getTabs();
        for (int i = 0; i < tabInfoList.size(); i++) {
            // Only null tab infos are accepted
            if (tabInfoList.get(i) != null) {
                throw new ClassCastException();
            }
            tabs.add(i, null);
            if (fragmentsByIndex.get(i) == null) {
                if (tabs.get(i) != null) {
                    throw new ClassCastException();
                }
                BaseTabOptionFragment newInstance = fragmentsByIndex.get(i);
                if (newInstance == null) {
                    thisActivity();
                    throw new NullPointerException();
                }
                else {
                    fragmentsByIndex.put(i, newInstance);
                }
            }

            MomoTabLayout.Tab tab = tabLayout.newTab();
            tab.setTabInfo(null);
            tabLayout.addTab(tab);
            fragmentsByIndex.get(i).setTabInfo(null);
        }

        viewPager.setScrollHorizontalEnabled(scrollEnabled);
        // Keeps every other page alive beside the current one, so fragments are not destroyed and
        // evicted from the map while swiping; with 4 tabs the limit is 3 and all four stay built.
        viewPager.setOffscreenPageLimit(tabs.size() - 1);

        // The constructor registers the adapter as a page listener and as the pager's adapter, so
        // this line alone wires the pager; it copies tabs as they are at this point.
        this.tabsAdapter = new TabsAdapter(viewPager, tabs);

        // Keeps the tab strip's indicator in step with swipes, while the listener below moves the
        // pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new MomoTabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new ScrollTabSelectedListener(this, viewPager));

    }


    /**
     * The adapter's listener is removed while viewPager is still set, because after it is nulled
     * there is no pager left to detach from.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (viewPager != null) {
            if (tabsAdapter != null) {
                viewPager.removeOnPageChangeListener(tabsAdapter);
                tabsAdapter = null;
            }
            viewPager = null;
        }
        this.tabLayout = null;
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Uses page 0 when the pager is gone; fragments that have not been created yet are not
        // paused.
        BaseTabOptionFragment baseTabOptionFragment = fragmentsByIndex.get(viewPager != null ? viewPager.getCurrentItem() : 0);
        if (baseTabOptionFragment != null && baseTabOptionFragment.isCreated()) {
            baseTabOptionFragment.dispatchPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        BaseTabOptionFragment baseTabOptionFragment = fragmentsByIndex.get(viewPager != null ? viewPager.getCurrentItem() : 0);
        if ((baseTabOptionFragment != null && baseTabOptionFragment.isCreated())) {
            baseTabOptionFragment.dispatchResume();
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        if (viewPager != null) {
            outState.putInt("SAVED_INSTANCE_STATE_KEY_TAB_INDEX", viewPager != null ? viewPager.getCurrentItem() : 0);
        }
        getSupportFragmentManager();
        // Any exception raised for a cached position is printed and swallowed, so the loop
        // finishes and the super call below still runs.
        for (int i = tabs.size() - 1; i >= 0; i--) {
            if (fragmentsByIndex.get(i) != null) {
                try {
                    if (tabs.get(i) == null) {
                        throw new NullPointerException();
                    }
                    else {
                        throw new ClassCastException();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 切勿删除
        super.onSaveInstanceState(outState);
    }

    /**
     * ViewPager 的 Adapter
     */
    public class TabsAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        /**
         * Kept so finishUpdate can read the pager's current item.
         */
        public final MomoViewPager pager;
        @NonNull
        public final ArrayList<TAB_INFO> tabList;

        /**
         * True until the first finishUpdate, which makes the initial selection once.
         */
        public boolean pendingInitialSelect = true;
        /**
         * -1 until the pager reports its first scroll state; onPageSelected uses this to decide
         * whether to select at once.
         */
        public int lastScrollState = -1;
        public int currentPage = -1;

        public TabsAdapter(@NonNull MomoViewPager viewPager, @NonNull ArrayList<TAB_INFO> tabList) {

            super(thisActivity().getSupportFragmentManager());

            // Copied, so getCount stays at the size it had when the adapter was built even if tabs
            // changes later.
            this.tabList = new ArrayList<>(tabList);

            this.pager = viewPager;
            viewPager.addOnPageChangeListener(this);
            viewPager.setAdapter(this);
        }

        @NonNull
        @Override
        public final Fragment getItem(int position) {
            // Relies on fragmentsByIndex already holding a fragment for this position.
            return fragmentsByIndex.get(position);
        }

        @Override
        public final int getCount() {
            return this.tabList.size();
        }

        @NonNull
        @Override
        public final Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The super call either reuses the fragment the fragment manager already has or asks
            // getItem; the cast requires every page to be a BaseTabOptionFragment.
            Object object = super.instantiateItem(container, position);
            fragmentsByIndex.put(position, (BaseTabOptionFragment) object);
            return object;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Removed before the super call, so the map never points at a page the adapter is
            // tearing down.
            fragmentsByIndex.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public final void finishUpdate(@NonNull ViewGroup container) {
            super.finishUpdate(container);
            // Runs once, after the first update, to record the starting page in currentPage and
            // select its fragment.
            if (pendingInitialSelect) {
                pendingInitialSelect = false;
                onPageSelected(pager.getCurrentItem());
                selectTabFragment(BaseScrollTabGroupActivity.this, pager.getCurrentItem());
            }
        }


        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }


        @Override
        public final void onPageScrollStateChanged(int state) {
            LogUtil2.getInstance().d("BaseScrollTabGroupActivity ===* onPageScrollStateChanged : " + state);
            // A swipe reports DRAGGING, then SETTLING, then IDLE, and the fragment switch happens
            // only when SETTLING becomes IDLE. For example, swiping from tab 0 to tab 1 sets
            // currentPage to 1 in onPageSelected; at IDLE, 1 differs from selectedIndex 0, so tab
            // 1 is selected. Settling back onto the same page selects nothing.
            if (lastScrollState == ViewPager.SCROLL_STATE_SETTLING) {
                if ((state == ViewPager.SCROLL_STATE_IDLE) && (currentPage != selectedIndex)) {
                    selectTabFragment(BaseScrollTabGroupActivity.this, currentPage);
                }
            }
            lastScrollState = state;
        }

        @Override
        public final void onPageSelected(int position) {
            LogUtil2.getInstance().d("BaseScrollTabGroupActivity ===* onPageSelected : " + position);
            currentPage = position;
            // Selects immediately only before any scroll state has been seen, and only once an
            // initial selection exists; otherwise the scroll-state handler above does it.
            if ((lastScrollState == -1) && (selectedIndex != -1)) {
                selectTabFragment(BaseScrollTabGroupActivity.this, position);
            }
        }

    }

    /**
     * Pauses and deselects the previous fragment, then foregrounds the new one. For example, with
     * selectedIndex 2 and position 0, fragment 2 gets dispatchPause and setSelected(false).
     * Fragment 0 gets setForeground(true), then onLoad, setLoadFinished and dispatchResume if
     * canDoLazyLoad is true, and selectedIndex becomes 0.
     */
    public static void selectTabFragment(BaseScrollTabGroupActivity<?> momoTabGroupActivity, int position) {
        LogUtil2.getInstance().d("BaseScrollTabGroupActivity ===* onPageSelectDown : " + position);

        // With selectedIndex at -1 this lookup finds nothing, so the first selection has no
        // previous fragment to pause.
        BaseTabOptionFragment instantiateItem = momoTabGroupActivity.fragmentsByIndex.get(momoTabGroupActivity.selectedIndex);
        BaseTabOptionFragment baseTabOptionFragment = momoTabGroupActivity.fragmentsByIndex.get(position);

        // Reselecting the same position skips the pause, so the current fragment is not paused and
        // resumed again.
        if (momoTabGroupActivity.selectedIndex >= 0 && momoTabGroupActivity.selectedIndex != position) {
            if (instantiateItem != null) {
                instantiateItem.dispatchPause();
                instantiateItem.setSelected(false);
            }
        }

        if (baseTabOptionFragment != null) {
            baseTabOptionFragment.setForeground(true);
            if (baseTabOptionFragment.canDoLazyLoad()) {
                LogApi.onLazyLoad();
                baseTabOptionFragment.onLoad();
                baseTabOptionFragment.setLoadFinished();
                baseTabOptionFragment.dispatchResume();
            }

            // Left unchanged when no fragment exists at position, even though the previous one may
            // already have been paused above.
            momoTabGroupActivity.selectedIndex = position;
        }
    }
}
