/*
 * Wraps a long-click listener for a PullToRefreshListViewBase. It shifts positions past the header
 * rows and consumes presses that fall outside the adapter's data or arrive while long clicks are
 * disabled.
 */
package app.ui.widget;

import android.view.View;
import android.widget.AdapterView;

public final class LongClickDelegate implements android.widget.AdapterView.OnItemLongClickListener {

    public final PullToRefreshListViewBase owner;
    public final android.widget.AdapterView.OnItemLongClickListener delegate;

    public LongClickDelegate(PullToRefreshListViewBase owner, android.widget.AdapterView.OnItemLongClickListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view, int i, long l) {
        if( delegate != null)
        {
            // Positions arrive counting header rows; with 2 headers, raw position 5 becomes
            // adapter index 3, and header positions turn negative.
            i = i - this.owner.getHeaderViewsCount();
            // These cases return true, consuming the press without calling the delegate, so the
            // delegate only sees indices inside the adapter.
            return owner.longClickDisabled || owner.adapter == null || i < 0 || i >= owner.adapter.getCount() ? true : delegate.onItemLongClick(adapterView, view, i, l);
        }
        else
        {
            // With no delegate the press is left unconsumed.
            return false;
        }
    }
}
