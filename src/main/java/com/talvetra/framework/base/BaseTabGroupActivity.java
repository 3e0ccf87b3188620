/*
 * Activity base that takes its tab list from subclasses through getTabs and keeps per-tab views in
 * an int-keyed SparseArray that is cleared on destroy. Like the step host, it removes the fragment
 * manager's saved state before super.onCreate and after super.onSaveInstanceState.
 */
package com.talvetra.framework.base;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseTabGroupActivity extends BaseActivity {

    public ViewGroup tabContainer;
    public boolean isInitialized;
    public final SparseArray tabViews = new SparseArray<>();
    public final View tabIndicator;

    public BaseTabGroupActivity() {
        new TabGroupHelper(this);
        tabIndicator = null;
    }

    public abstract Tab[] getTabs();

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        if(savedInstanceState != null){
            // Removed before super.onCreate so the fragment manager does not restore old
            // fragments.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        final Tab[] tabs = getTabs();
        if (tabs.length > 0) {
            final Tab firstTab = tabs[0];
            throw null;
        }
    }

    @Override
    public final void onDestroy() {
        for (int i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i) != null) {
                // 存储的元素无法转换为所需类型
                throw new ClassCastException();
            }
        }
        tabViews.clear();
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.remove("android:support:fragments");
    }

    @Override
    public final void onBackPressed() {
    }

    @Override
    public final boolean isContainer() {
        return true;
    }
}
