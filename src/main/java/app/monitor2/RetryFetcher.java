/*
 * Fetches a response with retries across hosts and makes random sampling decisions. fetchWithRetry
 * makes at most one attempt per host in the given MetricsConfig and asks urlProvider for the URL
 * before each attempt. isSampled draws a time-seeded number scaled to 100 and compares it with a
 * percentage.
 */
package app.monitor2;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.random.XorShiftGenerator;
import kotlin.jvm.functions.Function0;

public final class RetryFetcher {
    /**
     * Shared holder of the current host settings, starting from a new MetricsConfig.
     */
    public static final AtomicReference<MetricsConfig> hosts = new AtomicReference<>(new MetricsConfig());

    public static final String fetchWithRetry(HttpGetter httpRequestFunc, MetricsConfig provider, Function0 urlProvider, Map params) {
        boolean responseFlag = false;
        String response = null;
        // An empty host list means no attempt is made and the result is null. Example with three
        // hosts: the first throws, so the host advances; the second returns null, which uses up an
        // attempt without advancing; the third returns a body, which ends the loop.
        int retryLimit = provider.hosts.size();
        while (!responseFlag && retryLimit > 0) {
            try {
                response = httpRequestFunc.doGet((String) urlProvider.invoke(), params);
                if (response != null) {
                    responseFlag = true;
                }
            } catch (Exception e) {
                Logger2 setup = NetMetrics.setup;
                if (setup != null) {
                    setup.error(e);
                }
                provider.advanceHost();
            }
            retryLimit--;
        }
        return response;
    }

    public static final boolean isSampled(int probability) {
        boolean inRange;
        if (0 <= probability && 100 >= probability) {
            inRange = true;
        } else {
            inRange = false;
        }
        if (inRange) {
            // The clock seeds the generator, so two calls in the same millisecond make the same
            // draw.
            long timeSeed = System.currentTimeMillis();
            int state0 = (int) timeSeed;
            int state1 = (int) (timeSeed >> 32);
            int seed3 = ~state0;
            XorShiftGenerator rng = new XorShiftGenerator();
            rng.x = state0;
            rng.y = state1;
            rng.z = 0;
            rng.w = 0;
            rng.v = seed3;
            rng.addend = (state0 << 10) ^ (state1 >>> 4);
            if ((state0 | state1 | seed3) == 0) {
                throw new IllegalArgumentException("Initial state must have at least one non-zero element.");
            }
            for (int i = 0; i < 64; i++) {
                rng.nextInt();
            }
            double doubleBound;
            if (Double.isInfinite(100.0d) && Math.abs(0.0d) <= Double.MAX_VALUE && Math.abs(100.0d) <= Double.MAX_VALUE) {
                double r = rng.nextDouble();
                doubleBound = 0.0d + (r * ((100.0d / 2.0d) - (0.0d / 2.0d))) + (r * ((100.0d / 2.0d) - (0.0d / 2.0d)));
            } else {
                doubleBound = 0.0d + (rng.nextDouble() * 100.0d);
            }
            if (doubleBound >= 100.0d) {
                doubleBound = Math.nextAfter(100.0d, Double.NEGATIVE_INFINITY);
            }
            // A draw equal to the percentage still counts as sampled. With 30, a draw of 29.7
            // returns true and a draw of 30.2 returns false; with 100, every clamped draw passes.
            if (doubleBound <= ((double) probability)) {
                return true;
            }
            return false;
        }
        throw new IllegalArgumentException("Percentage must be between 0 and 100");
    }
}
