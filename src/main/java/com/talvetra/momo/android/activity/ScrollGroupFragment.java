/*
 * Deprecated tab-option fragment that declares a state-keeping pager adapter as an inner class.
 * The adapter also listens for page changes. Its callbacks for scroll progress, scroll-state
 * changes and item destruction do nothing. finishUpdate consumes the pendingSelect flag once,
 * after the base update has run.
 */
package com.talvetra.momo.android.activity;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
public abstract class ScrollGroupFragment extends TabOptionFragment {

	public ScrollGroupFragment() {
		new ArrayList<>();
		new HashMap<>();
	}

	public class TabsAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

		public boolean pendingSelect;

		protected TabsAdapter() {
			super(null);
		}

		@Override
		public final int getCount() {
			throw null;
		}

		@Override
		public final Fragment getItem(final int group) {
			throw null;
		}

		@Override
		public final CharSequence getPageTitle(final int group) {
			throw null;
		}

		@Override
		public final Object instantiateItem(final ViewGroup container, final int position) {
			super.instantiateItem(container, position);
			throw null;
		}

		/**
		 * Empty and without a super call, so the state pager adapter neither saves state for nor
		 * removes a page that leaves the pager.
		 */
		@Override
		public final void destroyItem(final ViewGroup container, final int position, final Object object) {

		}

		@Override
		public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

		}

		@Override
		public final void onPageSelected(final int position) {
			throw null;
		}

		@Override
		public final void onPageScrollStateChanged(final int state) {

		}

		@Override
		public final void finishUpdate(final ViewGroup container) {
			super.finishUpdate(container);
			if (pendingSelect) {
				// Cleared before the follow-up work, so one set of the flag triggers it at most
				// once.
				pendingSelect = false;
				throw null;
			}
		}
	}
}
