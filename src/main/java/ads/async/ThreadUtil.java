/*
 * Holds the shared threading helpers used by the ad tasks: a Handler on the main thread, one
 * lazily created executor with a single worker and an unbounded queue, and a sampled preference
 * write.
 */
package ads.async;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ThreadUtil {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static volatile ThreadPoolExecutor executor;
    public static final Random random = new Random();

    /**
     * Synchronized, so concurrent first calls create only one executor; with one worker, tasks run
     * one at a time in the order they were queued.
     */
    public static synchronized Future submitTask(Callable callable) {
        if (executor == null) {
            executor =
                    new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        }
        return executor.submit(callable);
    }

    public static synchronized void executeTask(Runnable runnable) {
        if (executor == null) {
            executor =
                    new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        }
        executor.execute(runnable);
    }

    public static void savePrefTag(String tag, Context context) {
        // nextInt(100) yields 0 to 99 and only 0 to 4 pass, so about 5 of every 100 calls write
        // the tag.
        if (context != null && random.nextInt(100) < 5) {
            // Any failure while writing is printed and dropped, so the caller carries on.
            try {
                SharedPreferences sp = context.getSharedPreferences("cb_test", 0);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("gdt", tag);
                editor.apply();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
