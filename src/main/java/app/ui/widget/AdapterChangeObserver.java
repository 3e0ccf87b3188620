/*
 * Data-set observer bound to one MomoPtrListView; on each change it checks whether that list's
 * adapter exists and is empty.
 */
package app.ui.widget;

import android.database.DataSetObserver;

import com.talvetra.framework.view.pulltorefresh.MomoPtrListView;

public final class AdapterChangeObserver extends DataSetObserver {

    public final MomoPtrListView listView;

    public AdapterChangeObserver(MomoPtrListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onChanged() {
        MomoPtrListView listView = this.listView;
        // A null adapter skips the emptiness check entirely.
        if (listView.adapter != null) {
            if (listView.adapter.isEmpty()) {
                return;
            }
        }
    }
}
