package com.galravan.photon.im.utils;

import android.os.Handler;
import android.os.Looper;

/** Posts to the main thread. */
public final class MainThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
