package hg;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's task dispatcher: post(0, r) runs r on the main thread, any other kind on one shared
 * background thread, in the order posted (the player wrapper hands its native player here to be
 * released off the caller's thread).
 */
public final class TaskDispatcher {
    private static final ExecutorService background = Executors.newSingleThreadExecutor();

    private TaskDispatcher() {
    }

    public static void post(int kind, Runnable runnable) {
        if (kind == 0) {
            new Handler(Looper.getMainLooper()).post(runnable);
        } else {
            background.execute(runnable);
        }
    }
}
