/*
 * Wraps a DynamicConfigImpl and defines a default value of 0, a one-minute short timeout (60000
 * ms) and a twenty-minute long timeout (1200000 ms).
 */
package dump;

import com.mm.rifle.DynamicConfigImpl;

import java.util.concurrent.TimeUnit;

public final class DumpConfig {
    public final DynamicConfigImpl config;
    public static final int DEFAULT_VALUE = 0;
    public static final long SHORT_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(1L);
    public static final long LONG_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(20L);

    public DumpConfig(DynamicConfigImpl config) {
        this.config = config;
    }
}
