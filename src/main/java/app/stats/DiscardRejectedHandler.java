/*
 * Rejection handler that silently drops any task an executor refuses, without throwing.
 */
package app.stats;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class DiscardRejectedHandler implements RejectedExecutionHandler {
    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
    }
}
