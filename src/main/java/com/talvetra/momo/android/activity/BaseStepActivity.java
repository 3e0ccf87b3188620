/*
 * Deprecated step activity whose only addition over BaseBundleActivity is making onCreate final.
 */
package com.talvetra.momo.android.activity;

import android.os.Bundle;

@Deprecated
public abstract class BaseStepActivity extends BaseBundleActivity{

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		throw null;
	}

}
