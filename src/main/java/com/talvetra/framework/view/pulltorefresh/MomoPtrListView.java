/*
 * Extends a pull-to-refresh list with a load-more footer: a LoadMoreButton inflated from
 * common_list_foot_view inside a FrameLayout added as a footer. Whether the button shows depends
 * on supportLoadMore, loadMoreButtonVisible and the data count, rechecked by
 * updateLoadMoreVisibility. triggerLoadMore guards against disabled, hidden or already-loading
 * states before switching the button to its loading look. The constructor builds the footer, so it
 * exists right after construction.
 */
package com.talvetra.framework.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import com.talvetra.framework.R;

import app.loadmore.LoadMoreClickHandler;
import app.loadmore.OnPtrListener;
import app.loadmore.RefreshListener;

import app.ui.widget.AdapterChangeObserver;
import app.ui.widget.PtrListScrollListener;
import app.ui.widget.PullToRefreshListViewBase;

import com.galravan.mdlog.MDLog;

import logging.LogUtil2;

@Deprecated
public class MomoPtrListView extends PullToRefreshListViewBase {

    public LoadMoreButton loadMoreButton;

    public static final int DEFAULT_STATE = 0;

    public FrameLayout loadMoreContainer;

    public void setOnPtrListener(OnPtrListener listener) {

    }

    public OnPtrListener getOnPtrListener() {
        return null;
    }

    /**
     * 是否支持加载更多
     */
    public boolean supportLoadMore;
    /**
     * supportLoadMore为true的情况下，该值才会生效
     */
    public boolean loadMoreButtonVisible;

    public int loadMoreOffset;

    @SuppressWarnings("ResourceType")
    public MomoPtrListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Resets the base class's pull-to-refresh state and builds its views before the footer is
        // added.
        activePointerId = -1;
        headerView = null;
        headerContent = null;
        refreshListener = null;
        lastMotionY = 0.0F;
        headerHeight = 0;
        refreshState = 0;
        headerProgress = null;
        headerText = null;
        pullRefreshEnabled = true;
        adapterObserver = new AdapterChangeObserver(this);
        ptrScrollListener = new PtrListScrollListener(this);
        refreshing = false;
        initView();

        // supportLoadMore must already be true here so setupLoadMoreButton inflates and adds the
        // footer.
        supportLoadMore = true;
        setupLoadMoreButton();

        supportLoadMore = true;
        loadMoreButtonVisible = true;

        loadMoreOffset = 0;

        new RefreshListener(this);


    }


    /**
     * 更新“更多”布局的状态（visible,gone.）
     *
     * @param dataChanged 数据是否改变
     */
    public final void updateLoadMoreVisibility(boolean dataChanged) {
        // With false, the button is hidden whatever the flags say; setupLoadMoreButton uses this
        // to start hidden.
        if (!dataChanged) {
            if (loadMoreButton != null) {
                loadMoreButton.setVisibility(View.GONE);
            }
            return;
        }
        // The button shows only when loadMoreButtonVisible and supportLoadMore are both set and
        // there is data. For example, a list with 0 items hides it even when both flags are true.
        boolean isEmpty = getDataCount() == 0;
        if (loadMoreButtonVisible && supportLoadMore && loadMoreButton != null && !isEmpty) {
            loadMoreButton.setVisibility(View.VISIBLE);
        } else if (loadMoreButton != null) {
            loadMoreButton.setVisibility(View.GONE);
        }
    }

    /**
     * 数据加载
     */
    public final void triggerLoadMore() {
        // Guards run in order: support and existence, then enabled, then visible and not already
        // loading. Any failure only logs and returns.
        if (!supportLoadMore || loadMoreButton == null) {
            LogUtil2.getInstance().e("tang------onLoadMore 没有开启加载更多");
            return;
        }
        if (!loadMoreButton.isEnabled()) {
            LogUtil2.getInstance().d("tang===* loadMoreButton.isEnabled() FALSE");
            return;
        }
        if (loadMoreButton.getVisibility() != View.VISIBLE || loadMoreButton.isLoading) {
            LogUtil2.getInstance().d("tang===* is loading more : " + loadMoreButton.isLoading + "  返回");
            return;
        }
        LoadMoreButton button = loadMoreButton;
        if (button.isLoading) {
            LogUtil2.getInstance().e("tang------onLoadMore 已经在加载中，返回");
            return;
        }
        // 显示加载中的图标动画和文字
        button.isLoading = true;
        if (button.loadingIcon.getVisibility() != View.VISIBLE) {
            button.loadingIcon.setVisibility(View.VISIBLE);
        }
        // Clearing first makes the loading animation restart from its beginning rather than
        // continue a running one.
        button.loadingIcon.clearAnimation();
        button.loadingIcon.startAnimation(AnimationUtils.loadAnimation(button.getContext(), 2130772077));
        button.loadingText.setText(2131689854);
    }

    /**
     * 开启或禁用加载更多
     */
    public void setSupportLoadMore(boolean support) {
        supportLoadMore = support;
        setupLoadMoreButton();
    }

    public final void setupLoadMoreButton() {
        if (supportLoadMore) {
            // The footer is created only once; later calls reuse it and only recompute visibility.
            if (loadMoreButton == null) {
                loadMoreButton = (LoadMoreButton) LayoutInflater.from(getContext()).inflate(R.layout.common_list_foot_view, this, false);
                loadMoreButton.setOnLoadMoreClickListener(new LoadMoreClickHandler(this));
                loadMoreContainer = new FrameLayout(getContext());
                // The container carries AbsListView params because it is added straight to the
                // list as a footer.
                loadMoreContainer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                loadMoreContainer.addView(loadMoreButton);
                addFooterView(loadMoreContainer);
            }
            updateLoadMoreVisibility(false);

        } else {

            // Disabling only hides the button; the footer container stays attached to the list.
            if (loadMoreButton != null) {
                loadMoreButton.setVisibility(View.GONE);
            }
        }
    }

    public View getLoadMoreButton() {
        // Returns the footer container rather than the button itself.
        return loadMoreContainer != null ? loadMoreContainer : null;
    }

    public void setLoadMoreOffset(int val) {
        loadMoreOffset = val;
    }

    public void setSupportSwipeRefresh(boolean value) {
        throw null;
    }

    @Override
    public final void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
    }


    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // After a size change the visibility is recomputed with dataChanged true, so a list that
        // has data shows the button.
        updateLoadMoreVisibility(true);
    }

    /**
     * 底部加载更多的按钮是否可用
     */
    public void setLoadMoreButtonEnabled(boolean enabled) {
        if (loadMoreButton != null) {
            // A disabled button makes triggerLoadMore return early.
            loadMoreButton.setEnabled(enabled);
        }
    }

    /**
     * 设置底部加载更多的按钮是否可见
     */
    public void setLoadMoreButtonVisible(boolean visible) {
        if (loadMoreButton != null) {
            // The flag is only stored when the button exists, and the visibility is set directly
            // without the data-count check; the next updateLoadMoreVisibility(true) can override
            // it.
            this.loadMoreButtonVisible = visible;
            loadMoreButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 重设更多按钮的默认文本
     */
    public void setLoadMoreText(String text) {
        if (loadMoreButton != null)
            loadMoreButton.setText(text);
    }

    /**
     * 重设更多按钮的默认文本
     */
    public void setLoadMoreText(@StringRes int resId) {
        if (loadMoreButton != null)
            loadMoreButton.setText(resId);
    }

    public void setLoadMoreBackgroundColor(@ColorInt int color) {
        if (loadMoreButton != null)
            loadMoreButton.setBackgroundColor(color);
    }


    public void setRefereshColors(int... colors) {
    }

    public void setProgressViewOffset(int end) {
        // Only a negative value has any effect here, and that effect is a log line.
        if (end < 0) {
            MDLog.e("ListView", "Please bind SwipeRefreshLayout at first!");
        }
    }

}
