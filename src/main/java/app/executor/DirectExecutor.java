/*
 * An executor that runs each task synchronously on the caller's thread; a single shared instance
 * serves all callers.
 */
package app.executor;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

    public static final DirectExecutor instance = new DirectExecutor();

    @Override
    public void execute(@NonNull Runnable task) {
        // Any exception the task throws goes straight back to the caller of execute.
        task.run();
    }
}
