package verify;

import android.content.Context;

public final class AtType {
    /** The application the app's activities run in, read from the running process. */
    public static final class ActivityTracker {
        public static Context getContext() {
            try {
                return (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Throwable t) {
                return null;
            }
        }
    }
}
