package app.tracking;

/** Process-wide flag of the tracker: set once the app has started collecting data (launch event sent). */
public final class TrackerKeeper {
    public static volatile boolean dataCollected;
}
