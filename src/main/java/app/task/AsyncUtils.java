/*
 * Provides process-wide helpers: a single-thread executor created lazily and shared by submitTask
 * and executeTask, a handler that posts work to the main thread, and a sampled write to private
 * shared preferences. Both executor entry points build the same pool under the class lock, so
 * whichever runs first creates it.
 */
package app.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AsyncUtils {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile so that the unlocked null check in the double-checked creation below sees a fully
     * built pool from another thread.
     */
    public static volatile ThreadPoolExecutor executor;

    public static final Random random = new Random();

    public static Future submitTask(Callable callable) {
        if (executor == null) {
            synchronized (AsyncUtils.class) {
                if (executor == null) {
                    // One core and one maximum thread with an unbounded queue, so tasks run one at
                    // a time in submission order and the 30 second keep-alive never retires the
                    // only thread.
                    executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
                }
            }
        }
        return executor.submit(callable);
    }

    public static void executeTask(Runnable task) {
        if (executor == null) {
            synchronized (AsyncUtils.class) {
                if (executor == null) {
                    executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
                }
            }
        }
        executor.execute(task);
    }

    public static void saveSampledValue(String value, Context ctx) {
        // nextInt(100) yields 0 to 99, and only 0 to 4 get through, so roughly 5 calls in 100
        // write; a null context always returns.
        if (ctx == null || random.nextInt(100) >= 5) {
            return;
        }
        try {
            ctx.getSharedPreferences("cb_test", Context.MODE_PRIVATE).edit().putString("ks", value).apply();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

}
