package app.push;

/** Stands in for the Xiaomi push SDK's stats settings (kept under the app's package): the dot-duration window only. */
public class StatsManager {
    public boolean dotDurationEnabled;
    public long dotDurationStart;
    public int dotDurationMs;
}
