package app.tasks2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** Shutdown hook body: stops the executor and waits briefly for its queued work. */
public final class NetworkUtils implements Runnable {
    private final ExecutorService executorService;

    public NetworkUtils(ExecutorService executorService) {
        this.executorService = executorService;
    }

    @Override
    public void run() {
        executorService.shutdown();
        try {
            if (!executorService.awaitTermination(2, TimeUnit.SECONDS)) {
                executorService.shutdownNow();
            }
        } catch (InterruptedException e) {
            executorService.shutdownNow();
        }
    }
}
