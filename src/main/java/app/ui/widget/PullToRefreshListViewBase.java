package app.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.loadmore.OnPtrListener;

import java.util.List;

/**
 * Base of MomoPtrListView: a ListView that keeps its own adapter (watched by adapterObserver),
 * sends scroll events to ptrScrollListener, records the vertical fling velocity, and keeps long
 * clicks to data rows. The pull-to-refresh header state lives in the fields the subclass sets.
 */
public class PullToRefreshListViewBase extends ListView {
    public int activePointerId;
    public View headerView;
    public View headerContent;
    public OnPtrListener refreshListener;
    public float lastMotionY;
    public int headerHeight;
    public int refreshState;
    public View headerProgress;
    public TextView headerText;
    public boolean pullRefreshEnabled;
    public boolean refreshing;
    public DataSetObserver adapterObserver;
    public AbsListView.OnScrollListener ptrScrollListener;
    public List scrollListeners;
    public float flingVelocity;
    public ListAdapter adapter;
    public boolean longClickDisabled;
    public GestureDetector flingDetector;

    public PullToRefreshListViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView() {
        super.setOnScrollListener(ptrScrollListener);
        flingDetector = new GestureDetector(getContext(), new FlingListener(this));
    }

    /** Data rows only: headers and footers are not counted. */
    public int getDataCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null && adapterObserver != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }
        this.adapter = adapter;
        if (adapter != null && adapterObserver != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(new LongClickDelegate(this, listener));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (flingDetector != null) {
            flingDetector.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }
}
