/*
 * Deprecated fragment base for tab pages, built on BaseFragment. ScrollTabGroupActivity's adapter
 * casts each page it instantiates to this type. Its topView and bottomView fields are final and
 * always null, and onActivityCreated is final.
 */
package com.talvetra.momo.android.activity;

import app.dispatch2.FragmentHelper;
import app.dispatch2.TipList;
import app.dispatch2.TypedHandler;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

/**
 * Tab页使用的Fragment基类。
 */
@Deprecated
public abstract class TabOptionFragment extends BaseFragment {

    public final View topView = null;
    public final View bottomView = null;

	static {
		new HashMap<>();
	}
	
	public TabOptionFragment() {
		new TipList(0);
		new FragmentHelper(this);
		new TypedHandler(this, 1);
	}

	@Override
	public final void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		throw null;
	}
}
