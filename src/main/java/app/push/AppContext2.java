package app.push;

import android.content.Context;
import android.content.pm.PackageInfo;
import androidx.core.app.NotificationManagerCompat;

/**
 * The push core's context and package helpers: the process context the push code keeps, class lookup by
 * name, version names, and the notification permission state of a package.
 */
public final class AppContext2 {
    /** The application context, kept by {@link #init}; the push code reads it under both names. */
    public static Context context;
    public static Context appContext;

    private AppContext2() {}

    public static void init(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        context = app;
        appContext = app;
    }

    /** Loads a class through the context's loader when there is one, else through Class.forName. */
    public static Class<?> loadClass(Context ctx, String name) throws ClassNotFoundException {
        if (name == null || name.trim().isEmpty()) {
            throw new ClassNotFoundException("class is null");
        }
        if (ctx != null) {
            try {
                return ctx.getClassLoader().loadClass(name);
            } catch (Throwable ignored) {
                // falls back to the defining loader below
            }
        }
        return Class.forName(name);
    }

    /** The package's version name, "1.0" when it is not installed or has none. */
    public static String getVersionName(Context ctx, String packageName) {
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(packageName, 0);
            if (info != null && info.versionName != null) {
                return info.versionName;
            }
        } catch (Exception ignored) {
            // not installed
        }
        return "1.0";
    }

    /**
     * Connection statistics are kept only inside the system push service package, the same gate
     * ScheduleDataCollectionJob puts on data collection.
     */
    public static boolean isEnabled(Context ctx) {
        return ctx != null && "com.xiaomi.xmsf".equals(ctx.getPackageName());
    }

    /**
     * Notification permission of a package: 1 allowed, 2 not allowed, 0 unknown (another package's state
     * can't be read from here). The last argument is not used by this check.
     */
    public static int getNotificationStatus(Context ctx, String packageName, boolean unused) {
        if (ctx == null || packageName == null || !packageName.equals(ctx.getPackageName())) {
            return 0;
        }
        return NotificationManagerCompat.from(ctx).areNotificationsEnabled() ? 1 : 2;
    }
}
