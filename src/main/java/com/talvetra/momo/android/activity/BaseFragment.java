/*
 * Deprecated fragment base that reuses its root view when the view is recreated, and reports
 * lifecycle and visibility changes to FragmentTracker. onCreate clears the weak reference to the
 * view. onCreateView then either detaches the still-reachable earlier view from its old parent and
 * returns it, or inflates getLayout() and remembers the result. Every returned view gets a
 * MaintenanceTask posted on it. getContext is final and returns the application, never the host
 * activity.
 */
package com.talvetra.momo.android.activity;

import app.core4.AppHelper;
import app.dispatch2.MaintenanceTask;
import tracker.FragmentTracker;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * fragment基类，缓存根View以避免重复加载布局。
 */
@Deprecated
public abstract class BaseFragment extends Fragment {

	public WeakReference<View> viewRef = null;

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new SparseArray<>();
		viewRef = null;
	}

	public abstract int getLayout();

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View v;
		if (viewRef != null && viewRef.get() != null) {
			v = viewRef.get();
			ViewParent parent = v.getParent();
			// A reused view may still hang in its old parent. It must be removed first, because
			// adding a view that already has a parent throws IllegalStateException.
			if (parent != null) {
				((ViewGroup) parent).removeView(v);
			}
		} else {
			// Inflated with attachToRoot false; the fragment manager adds the returned view to the
			// container itself.
			v = inflater.inflate(getLayout(), container, false);
			viewRef = new WeakReference<>(v);
		}
		v.post(new MaintenanceTask(this, 1));
		return v;
	}

	@Override
	public void onPause() {
		FragmentTracker.onPause(this);
		super.onPause();
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		throw null;
	}

	@Override
	public void onResume() {
		FragmentTracker.onResume(this);
		super.onResume();
	}
	
	//fragment状态显示
	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		// The tracker is told before the base fragment's visibility state changes.
		FragmentTracker.setUserVisibleHint(this, isVisibleToUser);
		super.setUserVisibleHint(isVisibleToUser);

		getUserVisibleHint();
	}


	@Override
	public final void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		FragmentTracker.onHiddenChanged(this, hidden);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentTracker.onViewCreated(view, this);
	}


	@Override
	public final Context getContext() {
		// Callers get the application object here. Anything needing the activity's theme or window
		// must use getActivity instead.
		return AppHelper.application;
	}
}
