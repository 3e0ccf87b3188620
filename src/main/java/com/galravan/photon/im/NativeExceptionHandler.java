/*
 * Turns a Throwable passed to handleException into a RuntimeException thrown from a task posted to
 * MainThreadExecutor.
 */
package com.galravan.photon.im;

import androidx.annotation.Keep;

import com.galravan.photon.im.utils.MainThreadExecutor;

@Keep
public class NativeExceptionHandler {

    /**
     * 在主线程重新抛出native层上报的异常
     */
    @Keep
    public static void handleException(final Throwable throwable) {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                // The original is kept as the cause.
                throw new RuntimeException(throwable);
            }
        });

    }
}
