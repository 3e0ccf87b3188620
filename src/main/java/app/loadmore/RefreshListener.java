/*
 * Listens for swipe-to-refresh events, holding the pull-to-refresh list view passed to its
 * constructor.
 */
package app.loadmore;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talvetra.framework.view.pulltorefresh.MomoPtrListView;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MomoPtrListView listView;

    public RefreshListener(MomoPtrListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onRefresh() {
        int state = MomoPtrListView.DEFAULT_STATE;
        listView.getClass();
    }
}
