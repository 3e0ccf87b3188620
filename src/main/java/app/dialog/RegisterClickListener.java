/*
 * Runs when Continue is pressed in the connect dialog. It saves the report id, scheme and a true
 * status flag to RadarHelper preferences, starts FloatMonkService, builds and starts a ReportTask
 * session, and registers DialogUtils.listener with the float-window listeners. It then relaunches
 * the app through DialogUtils.startLaunchActivity.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import app.stats.LiveEngineWrapper;
import app.stats.WindowUtils;

import app.tasks.RadarHelper;

import app.view.ReportTask;

import app.push.Wrapper;

import floatwindow.FloatWindowDefaults;

import com.talvetra.cydeza.android.sdk.floatwindow.service.FloatMonkService;

import java.util.concurrent.CopyOnWriteArrayList;

public final class RegisterClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final String reportId;
    public final String scheme;

    public RegisterClickListener(Activity activity, String reportId, String scheme) {
        this.activity = activity;
        this.reportId = reportId;
        this.scheme = scheme;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity activity = this.activity;
        // RadarHelper.getInstance is called before each use of RadarHelper's statics; keep that
        // pairing when reordering these lines.
        RadarHelper.getInstance(activity);
        RadarHelper.saveString("report_id", this.reportId);
        RadarHelper.getInstance(activity);
        RadarHelper.saveString("scheme", this.scheme);
        RadarHelper.getInstance(activity);
        RadarHelper.prefsEditor.putBoolean("status", true);
        // commit writes synchronously, so the status flag is stored before the service starts.
        RadarHelper.prefsEditor.commit();
        Context applicationContext = activity.getApplicationContext();
        applicationContext.startService(new Intent(applicationContext, FloatMonkService.class));
        LiveEngineWrapper engine = LiveEngineWrapper.getInstance();
        String reportId = this.reportId;
        String str = this.scheme;
        try {
            String packageName = activity.getApplicationContext().getPackageName();
            // 128 is PackageManager.GET_META_DATA; without it, metaData comes back null.
            Bundle bundle = activity.getApplicationContext().getPackageManager().getApplicationInfo(packageName, 128).metaData;
            if (bundle == null) {
                bundle = new Bundle();
            }
            String string = bundle.getString("com.sensorsdata.analytics.android.ResourcePackageName");
            if (string == null) {
                // Falls back to the activity's package when the manifest gives no resource package
                // name.
                string = activity.getPackageName();
            }
            // The Wrapper is created once and reused by later sessions.
            if (((Wrapper) engine.target) == null) {
                Wrapper obj = new Wrapper(3, false);
                obj.value = null;
                engine.target = obj;
            }
            // A new session replaces any earlier one in the static field. A failure anywhere in
            // this block is only logged, and the steps below still run.
            LiveEngineWrapper.session = new ReportTask(activity, string, reportId, (Wrapper) engine.target, str);
            LiveEngineWrapper.session.start();
        } catch (Exception e) {
            WindowUtils.logException(e);
        }
        CopyOnWriteArrayList copyOnWriteArrayList = FloatWindowDefaults.DEFAULTS.listeners;
        if (copyOnWriteArrayList != null) {
            // The contains check keeps repeated clicks from adding duplicate entries.
            if (!copyOnWriteArrayList.contains(DialogUtils.listener)) {
                FloatWindowDefaults.DEFAULTS.listeners.add(DialogUtils.listener);
            }
        }
        DialogUtils.startLaunchActivity(activity);
    }
}
