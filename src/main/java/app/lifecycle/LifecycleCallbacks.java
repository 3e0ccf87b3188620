package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import floatwindow.FloatWindowDefaults;
import floatwindow.FloatWindowSettings;

/**
 * Activity callbacks by kind; kind 1 keeps the float window's count of started activities
 * (FloatWindowDefaults.DEFAULTS.count): up on start, down on stop; the float window then shows or hides to match.
 */
public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final int kind;

    public LifecycleCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (kind == 1) {
            FloatWindowSettings settings = FloatWindowDefaults.DEFAULTS;
            settings.count++;
            FloatWindowSettings.refreshVisibility();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (kind == 1) {
            FloatWindowSettings settings = FloatWindowDefaults.DEFAULTS;
            settings.count--;
            FloatWindowSettings.refreshVisibility();
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
