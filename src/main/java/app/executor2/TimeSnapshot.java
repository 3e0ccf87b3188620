package app.executor2;

/** One reading of the wall clock, elapsed realtime and uptime, in milliseconds. */
public final class TimeSnapshot {
    public final long wallTime;
    public final long elapsedRealtime;
    public final long uptime;

    public TimeSnapshot(long wallTime, long elapsedRealtime, long uptime) {
        this.wallTime = wallTime;
        this.elapsedRealtime = elapsedRealtime;
        this.uptime = uptime;
    }
}
