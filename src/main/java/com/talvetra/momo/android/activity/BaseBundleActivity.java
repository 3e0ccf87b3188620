/*
 * Keeps a params Bundle that survives activity recreation. onCreate takes it from the "params"
 * entry of the saved state or starts it empty, and onRestoreInstanceState fills it only if still
 * null. onSaveInstanceState writes it back under the same key. The final onPause and onResume call
 * the subclass's onPauseAction and onResumeAction before the base versions run.
 */
package com.talvetra.momo.android.activity;

import android.os.Bundle;

/**
 * activity 基类
 */
public abstract class BaseBundleActivity extends BaseActivity {
	public Bundle params;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// params is set before super.onCreate runs, so it is never null from then on.
		if (savedInstanceState != null && savedInstanceState.containsKey("params")) {
			params = savedInstanceState.getBundle("params");
		} else {
			params = new Bundle();
		}
		super.onCreate(savedInstanceState);
		throw null;
	}

	@Override
	public final void onPause() {
		onPauseAction();
		super.onPause();
	}
	
	public abstract void onPauseAction();

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		// Fills params only if onCreate left it null. Otherwise the Bundle from onCreate is kept.
		if (params == null) {
			if (savedInstanceState != null && savedInstanceState.containsKey("params")) {
				params = savedInstanceState.getBundle("params");
			} else {
				params = new Bundle();
			}
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public final void onResume() {
		onResumeAction();
		super.onResume();
	}
	
	public abstract void onResumeAction();
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// Written before super so the entry is part of the saved state that onCreate reads back.
		outState.putBundle("params", params);
		super.onSaveInstanceState(outState);
	}
}
