// Stand-in for a piece of the photon push SDK (vendor library, not served) that its first-commit classes call.
package com.galravan.photon.push.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the SDK's background work one task at a time. */
public final class AsyncRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
