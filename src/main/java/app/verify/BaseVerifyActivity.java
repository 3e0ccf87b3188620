/*
 * Base Activity for the verification screens that ties each instance into a shared activity list,
 * the VerifySession and event recording. onCreate registers the session context and status bar
 * style, and immediately finishes a copy recreated from saved state when the language is
 * unchanged. onDestroy clears the MultiLangManager caches once the list is empty. Permissions work
 * in two steps: requestRequiredPermissions reports and asks for whatever getMissingPermissions
 * finds. onRequestPermissionsResult then records the outcome and hands the still-missing list to
 * onMissingPermissions.
 */
package app.verify;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.log.RecordService;

import java.util.ArrayList;
import java.util.Set;

import app.config4.VerifySession;
import app.face.LanguageUtils;
import app.face.MultiLangManager;
import app.ui.UiUtils;
import app.util2.TaskUtils;
import verify.AtType;

// Base activity for face liveness verification flow
// Handles session language tracking (sessionId)
// Manages requestRequiredPermissions() check
// Implements status bar styling via UiUtils.setStatusBarStyle
public abstract class BaseVerifyActivity extends Activity {

    // Language identifier recorded when the first activity was created
    public static String sessionId = "";

    // Status bar flag passed to UiUtils.setStatusBarStyle
    public boolean showStatusBar = true;
    
    // Status bar flag passed to UiUtils.setStatusBarStyle
    public boolean lightNavBar = false;

    // Read from VerifySession and passed to UiUtils.setStatusBarStyle
    public final boolean immersive = VerifySession.getInstance().debugMode;

    /**
     * Only a constructor that runs while sessionId is empty records the language; later instances
     * keep it, so onCreate can compare it with the current language.
     */
    public BaseVerifyActivity() {
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = LanguageUtils.getCurrentLanguage();
        }
    }

    public static Bundle getExtrasFromIntent(Intent intent) {
        // Merges the query parameters of the intent's data URI into its extras
        if (intent != null) {
            Bundle ex = intent.getExtras();
            if (ex != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    Set<String> keys = uri.getQueryParameterNames();
                    // Query values overwrite extras with the same key, because putString replaces
                    // them. For example, extras {a=1} with data ?a=2&b=3 give {a=2, b=3}.
                    if (keys != null && keys.size() > 0) {
                        for (String k : keys) {
                            if (k != null) {
                                ex.putString(k, uri.getQueryParameter(k));
                            }
                        }
                    }
                }
                return ex;
            } else {
                // Without extras, a bundle is built from the query parameters alone
                Uri data = intent.getData();
                if (data != null) {
                    Set<String> names = data.getQueryParameterNames();
                    // A URI without query parameters yields null rather than an empty bundle, just
                    // as a null intent or missing data does.
                    if (names != null && names.size() > 0) {
                        Bundle bundle = new Bundle();
                        for (String item : names) {
                            if (item != null) {
                                String value = data.getQueryParameter(item);
                                bundle.putString(item, value);
                            }
                        }
                        return bundle;
                    }
                }
            }
        }
        return null;
    }

    // Check if all required permissions are granted
    // Determines required permissions based on implementation flags (camera, audio)
    // Requests missing permissions via requestPermissions() and logs the event
    // Returns true if all permissions are granted, false otherwise
    public boolean requestRequiredPermissions() {
        int deviceVersion = Build.VERSION.SDK_INT;
        ArrayList<String> missing = getMissingPermissions();
        // Copy handed to the permission listeners
        ArrayList<String> permCallbacks = new ArrayList<>();
        // Listeners receive their own copy, so changes they make to it do not alter the array
        // passed to requestPermissions below.
        permCallbacks.addAll(missing);
        if (missing.size() > 0) {
            RecordService.getInstance().recordEvent(
                    2,
                    "androidPermission",
                    "status", "permissions not granted, left size=" + missing.size(),
                    "android_sdk", String.valueOf(deviceVersion));
            // --- send permissions notify callback
            String tag = "FACE";
            // Tag precedence: a wish config wins over an OCR action, and FACE is the fallback when
            // neither applies.
            if (VerifySession.getInstance().wishConfig != null) {
                tag = "WISH";
            } else if (VerifySession.getInstance().hasOcrAction()) {
                tag = "OCR";
            }
            IDTUIListener uiListener = VerifySession.getInstance().uiListener;
            boolean handled = false;
            if (uiListener != null) {
                handled = uiListener.onPermissionRequest(this, permCallbacks, tag);
            }
            // The event pool is told only when there is no UI listener or the listener returns
            // false.
            if (!handled) {
                VerifySession.getInstance().eventPool.onPermissionRequest(this, permCallbacks, tag);
            }
            // Request code 1024 is the one onRequestPermissionsResult checks. This method returns
            // false right away, and the user's answer arrives later through that callback.
            requestPermissions(missing.toArray(new String[0]), 1024);
            return false;
        }
        return true;
    }

    /**
     * Check permission.
     *
     * @return the required permissions that are not granted yet.
     */
    public final ArrayList<String> getMissingPermissions() {
        ArrayList<String> missing = new ArrayList<>();
        ArrayList<String> required = new ArrayList<>();
        // Camera is asked for by default and audio is not; subclasses change this by overriding
        // needsCameraPermission and needsAudioPermission.
        if (needsCameraPermission()) {
            required.add(Manifest.permission.CAMERA);
        }
        if (needsAudioPermission()) {
            required.add(Manifest.permission.RECORD_AUDIO);
        }
        
        // An empty required list gives an empty result, which requestRequiredPermissions treats as
        // all granted.
        for (String permission : required) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public boolean needsAudioPermission() {
        return false;
    }

    /**
     * Opens the system app details screen for this package, where the user can grant the
     * permissions by hand.
     */
    public final void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
        startActivity(intent);
    }

    public boolean needsCameraPermission() {
        return true;
    }

    @Override
    public final void finish() {
        super.finish();
        // Removes this activity from the tracker as soon as it finishes; onDestroy calls
        // unregister again for the same activity.
        AtType.ActivityTracker.unregister(this);
    }

    public void onMissingPermissions(ArrayList<String> missing) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VerifySession.getInstance().setContext(this);
        UiUtils.setStatusBarStyle(getWindow(), immersive, showStatusBar, lightNavBar);
        // The marker is only present in state written by onSaveInstanceState, so it identifies a
        // recreated activity.
        if (savedInstanceState != null) {
            String check = savedInstanceState.getString("FINISH_WITH_EXCEPTION");
            if (TextUtils.equals(check, "T")) {
                // With the language unchanged, the recreated screen records finishWithException,
                // flushes and closes. Returning here also keeps it out of the tracker list.
                if (sessionId.equals(LanguageUtils.getCurrentLanguage())) {
                    RecordService.getInstance().recordEvent(4, "finishWithException");
                    RecordService.getInstance().flush(false);
                    finish();
                    return;
                } else {
                    // After a language change the screen stays open and sessionId is extended. For
                    // example, "en" with current language "fr" becomes
                    // "enFINISH_WITH_EXCEPTIONfr".
                    sessionId = sessionId + "FINISH_WITH_EXCEPTION" + LanguageUtils.getCurrentLanguage();
                }
            }
        }
        // Each created activity joins the shared tracker list, which onDestroy uses to tell when
        // the last one is gone.
        AtType.ActivityTracker.activities.add(this);
        TaskUtils.idleCheckPaused = true;
        TaskUtils.rescheduleIdleCheck();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AtType.ActivityTracker.unregister(this);
        // The language caches are kept while any tracked activity remains; only the last one
        // destroyed clears them.
        if (AtType.ActivityTracker.activities.size() > 0) {
            return;
        }
        MultiLangManager.langCache = null;
        MultiLangManager.resources = null;
        MultiLangManager.remoteStrings = null;
    }

    @Override
    // Handle permission result callback
    // Re-checks permissions and records event based on grant status
    // Notifies caller of any missing permissions
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ArrayList<String> missing = getMissingPermissions();
        // "Granted" is recorded only for request code 1024 with nothing missing; any other request
        // code is logged as not granted. onMissingPermissions is called either way, with an empty
        // list on success.
        if (requestCode == 1024 && missing.size() <= 0) {
            RecordService.getInstance().recordEvent(4, "androidPermission", "status", "permissions granted, after user comfirm, enter sdk", "android_sdk", String.valueOf(Build.VERSION.SDK_INT));
        } else {
            RecordService.getInstance().recordEvent(4, "androidPermission", "status", "permissions not granted after user confirm, exit sdk", "android_sdk", String.valueOf(Build.VERSION.SDK_INT));
        }
        onMissingPermissions(missing);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        java.util.concurrent.CopyOnWriteArrayList<Activity> activities = AtType.ActivityTracker.activities;
        // The contains check keeps the list free of duplicates, since onCreate has already added
        // the activity on a normal start.
        if (!activities.contains(this)) {
            activities.add(this);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Marks the state so a recreated activity can detect it
        outState.putString("FINISH_WITH_EXCEPTION", "T");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Recorded events are flushed each time the activity stops, without waiting for onDestroy.
        RecordService.getInstance().flush(false);
    }
}
