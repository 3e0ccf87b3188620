package app.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import app.report3.CydeZaApi;
import app.stats.ScreenNameHelper;
import app.stats.WindowUtils;

/**
 * The tracker's page listener: while auto-tracking is on, a shown activity sends a page view and a
 * paused one a page disappear, under the activity's screen properties. The activity's identity is the
 * page id that pairs the two, so the disappear carries the time shown.
 */
public final class ActivityCallbackListener implements Application.ActivityLifecycleCallbacks {
    public final CydeZaApi api;
    public final Context context;

    public ActivityCallbackListener(CydeZaApi api, Context context) {
        this.api = api;
        this.context = context;
    }

    private JSONObject pageOf(Activity activity) {
        if (!api.isAutoTrackEnabled() || !api.shouldTrackClass(activity.getClass())) {
            return null;
        }
        try {
            return ScreenNameHelper.buildScreenProperties(activity);
        } catch (Exception e) {
            WindowUtils.logException(e);
            return null;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        JSONObject page = pageOf(activity);
        if (page != null) {
            api.trackPageView(page, System.identityHashCode(activity));
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        JSONObject page = pageOf(activity);
        if (page != null) {
            api.trackPageDisappear(page, System.identityHashCode(activity));
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
