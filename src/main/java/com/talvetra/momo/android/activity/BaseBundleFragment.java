/*
 * Fragment base that reports pause and resume to the subclass as onInvisible and onVisible, each
 * called before the base version. It also caches the host activity as a BaseStepActivity on the
 * first resume.
 */
package com.talvetra.momo.android.activity;

/**
 * fragment 基类
 */
public abstract class BaseBundleFragment extends BaseFragment {
	public BaseStepActivity activity = null;

	@Override
	public final void onPause() {
		onInvisible();
		super.onPause();
	}

	@Override
	public final void onResume() {
		if (activity == null) {
			activity = (BaseStepActivity) this.getActivity();
		}
		onVisible();
		super.onResume();
	}
	
	public abstract void onInvisible();
	
	public abstract void onVisible();
}
