package app.bridge;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.report3.ProviderBuilder;
import app.stats.WindowUtils;

/**
 * The tracker's queue worker (kind 17, run as the "TaskQueueThread"): it hands each queued dispatch
 * and tracking task, in order, to the executor.
 */
public final class SDKMediaLiveAudioEffectPreset implements Runnable {
    public final int kind;
    public ProviderBuilder taskManager;
    public ThreadPoolExecutor executor;

    public SDKMediaLiveAudioEffectPreset(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        LinkedBlockingQueue<Runnable> tasks = (LinkedBlockingQueue<Runnable>) taskManager.taskQueue;
        LinkedBlockingQueue<Runnable> dispatches = (LinkedBlockingQueue<Runnable>) taskManager.dispatchQueue;
        try {
            while (!Thread.currentThread().isInterrupted()) {
                Runnable task = dispatches.poll();
                if (task == null) {
                    task = tasks.poll(500, TimeUnit.MILLISECONDS);
                }
                if (task != null) {
                    if (executor != null) {
                        executor.execute(task);
                    } else {
                        task.run();
                    }
                }
            }
        } catch (InterruptedException e) {
            WindowUtils.logException(e);
        }
    }
}
