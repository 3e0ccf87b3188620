package app.analytics2;

/**
 * Plain mutable counters with no locking of their own.
 */
public final class Stats {
    public long sampleCount;
    public long firstValue;
    public long lastValue;
    public long sumMin;
    public long sumSquares;
    public long minValue;
    public long maxValue;
}
