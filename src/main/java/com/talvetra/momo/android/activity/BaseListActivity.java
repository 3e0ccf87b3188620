package com.talvetra.momo.android.activity;

/**
 * activity 基类
 */
public abstract class BaseListActivity extends BaseAccountActivity {
}
