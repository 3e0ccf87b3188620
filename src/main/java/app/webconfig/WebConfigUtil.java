package app.webconfig;

/** The web container's config switch for plain script and message logs (off until the web config turns it on). */
public final class WebConfigUtil {
    public static volatile boolean logEnabled;

    public static boolean isLogEnabled() {
        return logEnabled;
    }
}
