/*
 * Base activity that adds shared behaviour on top of BaseToolbarActivity: PageRouter
 * enterPage/leavePage calls, a weak-reference cache for findViewById, one tracked dialog, a
 * multi-touch filter, widening of location-permission results and night-mode handling. onCreate
 * and onStart take a snapshot of the Configuration and its uiMode. onConfigurationChanged
 * recreates the page when uiMode differs, while onResume after a pause writes the old uiMode back
 * into the resources. Every startActivityForResult overload declared here funnels into the
 * four-argument one, which sets KEY_FROM unless the intent already has it. onDestroy marks the
 * activity destroyed, cancels the dialog and drops its SparseCache entry.
 */
package com.talvetra.framework.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galravan.mdlog.MDLog;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.cache2.PVPageProvider;
import app.cache2.PVPage;
import logging.LogFactory;
import analytics.EventParam;
import app.common.PageRouter;
import app.common.Page;
import app.common.ResultCodes;
import app.common.EmptyValue;
import app.cache.SparseCache;
import app.cache.TaskHolder;
import app.util3.AppUtils;
import app.permission.PermissionHelper;

public class BaseActivity
        extends BaseToolbarActivity implements PVPageProvider
{
    public static final String KEY_SOURCE_DATA = "KEY_SOURCE_DATA";
    public static final String KEY_SOURCE_EXTRA = "KEY_SOURCE_EXTRA";
    public static final String KEY_WEB_SOURCE = "KEY_WEB_SOURCE";
    public static final String KEY_FROM = "afrom";
    public static final String KEY_FROM_DATA = "afromname";
    boolean mIsInitialized;
    /**
     * True between onResume and onPause; read by isForeground().
     */
    private boolean mIsForeground;
    protected BaseHandler baseHandler = new BaseHandler(this);
    /**
     * Set at the start of onDestroy; from then on isFinishing() and isDestroyed() both return
     * true.
     */
    private boolean destroyed;
    /**
     * Has an effect only on Huawei devices at API 28 or later; see dispatchTouchEvent.
     */
    private boolean multiTouchDisabled;
    /**
     * Maps resource ids to weakly held views, so a lookup can skip the view-tree search while the
     * view is still alive.
     */
    private HashMap<Integer, WeakReference<View>> viewCache = new HashMap<>();
    /**
     * Starts as "" but onCreate replaces it with the launching intent's KEY_FROM extra, which is
     * null when the extra is absent.
     */
    private String from = "";
    /**
     * The single dialog this activity tracks; showDialog closes the previous one before replacing
     * it.
     */
    private Dialog dialog;
    /**
     * Copy of the resources' configuration taken in onCreate and onStart; onResume compares its
     * uiMode to spot a change made while paused.
     */
    private Configuration configuration;
    /**
     * Last accepted uiMode; onConfigurationChanged recreates the page when the current value
     * differs.
     */
    private int uiMode;
    /**
     * Set by onPause so that onResume compares configurations only after a real pause, not on the
     * first resume.
     */
    private boolean hasPause = false;
    private boolean needRecreate = false;

    @Override
    public boolean isContainer() {
        return false;
    }

    public void setImmersiveStatusBar(boolean isInit) {

    }

    @NonNull
    public Page getBehavior() {
        // Uses the runtime class name, so each subclass is reported under its own name without
        // overriding.
        return AppUtils.buildItem(getClass().getName(), EmptyValue.FIRST);
    }

    public void clearCache()
    {
        this.viewCache.clear();
    }

    public synchronized void closeDialog()
    {
        try
        {
            // Nothing happens while finishing, and the reference is then kept; an exception from
            // dismiss is only logged.
            if ((this.dialog != null) && (this.dialog.isShowing()) && (!isFinishing()))
            {
                this.dialog.dismiss();
                this.dialog = null;
            }
            return;
        }
        catch (Throwable localThrowable)
        {
            MDLog.printErrStackTrace("BaseActivity", localThrowable);
        }
    }

    public boolean customLocationPermission()
    {
        return false;
    }

    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
    {
        // With the filter on, an event with more than one pointer returns false without being
        // dispatched. For example, a two-finger pinch has getPointerCount() == 2 and never reaches
        // the views.
        if ((this.multiTouchDisabled) && (Build.VERSION.SDK_INT >= 28) && ("huawei".equalsIgnoreCase(Build.MANUFACTURER))) {
            return (paramMotionEvent.getPointerCount() == 1) && (super.dispatchTouchEvent(paramMotionEvent));
        }
        return super.dispatchTouchEvent(paramMotionEvent);
    }

    public View findViewById(int resId)
    {
        View localView;
        // A reference cleared by garbage collection gives null from get(), so the lookup falls
        // through to super.
        if (this.viewCache.get(Integer.valueOf(resId)) != null) {
            localView = (View)((WeakReference)this.viewCache.get(Integer.valueOf(resId))).get();
        } else {
            localView = null;
        }
        if (localView == null)
        {
            localView = super.findViewById(resId);
            // ViewStubs are not cached because inflating one replaces it in the hierarchy. A null
            // result is still wrapped; its get() is null, so the next call searches again.
            if (!(localView instanceof ViewStub)) {
                this.viewCache.put(Integer.valueOf(resId), new WeakReference(localView));
            }
        }
        return localView;
    }

    public void finish()
    {
        // The step record is removed before super.finish(), so it goes even if finishing throws;
        // such exceptions are logged, not rethrown.
        StepChainLifecycleCallbacks.removeActivityStep(this);
        try
        {
            super.finish();
            return;
        }
        catch (Exception localException)
        {
            MDLog.printErrStackTrace("COMMON", localException);
        }
    }

    public View.OnClickListener getBackListener()
    {
        return new BackClickListener(this);
    }

    @Nullable
    @Override
    public PVPage getPVPage() {
        return new PVPage(this.getClass().getSimpleName());
    }

    public String getExtraInfo()
    {
        return null;
    }

    public String getFrom()
    {
        return this.from;
    }

    public String getFromExtraStr()
    {
        return "";
    }

    @Nullable
    public Map<String, String> getPVExtra()
    {
        return null;
    }

    public Dialog getShowingDialog()
    {
        if (isDialogShowing()) {
            return this.dialog;
        }
        return null;
    }

    public Object getTaskTag()
    {
        // Class name plus the hex hash, e.g. "com.x.MainActivity@1a2b3c", which keeps two
        // instances of one activity apart.
        return getClass().getName() + "@" + Integer.toHexString(hashCode());
    }

    public boolean isCustomLifecycle() {
        return false;
    }

    public boolean isShowBack() {
        return true;
    }

    public boolean isDestroyed()
    {
        // True as soon as finishing starts or onDestroy has begun, not only once destruction is
        // complete.
        return (isFinishing()) || (this.destroyed);
    }

    public boolean isDialogShowing()
    {
        return (this.dialog != null) && (this.dialog.isShowing()) && (!isFinishing());
    }

    public boolean isFinishing()
    {
        // Including the destroyed flag means code that checks isFinishing also stops once
        // onDestroy has started.
        return super.isFinishing() || this.destroyed;
    }

    public boolean isForeground()
    {
        return this.mIsForeground;
    }

    public final boolean isInitialized()
    {
        return this.mIsInitialized;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed()
    {
        try
        {
            // An IllegalStateException from super, such as a fragment pop after state was saved,
            // is swallowed.
            super.onBackPressed();
            return;
        }
        catch (IllegalStateException localIllegalStateException) {}
    }

    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Read after super has run, so it holds the resources' current uiMode and is used only for
        // logging.
        int oldUiMode = getResources().getConfiguration().uiMode;

        Log.d("NightModeHelper", "onConfigurationChanged:" + getClass().getName() + "  " + oldUiMode);
        // Compared with the field saved in onCreate, onStart or the last recreation; a
        // light-to-dark switch changes uiMode and leads to an uploaded record and then recreate().
        if (getResources().getConfiguration().uiMode != uiMode) {
            Log.d("NightModeHelper", "onConfigurationChanged:" + getClass().getName() + "  recreatePage");
            String content = "onConfigurationChanged:" + getClass().getName() + "  " + oldUiMode;
            LogFactory.BusinessLog record = LogFactory.create("momo-basic");
            record.setLogKey("NightModeHelper");
            record.addParam(EventParam.info(content));
            record.upload();
            // The field is updated before recreate() so that a repeated callback with the same
            // mode does not recreate again.
            uiMode = getResources().getConfiguration().uiMode;
            recreate();
            // Subclasses get this hook on the current instance, right after the recreate()
            // request.
            onPageRecreate();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIsInitialized = false;
        try {
            from = getIntent().getStringExtra(KEY_FROM);
            PageRouter.enterPage(getBehavior());
            int resultCode = ResultCodes.SUCCESS;
        } catch (Exception e) {
            // Any failure in reading the extra or entering the page goes to
            // PageRouter.errorHandler, and the configuration snapshot below still runs.
            PageRouter.errorHandler.invoke(e);
        }

        // A copy is taken so that later changes to the resources' configuration leave the snapshot
        // unchanged.
        configuration = new Configuration(getResources().getConfiguration());
        uiMode = getResources().getConfiguration().uiMode;
        hasPause = false;
    }

    public void onDestroy() {
        destroyed = true;
        if (this.dialog != null) {
            if (this.dialog.isShowing())
            {
                // A showing dialog is cancelled, which also runs its cancel listener, before
                // super.onDestroy so its window does not outlive the activity; a hidden one is
                // just dropped.
                this.dialog.cancel();
                this.dialog = null;
            }
            this.dialog = null;
        }
        super.onDestroy();
        // 移除当前页面在缓存中的记录
        int hashCode = this.hashCode();
        // Removes this activity's entry, keyed by hashCode(), from the shared SparseCache.
        SparseArray cache = SparseCache.cache;
        TaskHolder holder = (TaskHolder) cache.get(hashCode);
        cache.delete(hashCode);
    }

    public void onPause() {
        super.onPause();
        hasPause = true;
        mIsForeground = false;
    }

    public void onPageRecreate() {

    }

    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        View view = getWindow().findViewById(android.R.id.content);
        // Posting to the content view delays the runnable until the creation callbacks now running
        // have returned.
        view.post(new ActionRunnable(this, 8));
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 请求中含精确定位权限时，只要有一项授权成功，就视为全部授权
        if (!customLocationPermission() && permissions.length > 1) {
            // Applies only when subclasses have not taken over location handling and more than one
            // permission was requested. For example, FINE and COARSE with results DENIED and
            // GRANTED become GRANTED and GRANTED, changed in place in grantResults.
            for (String s : permissions) {
                if ("android.permission.ACCESS_FINE_LOCATION".equals(s)) {
                    for (int i : grantResults) {
                        if (i == PackageManager.PERMISSION_GRANTED) {
                            Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
                            break;
                        }
                    }
                    // The scan stops at the first fine-location entry, whether or not anything was
                    // granted.
                    break;
                }
            }
        }
        // Receives the grantResults array, which the code above may have rewritten.
        PermissionHelper.Companion.getHelper().onPermissionsResult(permissions, grantResults, this);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            // Failures while restoring state are logged instead of crashing.
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Throwable e)
        {
            MDLog.printErrStackTrace("BaseActivity", e);
        }
    }

    public void onResume() {
        // Runs only after a pause and with a snapshot present. If the system uiMode changed in the
        // meantime, the resources are rewritten to keep the old uiMode, so the page stays in its
        // current mode.
        if (configuration != null && hasPause) {
            if (configuration.uiMode != getResources().getConfiguration().uiMode) {
                String content = getClass().getName() + "updateConfiguration"
                        + " \noldConfiguration:" + configuration.hashCode()
                        + "  oldConfiguration uiMode:" + configuration.uiMode
                        + "\nnewConfiguration:" + getResources().getConfiguration().hashCode()
                        + "  newConfiguration uiMode:" + getResources().getConfiguration().uiMode;
                LogFactory.BusinessLog record = LogFactory.create("momo-basic");
                record.setLogKey("NightModeHelper");
                record.addParam(EventParam.info(content));
                record.upload();

                int oldUiMode = configuration.uiMode;
                // Built from the old snapshot before it is overwritten; only its display metrics
                // are used.
                Context context = createConfigurationContext(configuration);
                configuration.setTo(getResources().getConfiguration());
                // Everything else follows the current configuration and only uiMode is rolled
                // back. For example, a light-mode snapshot keeps the resources in light mode after
                // the system switched to night.
                configuration.uiMode = oldUiMode;
                getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
                Log.d("NightModeHelper", getClass().getName() + " updateConfiguration");
            }
        }

        // The resources are adjusted before super.onResume, so fragments and subclasses resume
        // with the restored values.
        super.onResume();
        mIsForeground = true;

        try {
            // PageRouter failures go to its errorHandler instead of being thrown.
            PageRouter.leavePage(getBehavior());
        } catch (Exception e) {
            PageRouter.errorHandler.invoke(e);
        }
    }

    public void onResumeFragments() {
        super.onResumeFragments();
    }

    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
        }catch (Throwable e) {
            MDLog.printErrStackTrace("BaseActivity", e);
        }
    }

    public void onStart() {
        super.onStart();
        // Because onStart takes a new snapshot, the rollback in onResume happens only when the
        // activity was paused without being stopped.
        configuration = new Configuration(getResources().getConfiguration());
        uiMode = getResources().getConfiguration().uiMode;
    }

    public void onStop() {
        super.onStop();
    }

    public void onViewInitialized() {
    }

    public BaseActivity thisActivity()
    {
        return this;
    }

    public View removeCachedView(int resId)
    {
        // Returns the view only while it is still reachable; a cleared reference gives null, as a
        // missing entry does.
        WeakReference localWeakReference = (WeakReference)this.viewCache.remove(Integer.valueOf(resId));
        if (localWeakReference != null) {
            return (View)localWeakReference.get();
        }
        return null;
    }

    public void setMultiTouchDisabled(boolean paramBoolean)
    {
        this.multiTouchDisabled = paramBoolean;
    }

    public synchronized void showDialog(Dialog paramDialog)
    {
        // Closing first means at most one tracked dialog at a time. The new dialog is stored even
        // when finishing prevents showing it, and show failures are swallowed.
        closeDialog();
        this.dialog = paramDialog;
        try
        {
            if (!isFinishing()) {
                paramDialog.show();
            }
            return;
        }
        catch (Throwable localThrowable) {}
    }

    public final void startActivity(Intent paramIntent, String pageName) {
        // A request code of -1 means no result comes back, as with a plain startActivity.
        startActivityForResult(paramIntent, -1, pageName);
    }

    public final void startActivityForResult(Intent paramIntent, int paramInt)
    {
        startActivityForResult(paramIntent, paramInt, null, getClass().getName());
    }

    public void startActivityForResult(Intent paramIntent, int paramInt, String pageName)
    {
        startActivityForResult(paramIntent, paramInt, null, pageName);
    }

    public void startActivityFromFragment(Fragment fragment, Intent paramIntent, int paramInt)
    {
        // Unlike the other launches, this overwrites any existing KEY_FROM with the fragment's
        // class name and adds no getFromExtraStr() suffix.
        paramIntent.putExtra(KEY_FROM, fragment.getClass().getName());
        super.startActivityFromFragment(fragment, paramIntent, paramInt);
    }

    public void unregisterReceiver(BroadcastReceiver paramBroadcastReceiver)
    {
        // A null receiver is ignored, and failures such as one that was never registered are
        // logged rather than thrown.
        if (paramBroadcastReceiver != null) {
            try
            {
                super.unregisterReceiver(paramBroadcastReceiver);
            }
            catch (Exception localException)
            {
                MDLog.printErrStackTrace("BaseActivity", localException);
            }
        }
    }

    @Override
    public final void startActivityForResult(final Intent intent, final int requestCode, final Bundle options) {
        // Because this final override catches the platform's three-argument call, launches from
        // the framework and libraries also get a source tag from the class name.
        startActivityForResult(intent, requestCode, options, getClass().getName());
    }

    @SuppressLint("NewApi")
    public void startActivityForResult(Intent intent, int requestCode, Bundle options, String pageName) {
        StringBuilder sb = new StringBuilder();
        // A null or empty page name falls back to the class name, and the getFromExtraStr() suffix
        // is appended; e.g. "Feed" with "#tab2" gives "Feed#tab2".
        if (TextUtils.isEmpty(pageName)) {
            sb.append(getClass().getName());
        } else {
            sb.append(pageName);
        }
        sb.append(getFromExtraStr());
        String from = sb.toString();
        // A non-empty KEY_FROM already on the intent is kept, so a caller's explicit source takes
        // priority over this default.
        if (TextUtils.isEmpty(intent.getStringExtra(KEY_FROM))) {
            intent.putExtra(KEY_FROM, from);
        }
        super.startActivityForResult(intent, requestCode, options);
    }
}
