/*
 * Wraps a page's view in a FrameLayout and treats the wrapper's first completed draw as the moment
 * the page finished loading. In dispatchDraw it looks up the PageRecord under pageId in the shared
 * map of PageTracker.INSTANCE and stamps the end time. It then builds JSON timing parameters,
 * unless the page is skipped, and hands them with the tracker to Dispatcher in a DispatchRunnable.
 * The record's reported flag then makes later draws return early.
 */
package pagespeed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.executor3.Dispatcher;

import app.task.DispatchRunnable;

import com.galravan.mdlog.MDLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面耗时监控根节点
 */
public final class PageTimingLayout extends FrameLayout {

    /**
     * 页面在 {@link PageTracker#pages} 中的 id
     */
    public final int pageId;

    public PageTimingLayout(Context context, int pageId) {
        super(context);
        this.pageId = pageId;
    }

    /**
     * 用计时布局包裹页面视图，沿用其布局参数
     */
    public static PageTimingLayout wrap(int pageId, View pageView) {

        // The wrapper uses the page view's context.
        PageTimingLayout layout = new PageTimingLayout(pageView.getContext(), pageId);

        // Copying the params keeps the wrapper laid out in the parent as the page would have been,
        // while the page itself fills the wrapper.
        if (pageView.getLayoutParams() != null) {
            layout.setLayoutParams(pageView.getLayoutParams());
        }

        layout.addView(pageView, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ));

        return layout;
    }

    /**
     * 页面绘制完成后记录结束时间，并只上报一次
     * */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Children draw first, so the end time is taken after the page content has been drawn.
        super.dispatchDraw(canvas);

        PageRecord record = (PageRecord) PageTracker.INSTANCE.pages.get(pageId);

        // With no record for this id, or one already reported, each later draw does only this
        // lookup.
        if (record == null || record.reported) return;

        final int traceId = PageSpeedConstants.DEFAULT_ID;

        record.endTime = System.currentTimeMillis();

        if (record.reported) return;

        PageTracker tracker = record.tracker;
        // A record without a tracker returns before reported is set, so this check runs again on
        // every draw.
        if (tracker == null) return;

        // While activeCount is above zero, listed pages are timed like any other page; at zero
        // they are skipped.
        boolean active = tracker.activeCount.get() > 0;

        String[] recorded = PageTracker.RECORDED_PAGES;
        String pageName = record.pageName;

        recording:
        {
            // While inactive, a page in RECORDED_PAGES, matched ignoring case, skips the dispatch
            // but is still marked reported below, so it is never timed later.
            if (!active) {
                for (String string : recorded) {
                    if (string.equalsIgnoreCase(pageName)) {
                        MDLog.d("pageSpeed", "no need record for page :" + pageName);
                        break recording;
                    }
                }
            }
            // This loop only logs for listed pages; all pages continue to the same reporting path.
            for (String string : recorded) {
                if (string.equalsIgnoreCase(pageName)) {
                    MDLog.d("pageSpeed", "onPageLoadFinished " + pageName);
                    break;
                }
            }

            // Outside the window, logParams stays null and the runnable is still dispatched. For
            // example, start 1000 and end 1800 give 800 ms and a payload, while end 7000 gives
            // 6000 ms and null.
            JSONObject logParams = null;
            long endTime = record.endTime;
            long startTime = record.startTime;

            // 只上报 0 到 5 秒之间的耗时
            if (0 < (endTime - startTime) && (endTime - startTime) < 5000) {
                logParams = new JSONObject();

                try {
                    logParams.put("pageSimpleClass", pageName);
                    logParams.put("timestamp", record.startTime);
                    logParams.put("costInMilliseconds", record.endTime - record.startTime);
                    logParams.put("isColdLaunch", false);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Reporting is handed off as a DispatchRunnable carrying the tracker and the params,
            // which may be null.
            Dispatcher.execute(1, new DispatchRunnable(tracker, logParams));
        }

        // Set after both the skip path and the dispatch path, so each record is handled at most
        // once.
        record.reported = true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
