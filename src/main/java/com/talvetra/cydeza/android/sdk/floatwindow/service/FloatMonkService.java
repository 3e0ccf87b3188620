/*
 * Builds a floating overlay view when the service is created and adds it to the window manager.
 * The view, its layout params and the managers live in static fields of FloatWindowHolder, which
 * other code shares. The holder's dispatcher target is pointed at this service first. onDestroy
 * removes the view only when the attached flag is set and the view still reports being attached to
 * a window. Binding is not offered: onBind returns null.
 */
package com.talvetra.cydeza.android.sdk.floatwindow.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

import floatwindow.FloatWindowHolder;
import floatwindow2.FloatWindowView;

public class FloatMonkService extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        FloatWindowHolder.dispatcher.target = this;
        FloatWindowHolder.layoutParams = new WindowManager.LayoutParams();
        // A window manager already held is reused; only a null one is filled from this service.
        if (FloatWindowHolder.windowManager == null) {
            FloatWindowHolder.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        }

        FloatWindowHolder.fallbackWindowManager = FloatWindowHolder.windowManager;
        FloatWindowHolder.floatView = new FloatWindowView(this);

        // From API 26 the window type is 2038 (TYPE_APPLICATION_OVERLAY); older versions get 2002
        // (TYPE_PHONE).
        if (Build.VERSION.SDK_INT >= 26) {
            FloatWindowHolder.layoutParams.type = 2038;
        } else {
            FloatWindowHolder.layoutParams.type = 2002;
        }

        // 设置图片格式
        FloatWindowHolder.layoutParams.format = PixelFormat.RGBA_8888;

        // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        FloatWindowHolder.layoutParams.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // 调整悬浮窗口大小
        FloatWindowHolder.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        FloatWindowHolder.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // START|TOP makes the params' x and y offsets count from the top-start corner.
        FloatWindowHolder.layoutParams.gravity = Gravity.START | Gravity.TOP;

        // The view gets the same params instance that addView uses, so both share one object.
        FloatWindowHolder.floatView.setParams(FloatWindowHolder.layoutParams);
        FloatWindowHolder.fallbackWindowManager.addView(FloatWindowHolder.floatView, FloatWindowHolder.layoutParams);
        // Set only after addView returns; onDestroy checks it before removing.
        FloatWindowHolder.attached = true;

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Nothing was created or no manager exists, so there is nothing to remove.
        if (FloatWindowHolder.floatView == null || FloatWindowHolder.windowManager == null) {
            return;
        }
        boolean attachedToWindow = FloatWindowHolder.floatView.isAttachedToWindow();
        boolean attached = FloatWindowHolder.attached;

        // 如果已经添加过
        if (attached && attachedToWindow) {
            // Removal needs both the flag and the view's own attachment state, because removeView
            // throws for a view that is not attached.
            if (null != FloatWindowHolder.windowManager) {
                FloatWindowHolder.windowManager.removeView(FloatWindowHolder.floatView);
            }
        }
    }
}
