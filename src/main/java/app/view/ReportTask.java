package app.view;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.analytics2.ActivityLifecycleListener;
import app.bridge4.BridgeRegistry;
import app.bridge4.ReportApi;
import app.bridge4.StatEvents;
import app.push.Wrapper;
import app.stats.ResultCallback;
import app.stats.WindowUtils;
import app.tasks.ReportPoller;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * A visual-debug session, started from the connect dialog (RegisterClickListener) and stopped by
 * LiveEngineWrapper.stopSession: while it runs, the page in front and the ids of its views go to
 * the ReportApi schema url once a second, tagged with the report id and scheme. A page that has
 * not changed since the last send (state.value) is not sent again.
 */
public final class ReportTask {
    public final Activity activity;
    public final String resourcePackage;
    public final String reportId;
    public final Wrapper state;
    public final String scheme;
    public final ReportHandler handler = new ReportHandler(this);
    public final ActivityLifecycleListener lifecycleCallbacks = new ActivityLifecycleListener();
    public ReportPoller poller;
    public Activity current;

    public ReportTask(Activity activity, String resourcePackage, String reportId, Wrapper state, String scheme) {
        this.activity = activity;
        this.resourcePackage = resourcePackage;
        this.reportId = reportId;
        this.state = state;
        this.scheme = scheme;
        lifecycleCallbacks.listeners.add(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity a) { current = a; }
            @Override public void onActivityPaused(Activity a) { if (current == a) current = null; }
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    public void start() {
        ((Application) activity.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        poller = new ReportPoller();
        poller.start();
        handler.sendEmptyMessage(1);
    }

    /** Runs on the main thread; the send itself goes to the poller's thread. */
    public void report() {
        Activity page = current;
        if (page == null || page.getWindow() == null) {
            return;
        }
        JSONArray views = new JSONArray();
        collectViewIds(page.getWindow().getDecorView(), views);
        String snapshot = page.getClass().getName() + views;
        if (snapshot.equals(state.value)) {
            return;
        }
        state.value = snapshot;
        final HashMap<String, String> params = new HashMap<>();
        params.put("reportId", reportId);
        params.put("scheme", scheme);
        params.put("packageName", resourcePackage);
        params.put("page", page.getClass().getName());
        params.put("views", views.toString());
        poller.post(() -> {
            ReportApi api = (ReportApi) BridgeRegistry.getBridge(ReportApi.class);
            if (api == null || TextUtils.isEmpty(api.saveSchemaUrl())) {
                WindowUtils.logException(new IllegalStateException("no ReportApi schema url"));
                return;
            }
            api.post(api.saveSchemaUrl(), params, new ResultCallback() {
                @Override
                public void onSuccess(String value) {
                    WindowUtils.logDebug("MAT.ReportTask", "report ok");
                }

                @Override
                public void onError(String value) {
                    WindowUtils.logDebug("MAT.ReportTask", "report failed: " + value);
                }
            });
        });
    }

    private static void collectViewIds(View view, JSONArray out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() != View.NO_ID) {
            String id = StatEvents.getViewId(view);
            if (!TextUtils.isEmpty(id)) {
                out.put(id);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectViewIds(group.getChildAt(i), out);
            }
        }
    }
}
