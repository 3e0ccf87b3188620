package app.stats;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.DialogUtils;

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

    /** Whether the app holds the permission. */
    public static boolean hasPermission(Activity activity, String permission) {
        return activity.checkSelfPermission(permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Routes a visual-debug deeplink that SchemeActivity received: a link with a reportId opens the
     * connect dialog (host "validate": only registers this device for that report); any other link
     * goes on to the launch activity.
     */
    public static void dispatch(Activity activity, Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        String reportId = uri == null ? null : uri.getQueryParameter("reportId");
        if (TextUtils.isEmpty(reportId)) {
            DialogUtils.startLaunchActivity(activity);
        } else if ("validate".equals(uri.getHost())) {
            DialogUtils.validateDevice(activity, reportId, uri.getScheme());
        } else {
            DialogUtils.showConnectDialog(activity, reportId, uri.getScheme());
        }
    }
}
