/*
 * Holds process-wide scheduler settings: a fixed default built from 2 and three nulls, and a
 * mutable config that starts out null.
 */
package app.coroutine;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.push.SchedulerConfig;

public final class SharedState {
    @NotNull
    public static final SharedState instance = new SharedState();

    public static final SchedulerConfig defaultConfig = new SchedulerConfig(2, null, null, null);

    /**
     * There is no synchronization, and readers must handle the unset case.
     */
    @Nullable
    public static SchedulerConfig config;

}
