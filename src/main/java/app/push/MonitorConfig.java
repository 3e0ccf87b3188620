package app.push;

/** The monitor switches shared by the app; one default instance. */
public final class MonitorConfig {
    private static final MonitorConfig DEFAULT = new MonitorConfig();

    public static MonitorConfig getDefaultInstance() {
        return DEFAULT;
    }

    /** The media config the live player last applied for its app id. */
    public static Object mediaConfig;

    public static void apply(Object config) {
        mediaConfig = config;
    }
}
