/*
 * Wraps each activity's content in a swipe-to-close container and a page-timing layout, and
 * records the page's creation time in the shared PageTracker. The record is keyed by this
 * instance's hashCode. setContentView passes the same key to PageTimingLayout, and onDestroy
 * removes the record by that key. Subclasses override isSupportSwipeBack to decide, at each
 * setContentView call, whether a new SwipeBackLayout is built. A swipe ends in onSwipeBack, which
 * defaults to onBackPressed. On Android 8.0 and 8.1, orientation requests are dropped for
 * translucent or floating windows.
 */
package com.talvetra.framework.swipeback;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import callbacks.Completer;

import com.galravan.mdlog.MDLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import pagespeed.PageRecord;
import pagespeed.PageSpeedConstants;
import pagespeed.PageTimingLayout;
import pagespeed.PageTracker;

import swipeback.SwipeBackLayout;
import swipeback.SwipeBackListener;

/**
 * 可侧滑关闭activity的基类。
 */
public class BaseSwipeBackActivity extends AppCompatActivity{

    public static final String TAG = "BaseSwipeBackActivity";
    private Dialog noticeDialog;

    @Nullable
    private SwipeBackLayout swipeBackLayout;
    /**
     * One callback instance is handed to every SwipeBackLayout this activity creates in
     * setContentView.
     */
    private final SwipeBackListener swipeCallBack = new Completer(this, 11);

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageTracker tracker = PageTracker.INSTANCE;
        String pageName = getClass().getSimpleName();
        // 读取常量以确保 PageSpeedConstants 已初始化
        int mode = PageSpeedConstants.DEFAULT_ID;
        // The same hashCode key is used in setContentView and onDestroy, so all three must agree
        // for the record to be found and removed.
        int key = hashCode();
        SparseArray records = tracker.pages;
        // 记录页面的创建时间
        if ((PageRecord) records.get(key) == null) {
            PageRecord record = new PageRecord();
            record.endTime = 0L;
            record.reported = false;
            record.pageName = pageName;
            record.tracker = tracker;
            record.startTime = System.currentTimeMillis();
            records.put(key, record);
        }
        if ("MaintabActivity".equalsIgnoreCase(pageName) && System.currentTimeMillis() > 5000L) {
            MDLog.d("pageSpeed", "setNormalLaunch false");
            tracker.activeCount.decrementAndGet();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PageTracker tracker = PageTracker.INSTANCE;
        int mode = PageSpeedConstants.DEFAULT_ID;
        int key = hashCode();
        SparseArray records = tracker.pages;
        // Removing the record and clearing its tracker reference means a destroyed page no longer
        // appears in the tracker's map.
        PageRecord record = (PageRecord) records.get(key);
        if (record != null) {
            records.remove(key);
            record.tracker = null;
        }
        // The dialog is only dismissed while showing, and the field is then cleared so a later
        // call does nothing.
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
            noticeDialog = null;
        }

    }


    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        /**
         * Android 8.0/8.1 上，半透明或浮动的 Activity 跳过设置屏幕方向
         */
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            boolean translucentStatus = false;

            try {
                // The internal Window styleable array is fetched by reflection and resolved
                // against this activity's theme. The hidden ActivityInfo.isTranslucentOrFloating
                // then decides whether the window is translucent or floating.
                Field field = Class.forName("com.android.internal.R$styleable").getDeclaredField("Window");
                field.setAccessible(true);

                Object obj = field.get(null);
                TypedArray typedArray = obtainStyledAttributes((int[]) obj);
                try {
                    Method method = ActivityInfo.class.getDeclaredMethod("isTranslucentOrFloating", TypedArray.class);
                    method.setAccessible(true);
                    translucentStatus = (Boolean) method.invoke(null, typedArray);
                } finally {
                    // The TypedArray is recycled in finally, so it is released even when the
                    // reflective call throws.
                    typedArray.recycle();
                }
            } catch (Exception e) {
                // Any reflection failure leaves translucentStatus false, so the request falls
                // through to the normal path.
                e.printStackTrace();
            }

            // For a translucent or floating window the request is silently dropped, and the
            // requested orientation is never applied.
            if (translucentStatus) {
                return;
            }
        }

        super.setRequestedOrientation(requestedOrientation);
    }

    //setContentView时调用
    public boolean isSupportSwipeBack() {
        // This is read at the start of every setContentView. A layout created by an earlier call
        // stays in the field, so a later call still wraps in it even if this now returns false.
        return true;
    }

    /**
     * setContentView 调用前， 进行view绑定
     */
    @Deprecated
    public void onSwipeBackStarted() {

    }

    /**
     * 取消滑动的调用**/
    @Deprecated
    public void onSwipeBackCanceled() {
    }

    /**
     * 在swipe可关闭的时候被点击，和swipe同等处理
     */
    @Deprecated
    public void onSwipeBackClick() {
    }

    /**
     * 在swipe不可关闭的时候被点击
     */
    @Deprecated
    public void onSwipeBackClickCancel() {
    }

    /**
     * 滑动返回的调用
     */
    public void onSwipeBack() {
        // Default reaction to a completed swipe; subclasses can override it to close differently.
        onBackPressed();
    }


    @Deprecated
    public boolean isSetBackground() {
        return false;
    }

    @Deprecated
    public void swipeToNormal() {
        onBackPressed();
    }

    public void setSupportSwipeBack(boolean isSupport) {
        // Before setContentView has built the layout, this call has no effect.
        if (swipeBackLayout != null)
            swipeBackLayout.setSupportSwipeBack(isSupport);
    }

    @Override
    public void setContentView(View view) {
        if (isSupportSwipeBack()) {
            // Each call builds a fresh SwipeBackLayout, so the previous one is replaced.
            swipeBackLayout = new SwipeBackLayout(this);
        }
        if (swipeBackLayout != null) {
            swipeBackLayout.setContentView(view, null, swipeCallBack);
            int mode = PageSpeedConstants.DEFAULT_ID;
            // The swipe layout, not the raw view, becomes the root, wrapped in a timing layout
            // keyed by this activity's hashCode.
            super.setContentView(PageTimingLayout.wrap(hashCode(), swipeBackLayout));
            return;
        }

        int mode = PageSpeedConstants.DEFAULT_ID;
        super.setContentView(PageTimingLayout.wrap(hashCode(), view));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (isSupportSwipeBack()) {
            swipeBackLayout = new SwipeBackLayout(this);
        }
        if (swipeBackLayout != null) {
            swipeBackLayout.setContentView(view, params, swipeCallBack);
            int mode = PageSpeedConstants.DEFAULT_ID;
            super.setContentView(PageTimingLayout.wrap(hashCode(), swipeBackLayout));
            return;
        }

        int mode = PageSpeedConstants.DEFAULT_ID;
        int hashCode = hashCode();
        // Without swipe-back, the caller's params go on the timing wrapper, and the view fills it
        // with MATCH_PARENT (-1) in both directions.
        PageTimingLayout layout = new PageTimingLayout(view.getContext(), hashCode);
        layout.setLayoutParams(params);
        layout.addView(view, new ViewGroup.LayoutParams(-1, -1));
        super.setContentView(layout);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (isSupportSwipeBack()) {
            swipeBackLayout = new SwipeBackLayout(this);
        }
        if (swipeBackLayout != null) {
            // Inflating with a null parent means the XML root's layout_* attributes are not
            // applied to the inflated view.
            View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
            swipeBackLayout.setContentView(contentView, null, swipeCallBack);
            int mode = PageSpeedConstants.DEFAULT_ID;
            super.setContentView(PageTimingLayout.wrap(hashCode(), swipeBackLayout));
            return;
        }

        View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
        int mode = PageSpeedConstants.DEFAULT_ID;
        super.setContentView(PageTimingLayout.wrap(hashCode(), contentView));
    }
}
