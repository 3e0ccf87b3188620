package app.push;

/** The monitor switches shared by the app; one default instance. */
public final class MonitorConfig {
    private static final MonitorConfig DEFAULT = new MonitorConfig();

    public static MonitorConfig getDefaultInstance() {
        return DEFAULT;
    }
}
