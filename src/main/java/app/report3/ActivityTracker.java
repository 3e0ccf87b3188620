package app.report3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Follows the resumed page: the tracker reads the top activity and its window's root view from here. */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    private int decorViewHash;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return topActivity.get();
    }

    public int getDecorViewHash() {
        return decorViewHash;
    }

    public int getMainViewHash() {
        return decorViewHash;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
        if (activity.getWindow() != null) {
            decorViewHash = activity.getWindow().getDecorView().getRootView().hashCode();
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
