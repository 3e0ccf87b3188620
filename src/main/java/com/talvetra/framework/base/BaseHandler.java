package com.talvetra.framework.base;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** The page's main-thread handler; it holds its activity weakly. */
public class BaseHandler extends Handler {
    public final WeakReference<BaseActivity> activity;

    public BaseHandler(BaseActivity activity) {
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
    }
}
