/*
 * Handles a load-more click for one list view: it writes a debug log line, then asks the list view
 * it was built with to start loading more items.
 */
package app.loadmore;

import android.view.View;

import com.talvetra.cydeza.android.sdk.MATInstrumented;
import com.talvetra.framework.view.pulltorefresh.MomoPtrListView;

import logging.LogUtil2;

public final class LoadMoreClickHandler implements ClickCallback {
    public final MomoPtrListView listView;

    public LoadMoreClickHandler(MomoPtrListView momoPtrListView) {
        this.listView = momoPtrListView;
    }

    @Override
    @MATInstrumented
    public void onClick(View view) {
        // Logging runs before the load; the click itself is tracked by the button's
        // LoadMoreClickListener.
        LogUtil2.getInstance().getClass();
        LogUtil2.d("dev-----load More Button click");
        int state = MomoPtrListView.DEFAULT_STATE;
        // The list view is fixed at construction, so each click drives the same list.
        listView.triggerLoadMore();
    }
}
