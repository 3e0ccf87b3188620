/*
 * Abstract activity that puts a subclass layout around a scrollable tab strip and a ViewPager, and
 * links the two so that swiping moves the tab and tapping a tab moves the page. Its final
 * lifecycle overrides forward pause and resume to the fragment that fragmentMap holds for the
 * current page index, but only once that fragment reports it has been created. onSaveInstanceState
 * writes the current page index under a fixed key before calling super.
 */
package com.talvetra.framework.base;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.MomoTabLayout;
import com.talvetra.framework.R;
import com.talvetra.framework.view.viewpager.ScrollViewPager;

import indicator.TabIndicator;
import logging.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class DynamicScrollTabGroupActivity extends BaseActivity {

    /**
     * Bundle key under which onSaveInstanceState stores the selected page index.
     */
    protected final static String DYNAMIC_SAVED_INSTANCE_STATE_KEY_TAB_INDEX = "DYNAMIC_SAVED_INSTANCE_STATE_KEY_TAB_INDEX";

    /**
     * The returned layout must contain R.id.viewpager and R.id.tab_layout, because onCreate uses
     * both views without null checks.
     */
    public abstract int getLayout();

    public DynamicScrollTabGroupActivity() {
        // Fixed at true here; onCreate passes it to the pager to allow horizontal swiping.
        horizontalScrollEnabled = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below.
        setContentView(getLayout());
        viewPager = (ScrollViewPager) findViewById(R.id.viewpager);
        tabLayout = (MomoTabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabMode(MomoTabLayout.MODE_SCROLLABLE);
        tabLayout.setSelectedTabSlidingIndicator(new TabIndicator());
        viewPager.setScrollHorizontalEnabled(horizontalScrollEnabled);
        // With an empty fragments list this is -1, which ViewPager raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // Pager-to-tab link: page changes update the selected tab.
        viewPager.addOnPageChangeListener(new MomoTabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Tab-to-pager link: a tab selection is handed to PagerTabSelectedListener together with
        // the pager.
        tabLayout.setOnTabSelectedListener(new PagerTabSelectedListener(this, viewPager));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            viewPager = null;
        }
        tabLayout = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Falls back to index 0 when viewPager is null, which is the case after onDestroy.
        BaseTabOptionFragment baseOptionFragment = fragmentMap.get(viewPager != null ? viewPager.getCurrentItem() : 0);
        if (baseOptionFragment != null && baseOptionFragment.isCreated()) {
            baseOptionFragment.dispatchPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseTabOptionFragment baseOptionFragment = fragmentMap.get(viewPager != null ? viewPager.getCurrentItem() : 0);
        if (baseOptionFragment != null && baseOptionFragment.isCreated()) {
            baseOptionFragment.dispatchResume();
        }

    }


    public class TabsAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        /**
         * Last state passed to onPageScrollStateChanged; it starts at 0, which is
         * SCROLL_STATE_IDLE.
         */
        public int scrollState;

        protected TabsAdapter() {
            super(null);
        }

        @Override
        public final Fragment getItem(int position) {
            throw null;
        }

        @Override
        public final int getCount() {
            throw null;
        }

        @NonNull
        @Override
        public final Object instantiateItem(@NonNull ViewGroup container, int position) {
            super.instantiateItem(container, position);

            throw null;
        }

        @Override
        public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Objects that are not BaseTabOptionFragment instances are ignored and not removed
            // from the container.
            if (BaseTabOptionFragment.class.isInstance(object)) {
                super.destroyItem(container, position, object);
                throw null;
            }
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public final void onPageSelected(int position) {
            LogUtil2.getInstance().d("BaseScrollTabGroupActivity ===* onPageSelected : " + position);
            if (scrollState == -1) {
                throw null;
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            LogUtil2.getInstance().d("BaseScrollTabGroupActivity ===* onPageScrollStateChanged : " + state);
            if (scrollState == ViewPager.SCROLL_STATE_SETTLING && state == ViewPager.SCROLL_STATE_IDLE) {
                throw null;
            }
            // Stored so that the next call can compare the previous state with the new one.
            scrollState = state;
        }
    }


    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The index is saved only while the pager exists, so a restore that finds no key has to
        // pick its own default.
        if (null != viewPager) {
            outState.putInt(DYNAMIC_SAVED_INSTANCE_STATE_KEY_TAB_INDEX, viewPager != null ? viewPager.getCurrentItem() : 0);
        }
        getSupportFragmentManager();
        for (int index = fragments.size() - 1; index >= 0; index--) {
            if (null != fragmentMap.get(index)) {
                try {
                    if (fragments.get(index) == null) {
                        throw null;
                    }
                    // always fails here; the exception is only logged
                    throw new ClassCastException();
                } catch (Exception e) {
                    // Exceptions are only printed, so the loop and the super call below still run.
                    e.printStackTrace();
                }
            }
        }
        // Called last so the bundle already holds the tab index when the framework saves the rest.
        super.onSaveInstanceState(outState);
    }

    public ScrollViewPager viewPager;

    public MomoTabLayout tabLayout;

    /**
     * Fragment saved states in page order; its size also sets the offscreen page limit in
     * onCreate.
     */
    public final ArrayList<Fragment.SavedState> fragments = new ArrayList<>();

    /**
     * Maps a page index to its live tab fragment; pause, resume and save look fragments up here.
     */
    public final HashMap<Integer, BaseTabOptionFragment> fragmentMap = new HashMap<>();

    public final boolean horizontalScrollEnabled;
}
