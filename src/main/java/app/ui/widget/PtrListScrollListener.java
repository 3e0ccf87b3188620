/*
 * Scroll listener installed on a MomoPtrListView that passes each scroll callback on to the list's
 * extra listeners and handles the idle state. When scrolling stops, it clears the stored fling
 * velocity and refreshes a BaseAdapter so the rows redraw. It then asks the list to load more once
 * the last visible data row is within loadMoreOffset of the end.
 */
package app.ui.widget;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.talvetra.framework.view.pulltorefresh.MomoPtrListView;

/**
 * 滚动监听
 */
public final class PtrListScrollListener implements AbsListView.OnScrollListener {
    public final MomoPtrListView listView;

    public PtrListScrollListener(MomoPtrListView listView) {
        this.listView = listView;
    }

    /**
     * Scroll过程触发
     *
     * @param absListView
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     */
    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        MomoPtrListView listView = this.listView;
        if (listView.scrollListeners != null) {
            // Listeners are called in reverse list order, last added first.
            for (int i = listView.scrollListeners.size() - 1; i >= 0; i--) {
                ((AbsListView.OnScrollListener) listView.scrollListeners.get(i)).onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int absListView2) {
        MomoPtrListView listView = this.listView;
        // 0 is SCROLL_STATE_IDLE; the velocity reset and adapter refresh happen before the extra
        // listeners run.
        if (absListView2 == 0) {
            listView.flingVelocity = 0f;
            MomoPtrListView listView2 = this.listView;
            // Only BaseAdapter offers notifyDataSetChanged; other adapter types are left alone.
            if (listView2.adapter != null && (listView2.adapter instanceof BaseAdapter)) {
                ((BaseAdapter) listView2.adapter).notifyDataSetChanged();
            }
        }
        // 外部增加的ScrollListener监听
        if (listView.scrollListeners != null) {
            for (int i = listView.scrollListeners.size() - 1; i >= 0; i--) {
                ((AbsListView.OnScrollListener) listView.scrollListeners.get(i)).onScrollStateChanged(absListView, absListView2);
            }
        }
        //判断是否触发
        if (absListView2 == 0) {
            MomoPtrListView listView3 = this.listView;
            // Example: 20 data rows with loadMoreOffset 3 give a threshold index of 16.
            int l = (this.listView.getDataCount() - 1) - listView3.loadMoreOffset;
            // Subtracting the header count turns the list position into a data index; with 1
            // header, last visible position 17 gives 16, which reaches the threshold and triggers
            // the load.
            if (listView3.getLastVisiblePosition() - this.listView.getHeaderViewsCount() >= l) {
                this.listView.triggerLoadMore();
            }
        }
    }
}
