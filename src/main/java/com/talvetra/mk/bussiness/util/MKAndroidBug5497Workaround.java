/*
 * Watches the activity's first content child through a global layout listener and compares the
 * visible window height with the height seen last time. When that height changes, it either hands
 * the old and new heights to a caller's listener or resizes the child itself so the keyboard does
 * not cover it. assistActivity returns null if construction throws, for example when the content
 * view is not a FrameLayout. After release the layout callback still fires but does nothing,
 * because the child reference is null.
 */
package com.talvetra.mk.bussiness.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.galravan.mdlog.MDLog;

/**
 * Android 软键盘弹出遮挡输入框的问题解决方案
 * <p>
 * 检测到键盘弹出和恢复的时候，自己来调整布局大小。
 */
public class MKAndroidBug5497Workaround {

    public interface keyboardHeightChangedListener {
        void heightChanged(int oldHeight, int newHeight);
    }

    /**
     * The listener is stored after construction, but the layout callback reads it anew on every
     * pass, so a listener set here chooses the notify mode.
     */
    public static MKAndroidBug5497Workaround assistActivity(Activity activity, keyboardHeightChangedListener listener) {
        MKAndroidBug5497Workaround mKAndroidBug5497Workaround =null;
        try {
            mKAndroidBug5497Workaround = new MKAndroidBug5497Workaround(activity);
            mKAndroidBug5497Workaround.listener = listener;
        } catch (Throwable e) {
            MDLog.printErrStackTrace("MKAndroidBug5497Workaround", e);
        }
        return mKAndroidBug5497Workaround;
    }

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always counts as a change, and in listener mode it
     * reports an old height of 0.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private boolean isFirst = true;
    /**
     * Height of the child on its first layout pass, which is restored when the keyboard seems to
     * be hidden.
     */
    private int contentHeight;
    private keyboardHeightChangedListener listener;

    private MKAndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        if (mChildOfContent != null && mChildOfContent.getViewTreeObserver() != null) {
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    if (mChildOfContent != null) {
                        if (isFirst) {
                            contentHeight = mChildOfContent.getHeight();
                            isFirst = false;
                        }
                        if (listener != null) {
                            possiblyResizeChildOfContent();
                        } else {
                            possiblyResizeChildOfContentDefault();
                        }
                    }
                }
            });
            // Default mode later writes its height into these params.
            frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        }
    }

    private void possiblyResizeChildOfContentDefault() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap over a quarter of the root height means the keyboard is up: with a root of
            // 2000 and 1200 visible, the gap of 800 exceeds 500, so the height becomes 1200, while
            // 1900 visible gives a gap of 100 and restores contentHeight.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = contentHeight;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            // Listener mode leaves the layout params alone and only asks for a new layout, so the
            // resizing is left to the listener.
            mChildOfContent.requestLayout();
            listener.heightChanged(usableHeightPrevious, usableHeightNow);
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The visible frame leaves out the part of the window covered by the keyboard, so this
        // height shrinks while the keyboard is shown.
        return (r.bottom - r.top);
    }

    public void release() {
        listener = null;
        mChildOfContent = null;
        frameLayoutParams = null;
    }

}
