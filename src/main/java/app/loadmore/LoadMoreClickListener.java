/*
 * Tracks a load-more button click, then forwards it to the button's load-more callback.
 */
package app.loadmore;

import android.view.View;

import com.talvetra.cydeza.android.sdk.MATInstrumented;
import com.talvetra.framework.view.pulltorefresh.LoadMoreButton;

import app.report3.CydeZaHelper;

public final class LoadMoreClickListener implements View.OnClickListener {
    public final LoadMoreButton loadMoreButton;

    public LoadMoreClickListener(LoadMoreButton loadMoreButton) {
        this.loadMoreButton = loadMoreButton;
    }

    @Override
    @MATInstrumented
    public void onClick(View view) {
        CydeZaHelper.trackModuleClick(view);
        // The callback is read at click time, so a later change takes effect; with none set, only
        // tracking happens.
        ClickCallback listener = loadMoreButton.loadMoreListener;
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
