package app.analytics2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/** Hands each activity lifecycle call on to the page listeners registered in listeners. */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    public final Set<Object> listeners = new HashSet<>();

    private Application.ActivityLifecycleCallbacks[] targets() {
        Set<Application.ActivityLifecycleCallbacks> out = new HashSet<>();
        for (Object listener : listeners) {
            if (listener instanceof Application.ActivityLifecycleCallbacks) out.add((Application.ActivityLifecycleCallbacks) listener);
        }
        return out.toArray(new Application.ActivityLifecycleCallbacks[0]);
    }

    @Override public void onActivityCreated(Activity a, Bundle b) { for (Application.ActivityLifecycleCallbacks t : targets()) t.onActivityCreated(a, b); }
    @Override public void onActivityStarted(Activity a) { for (Application.ActivityLifecycleCallbacks t : targets()) t.onActivityStarted(a); }
    @Override public void onActivityResumed(Activity a) { for (Application.ActivityLifecycleCallbacks t : targets()) t.onActivityResumed(a); }
    @Override public void onActivityPaused(Activity a) { for (Application.ActivityLifecycleCallbacks t : targets()) t.onActivityPaused(a); }
    @Override public void onActivityStopped(Activity a) { for (Application.ActivityLifecycleCallbacks t : targets()) t.onActivityStopped(a); }
    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { for (Application.ActivityLifecycleCallbacks t : targets()) t.onActivitySaveInstanceState(a, b); }
    @Override public void onActivityDestroyed(Activity a) { for (Application.ActivityLifecycleCallbacks t : targets()) t.onActivityDestroyed(a); }
}
