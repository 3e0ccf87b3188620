package app.stats;

import static org.junit.Assert.*;

import java.util.concurrent.Future;
import org.junit.Test;

public class ExecutorHolderTest {
    @Test
    public void trackerPoolRunsOnNamedThreadsOneAtATime() throws Exception {
        assertSame(ExecutorHolder.getInstance(), ExecutorHolder.getInstance());
        TaskExecutor executor = ExecutorHolder.executor;
        assertEquals(1, executor.getMaximumPoolSize());
        Future<String> name = executor.submit(() -> Thread.currentThread().getName());
        assertTrue(name.get(), name.get().startsWith("CydeZaTask #"));
        assertTrue(executor.getRejectedExecutionHandler() instanceof DiscardRejectedHandler);
    }
}
