package verify;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AtType {
    /** The verification screens that are open, and the application the app's activities run in. */
    public static final class ActivityTracker {
        public static final CopyOnWriteArrayList<Activity> activities = new CopyOnWriteArrayList<>();

        public static void unregister(Activity activity) {
            activities.remove(activity);
        }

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
