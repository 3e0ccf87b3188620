/*
 * A footer view with a progress icon and a label, found by id once inflation finishes. Every click
 * is routed through one LoadMoreClickListener bound to this button, whatever listener callers
 * pass. MomoPtrListView sets isLoading and drives the icon and text.
 */
package com.talvetra.framework.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.talvetra.framework.R;

import app.loadmore.ClickCallback;
import app.loadmore.LoadMoreClickListener;

/**
 * 实现load more的控件
 */
@Deprecated
public class LoadMoreButton extends LinearLayout {
    /**
     * 加载更多状态图标
     */
    public ImageView loadingIcon;
    /**
     * 加载更多状态文字
     */
    public TextView loadingText;

    /**
     * Set to true by MomoPtrListView.triggerLoadMore, and checked there to refuse a second load.
     */
    public boolean isLoading = false;

    /**
     * Set through setOnLoadMoreClickListener; MomoPtrListView installs a LoadMoreClickHandler
     * here.
     */
    public ClickCallback loadMoreListener;

    public LoadMoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        loadingIcon = (ImageView) findViewById(R.id.listview_foot_progress);
        loadingText = (TextView) findViewById(R.id.listview_foot_more);
        // Passing null still installs the internal listener, because the override below ignores
        // its argument.
        setOnClickListener(null);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The argument is discarded, so external click listeners cannot replace the internal one.
        super.setOnClickListener(new LoadMoreClickListener(this));
    }

    public void setOnLoadMoreClickListener(ClickCallback listener) {
        this.loadMoreListener = listener;
    }

    public void setText(String text) {
        // loadingText is only found in onFinishInflate, so this must not be called before
        // inflation completes.
        loadingText.setText(text);
    }

    public void setText(@StringRes int resId) {
        loadingText.setText(resId);
    }

}
