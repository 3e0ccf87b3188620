package app.dispatch3;

import static org.junit.Assert.*;

import events.Priority;
import java.util.Collections;
import java.util.HashMap;
import org.junit.Test;

public class SchedulerConfigTest {
    private static SchedulerConfig config(long now, long delta, long maxDelay) {
        HashMap values = new HashMap();
        values.put(Priority.DEFAULT, new ConfigValue(delta, maxDelay, Collections.singleton(JobConstraint.DEVICE_IDLE)));
        return new SchedulerConfig(() -> now, values);
    }

    @Test
    public void backoffGrowsWithAttempts() {
        // 9 * 1000 * ln(10000)/ln(2000) for the third attempt; the first attempt waits delta.
        assertEquals(10905, config(0, 1000, 1_000_000).computeDelay(Priority.DEFAULT, 0, 3));
        assertEquals(1000, config(0, 1000, 1_000_000).computeDelay(Priority.DEFAULT, 0, 1));
    }

    @Test
    public void timeLeftRaisesAndMaxAllowedDelayCaps() {
        assertEquals(50_000, config(1000, 1000, 1_000_000).computeDelay(Priority.DEFAULT, 51_000, 1));
        assertEquals(5000, config(1000, 1000, 5000).computeDelay(Priority.DEFAULT, 51_000, 3));
    }

    @Test(expected = NullPointerException.class)
    public void priorityWithoutConfigThrows() {
        config(0, 1000, 5000).computeDelay(Priority.HIGHEST, 0, 1);
    }
}
