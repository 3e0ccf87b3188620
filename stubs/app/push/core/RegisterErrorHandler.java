package app.push.core;

import android.content.Context;

import logging.Logger2;

/** Stands in for the Xiaomi push SDK's register error handler (kept under the app's package): logs the server's error code. */
public final class RegisterErrorHandler {
    private RegisterErrorHandler() {}

    public static void handle(Context context, int code, String description) {
        Logger2.warn("device registration error " + code + " " + description);
    }
}
