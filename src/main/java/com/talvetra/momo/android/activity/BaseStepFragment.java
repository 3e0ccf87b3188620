/*
 * Deprecated fragment type with no members of its own, only BaseBundleFragment's visibility
 * callbacks.
 */
package com.talvetra.momo.android.activity;

@Deprecated
public abstract class BaseStepFragment extends BaseBundleFragment{
}
