/*
 * Static wrappers around platform calls for SQLite open parameters, a delegate-last class loader
 * and an activity's lock-screen flags. Two of the methods do nothing.
 */
package androidx.webkit.internal;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import dalvik.system.DelegateLastClassLoader;

public abstract class b {
    public static void applyOpenFlags(SQLiteDatabase.OpenParams.Builder builder) {
        // setOpenFlags replaces any flags already on the builder with this fixed value.
        builder.setOpenFlags(268435456);
    }

    public static DelegateLastClassLoader createDelegateLastClassLoader(String str, ClassLoader next) {
        // Classes found on path str win over same-named classes from the parent next.
        return new DelegateLastClassLoader(str, next);
    }

    public static SQLiteDatabase.OpenParams.Builder newOpenParamsBuilder() {
        return new SQLiteDatabase.OpenParams.Builder();
    }

    public static void placeholderNoOp() {
    }

    public static void reservedNoOp() {
    }

    public static void setShowWhenLocked(Activity activity) {
        // Always passes true, so these helpers can only enable the behavior, never clear it.
        activity.setShowWhenLocked(true);
    }

    public static void setTurnScreenOn(Activity activity) {
        activity.setTurnScreenOn(true);
    }
}
