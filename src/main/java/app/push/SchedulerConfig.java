package app.push;

/**
 * Shared config holder: kind chooses the role. This built part holds the role of
 * app.coroutine.SharedState's default config (kind 2, three values); the other roles (the log file
 * store of CacheManager, kind 6; the rotated media source of FepUtils, kind 5) wait in
 * src/pending/java with their callers.
 */
public final class SchedulerConfig {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public SchedulerConfig(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
