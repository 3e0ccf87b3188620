package app.push;

/** Stands in for the Xiaomi push SDK's stats singleton holder (kept under the app's package). */
public final class StatsHolder {
    private StatsHolder() {}

    public static final StatsManager instance = new StatsManager();
}
