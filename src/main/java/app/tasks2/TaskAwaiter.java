/*
 * Blocks the calling thread until a Play services Task finishes, then returns quietly on success
 * or throws an exception that matches the outcome. A listener on one shared single-thread
 * executor, built in the static block, counts down the latch. The main thread waits 3 seconds and
 * any other thread waits 4 seconds.
 */
package app.tasks2;

import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

import threading.CountingThreadFactory;

public abstract class TaskAwaiter {
    public static final ExecutorService executor;

    public static void awaitTask(Task task) throws InterruptedException, TimeoutException {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // The listener runs on the shared executor rather than on the caller's looper, so a
        // blocked main thread can still be released.
        task.addOnCompleteListener(executor, completedTask -> countDownLatch.countDown());
        // The main thread waits for a shorter time than other threads
        if (Looper.getMainLooper() == Looper.myLooper()) {
            countDownLatch.await(3000L, TimeUnit.MILLISECONDS);
        } else {
            countDownLatch.await(4000L, TimeUnit.MILLISECONDS);
        }
        // The await result is ignored and the task state decides. Success and cancellation are
        // tested before isComplete because both also count as complete, so only a failed task is
        // wrapped in IllegalStateException and a task still running becomes a TimeoutException.
        if (task.isSuccessful()) {
            task.getResult();
        } else if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        } else if (task.isComplete()) {
            throw new IllegalStateException(task.getException());
        } else {
            throw new TimeoutException();
        }
    }

    static {
        AtomicLong atomicLong = new AtomicLong(1L);
        CountingThreadFactory threadFactory = new CountingThreadFactory(atomicLong, 1);
        ThreadPoolExecutor.DiscardPolicy discardPolicy = new ThreadPoolExecutor.DiscardPolicy();
        // One core and one maximum thread with an unbounded queue, so listeners run in order and
        // the discard policy only drops work after shutdown.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), threadFactory, discardPolicy);
        executor = Executors.unconfigurableExecutorService(threadPool);
        ExecutorService executorService = executor;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Runtime.getRuntime().addShutdownHook(new Thread(new NetworkUtils(executorService), "Crashlytics Shutdown Hook for awaitEvenIfOnMainThread task continuation executor"));
    }
}
