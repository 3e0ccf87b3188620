package app.stats;

import android.app.ActionBar;
import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

/** Page helpers of the tracking SDK. */
public final class SchemeRouter {
    /** Schemes the tracker routes; nothing in the tree adds one. */
    public static final java.util.HashSet<String> schemes = new java.util.HashSet<>();

    /** The title the page shows in its action bar, or null when it has none. */
    public static String getPageTitle(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            androidx.appcompat.app.ActionBar supportBar = ((AppCompatActivity) activity).getSupportActionBar();
            return supportBar != null && supportBar.getTitle() != null ? supportBar.getTitle().toString() : null;
        }
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null && actionBar.getTitle() != null) {
            return actionBar.getTitle().toString();
        }
        return null;
    }
}
