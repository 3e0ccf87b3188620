/*
 * Runs one of many small jobs on whatever thread executes it, and the kind value fixed at
 * construction chooses the job. Each branch reads its inputs from the untyped slots first and
 * second and casts them to the types it expects, so the constructor used must put the right
 * objects in the right slots for that kind. The jobs include web view script evaluation, locked
 * record writes, analytics service calls, task completion, splash view attachment, uploads and
 * downloads, performance record merging, push intent routing and a bounded task drain loop. Kinds
 * 15 and 20 delegate to the two private helpers, and any unmatched kind runs the default upload
 * bookkeeping branch.
 */
package app.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import app.push.core.DeviceIdUtils;

import app.business.BusinessConfig;

import app.stats.WindowUtils;

import com.galravan.mdlog.MDLog;
import com.veldavan.face.config.OSSConfig;
import com.veldavan.face.network.APICallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.measurement.d4;
import com.google.android.gms.internal.measurement.j4;
import com.google.android.gms.internal.measurement.m0_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.xiaomi.mipush.sdk.PushMessageHandler;

import app.connection.ConnectionHolder;

import app.analytics2.AdLoadHandler;
import app.analytics2.InstallReferrerService;
import app.analytics2.LogSink;
import app.analytics2.ConnectionWorker;
import app.analytics2.AppInstanceIdHolder;
import app.analytics2.AnalyticsLogger;
import app.analytics2.StorageState;
import app.analytics2.MeasurementSubsystem;
import app.analytics2.SessionIdHolder;
import app.analytics2.ConsentType;
import app.analytics2.ScreenInfo;
import app.analytics2.ConsentManager;
import app.analytics2.AppIdFetcher;
import app.analytics2.ResultCallable;

import app.channel2.TaskListenerHolder;
import app.channel2.ResultFuture;

import app.splash.SplashAdListener;
import app.task.KsSplashHolder;
import app.task.WebResourceTask;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

import app.threading.SessionKey;
import app.threading.SessionRegistry;
import app.threading.SessionManager;
import app.threading.SessionException;

import app.executors.DispatchModes;

import app.verify.ApiResultCallback;

import app.queue.ChannelQueue;

import app.media.MediaHost;

import app.channel3.LibraryEntry;

import app.coroutines.CoroutineLaunchers;
import app.coroutines.Dispatcher;
import app.coroutines.limit.LimitedQueue;

import app.push.message.PushContextHolder;
import app.push.message.PushMessage;
import app.push.message.PushReceiver;

import app.push.util.PrefStore;
import app.push.util.FileUtils2;
import app.push.Wrapper;
import app.push.AppContext2;
import app.push.PushHelper;
import app.push.TinyDataItem;
import app.push.util.EventUploadTask;
import app.push.util.PerfUploadTask;
import app.push.util.Scheduler;
import app.push.EventReporter;

import app.record.FileReader2;
import app.record.RecordPrefStore;

import app.diag.DiagLog;
import app.diag.WakeupHelper;

import app.log.PushLog;

import app.component.ComponentBase;

import app.common.StateChecks;
import app.common.AccountAccessor;

import app.tasks.TaskSlot;
import app.tasks.TaskEvent;

import app.scheduling.TaskHost;

import app.result.PendingResult;

import app.splashview.SplashViewBinder;

import app.filter.FilterPipeline;

import app.live.CameraController;
import app.live.actions.FilterAction;

import app.apiclient.ApiClient;

import app.apimanager.ApiManager;
import app.apimanager.ApiKey;
import app.apimanager.ClientConnection;

import app.download.Downloader;
import app.download.http.HttpDownloader;
import app.download.manager.DownloadManager;

import app.storage.CacheDirs;

import app.naming.FileNames;

import app.filecheck.FileValidator;

import app.upload.UploadItem;
import app.upload.UploadListener;
import app.upload.jobs.UploadJob;

import app.network.NetworkGateway;

import app.perf.PerfBuffer;
import app.perf.PerfFlushTask;
import app.perf.model.PerfRecord;
import app.perf.keys.PerfKeys;

/**
 * The same instance can be run more than once, because kind 24 overwrites first and hands this
 * object back to a dispatcher.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run; it is final, so an instance always runs the same branch.
     */
    public final int kind;
    /**
     * Mutable input slot whose type depends on kind; kind 24 replaces it with each task it polls.
     */
    public Object first;
    /**
     * Second input slot, usually the owner or target object the branch acts on; its type also
     * depends on kind.
     */
    public Object second;

    /**
     * Leaves both slots null, so a caller must assign first and second before run for any kind
     * that reads them.
     */
    public TaskRunner(int i) {
        this.kind = i;
    }

    /**
     * Closes a session for the connection holder in first, using the SessionManager in second. It
     * verifies the holder's lifecycle, then takes the holder's lock before the manager's monitor,
     * so other code that takes both in the opposite order could deadlock with it.
     */
    private final void handleSessionClose() {
        ConnectionHolder holder = (ConnectionHolder) this.first;
        holder.lifecycle.verify();
        synchronized (holder.lock) {
            synchronized ((SessionManager) this.second) {
                SessionRegistry registry = ((SessionManager) this.second).registry;
                ConnectionHolder connectionHolder = (ConnectionHolder) this.first;
                // The lookup key pairs this holder with the default dispatch mode, so only a
                // registration made under that mode triggers the failure callback.
                SessionKey sessionKey = new SessionKey(connectionHolder, DispatchModes.DEFAULT);
                if (registry.sessionKeys.contains(sessionKey)) {
                    SessionManager manager = (SessionManager) this.second;
                    ConnectionHolder target = (ConnectionHolder) this.first;
                    try {
                        // Any throwable from onFailure is rethrown as SessionException, and that
                        // skips the release below while both monitors are still exited normally.
                        target.onFailure(manager.failure, 5);
                    } catch (Throwable th) {
                        throw new SessionException(th);
                    }
                }
                ((SessionManager) this.second).release();
            }
        }
    }

    /**
     * Checks the record store for pending records. A non-empty name in second with no pending file
     * returns at once, while an empty or null second skips that check. The loop then peeks at most
     * four times and stops as soon as the store is empty, the peek fails, or the peeked name has
     * no pending file.
     */
    private final void retryPendingRecords() {
        if (!TextUtils.isEmpty((String) this.second)
                && !FileReader2.hasPendingFile((Context) this.first, (String) this.second)) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            Context context = (Context) this.first;
            String str = null;
            // The peek holds the RecordPrefStore class lock, so it cannot interleave with other
            // code synchronized on that class. A null context leaves str null and ends the loop.
            synchronized (RecordPrefStore.class) {
                DiagLog.logDebug("RecordPref", "stat peek");
                if (context != null) {
                    Wrapper wrapper = RecordPrefStore.get(context);
                    if (!((LinkedHashMap) wrapper.value).isEmpty()) {
                        try {
                            // Takes the value of the first entry in the LinkedHashMap's insertion
                            // order. A failure is logged and leaves str null.
                            str = (String) ((Map.Entry) ((LinkedHashMap) wrapper.value).entrySet().iterator().next()).getValue();
                        } catch (Throwable th) {
                            DiagLog.logThrowable(th);
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(str) || !FileReader2.hasPendingFile((Context) this.first, str)) {
                return;
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Evaluates the script string in second on the web view in first and sends the
                // result to a ScriptResultCallback of kind 0. WebView calls like this one must run
                // on the web view's UI thread.
                ScriptResultCallback callback = new ScriptResultCallback(0);
                ((WebView) this.first).evaluateJavascript((String) this.second, callback);
                return;
            }
            case 1:
                // Tiny-data writes are serialized across processes through a file lock.
                synchronized (DeviceIdUtils.LOCK) {
                    RandomAccessFile randomAccessFile = null;
                    FileLock fileLock = null;
                    try {
                        // The lock file is in the app's private files directory, so every process
                        // of the app contends on the same file. ensureFile creates it before it is
                        // opened read-write.
                        File file = new File(((Context) this.first).getFilesDir(), "tiny_data.lock");
                        FileUtils2.ensureFile(file);
                        randomAccessFile = new RandomAccessFile(file, "rw");
                        // lock() blocks until the exclusive lock is granted, so a writer in
                        // another process delays this thread instead of making it fail.
                        fileLock = randomAccessFile.getChannel().lock();
                        DeviceIdUtils.persistRecord((Context) this.first, (TinyDataItem) this.second);
                    } catch (Exception e) {
                        PushLog.logThrowable(e);
                    } finally {
                        // Only a lock that was acquired and is still valid is released. The file
                        // is closed even when opening or locking failed, and each exception is
                        // logged rather than rethrown.
                        if (fileLock != null && fileLock.isValid()) {
                            try {
                                fileLock.release();
                            } catch (IOException e2) {
                                PushLog.logThrowable(e2);
                            }
                        }
                        FileUtils2.closeQuietly(randomAccessFile);
                    }
                }
                return;
            case 2: {
                // After the holder's thread and initialization checks, builds app metadata and
                // queues a WebResourceTask of kind 2 on the service. The task carries the holder,
                // that metadata and the callback from first.
                AppInstanceIdHolder holder = ((AppMeasurementDynamiteService) this.second).V.getAppInstanceIdHolder();
                holder.checkOnWorkerThread();
                holder.checkInitialized();
                zzr appMetadata = holder.buildAppMetadata(false);
                holder.runOnService(new WebResourceTask(2, holder, appMetadata, (m0_2) this.first));
                return;
            }
            case 3: {
                // Reports the current session id to the callback in first. The id is null when
                // analytics storage consent is denied, when the session has timed out at the
                // current time, or when the stored value is 0. Otherwise the id is the stored
                // value.
                ComponentBase component = (StorageState) this.second;
                MeasurementSubsystem subsystem = ((InstallReferrerService) component.owner).subsystem;
                InstallReferrerService.ensureComponent(subsystem);
                InstallReferrerService service = (InstallReferrerService) subsystem.owner;
                ConsentManager consentManager = service.consentManager;
                InstallReferrerService.ensureInitialized(consentManager);
                Long sessionId;
                if (!consentManager.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    AnalyticsLogger logger = service.logger;
                    InstallReferrerService.ensureLogger(logger);
                    logger.debug.log("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                } else {
                    ConsentManager consentManager2 = service.consentManager;
                    InstallReferrerService.ensureInitialized(consentManager2);
                    if (!consentManager2.isSessionTimedOut(System.currentTimeMillis())) {
                        SessionIdHolder sessionIdHolder = consentManager2.sessionId;
                        // A stored value of 0 is handled like a missing id and reported as null
                        // rather than as zero.
                        if (sessionIdHolder.get() != 0L) {
                            sessionId = sessionIdHolder.get();
                        } else {
                            sessionId = null;
                        }
                    } else {
                        sessionId = null;
                    }
                }
                InstallReferrerService owner = (InstallReferrerService) component.owner;
                m0_2 callback = (m0_2) this.first;
                // A non-null id goes back through the owner's log sink. A null id is sent directly
                // on the callback, and a RemoteException from that call is logged, not rethrown.
                if (sessionId != null) {
                    LogSink logSink = owner.logSink;
                    InstallReferrerService.ensureInitialized(logSink);
                    logSink.returnLong(callback, sessionId);
                } else {
                    try {
                        callback.n(null);
                    } catch (RemoteException e) {
                        AnalyticsLogger logger = owner.logger;
                        InstallReferrerService.ensureLogger(logger);
                        logger.error.logError(e, "getSessionId failed with exception");
                    }
                }
                return;
            }
            case 4: {
                // Installs the interceptor from first on the storage state. A replacement passes
                // only when it is the same object or no interceptor is set; otherwise the state
                // check fails with the message shown. Passing null while one is set also fails
                // that check.
                StorageState storageState = ((AppMeasurementDynamiteService) this.second).V.storageState;
                InstallReferrerService.ensureComponent(storageState);
                LibraryEntry interceptor = (LibraryEntry) this.first;
                storageState.checkOnWorkerThread();
                storageState.checkInitialized();
                LibraryEntry current = storageState.interceptor;
                if (interceptor != current) {
                    StateChecks.checkState(current == null, "EventInterceptor already set.");
                }
                storageState.interceptor = interceptor;
                return;
            }
            case 5: {
                // Sends the screen from first to the service through the app id fetcher. With no
                // fetcher only an error is logged. A null screen sends id 0 with null name and
                // class. recordServiceCall runs only after a send that did not throw.
                AppInstanceIdHolder holder = (AppInstanceIdHolder) this.second;
                AppIdFetcher appIdFetcher = holder.appIdFetcher;
                InstallReferrerService service = (InstallReferrerService) holder.owner;
                if (appIdFetcher == null) {
                    AnalyticsLogger logger = service.logger;
                    InstallReferrerService.ensureLogger(logger);
                    logger.error.log("Failed to send current screen to service");
                } else {
                    try {
                        ScreenInfo screenInfo = (ScreenInfo) this.first;
                        if (screenInfo == null) {
                            appIdFetcher.sendCurrentScreen(0L, null, null, service.context.getPackageName());
                        } else {
                            appIdFetcher.sendCurrentScreen(screenInfo.screenId, screenInfo.screenName, screenInfo.screenClass, service.context.getPackageName());
                        }
                        holder.recordServiceCall();
                    } catch (RemoteException e) {
                        AnalyticsLogger logger = ((InstallReferrerService) holder.owner).logger;
                        InstallReferrerService.ensureLogger(logger);
                        logger.error.logError(e, "Failed to send current screen to the service");
                    }
                }
                return;
            }
            case 6:
                ((ConnectionWorker) this.second).holder.onServiceDisconnected((ComponentName) this.first);
                return;
            case 7: {
                // Queues the runnable from second on the handler, creating the pending list on
                // first use, then asks the handler to flush. Both checks run before the list is
                // touched.
                AdLoadHandler handler = (AdLoadHandler) this.first;
                handler.checkStarted();
                handler.scheduler().checkOnWorkerThread();
                if (handler.pendingTasks == null) {
                    handler.pendingTasks = new ArrayList<>();
                }
                handler.pendingTasks.add((Runnable) this.second);
                handler.flushPending();
                return;
            }
            case 8:
                // Delivers the event in first to the slot's host while holding the slot's lock, so
                // the delivery cannot interleave with other code that holds that lock.
                synchronized (((TaskSlot) this.second).lock) {
                    ((TaskHost) ((TaskSlot) this.second).host).onEvent((TaskEvent) this.first);
                }
                return;
            case 9: {
                // Runs the callable in second and stores its value, or the Exception it throws, in
                // the pending result in first. Errors are not caught here and propagate out of
                // run.
                PendingResult pendingResult = (PendingResult) this.first;
                try {
                    pendingResult.setResult(((ResultCallable) this.second).call());
                } catch (Exception e5) {
                    pendingResult.setError(e5);
                }
                return;
            }
            case 10:
                // The listener is read under the holder's lock and may be null. In that case the
                // completed task in first is dropped without a callback.
                synchronized (((TaskListenerHolder) this.second).lock) {
                    OnCompleteListener listener = (OnCompleteListener) ((TaskListenerHolder) this.second).listener;
                    if (listener != null) {
                        listener.onComplete((Task) this.first);
                    }
                }
                return;
            case 11: {
                // Works like kind 9 but for a plain Callable. Throwables that are not Exceptions
                // are wrapped in RuntimeException, so the future in first ends either completed or
                // failed.
                ResultFuture resultFuture = (ResultFuture) this.first;
                try {
                    resultFuture.complete(((Callable) this.second).call());
                } catch (Exception e6) {
                    resultFuture.fail(e6);
                } catch (Throwable th2) {
                    resultFuture.fail(new RuntimeException(th2));
                }
                return;
            }
            case 12: {
                // Shows the splash ad from the holder in second inside the container in first. The
                // ad view is first detached from any previous parent, because a view that already
                // has a parent cannot be added elsewhere. The view then fills the container, where
                // -1 is MATCH_PARENT, and replaces all of its children. A null ad or a null view
                // leaves the container untouched.
                KsSplashHolder splashHolder = (KsSplashHolder) this.second;
                KsSplashScreenAd splashAd = splashHolder.splashAd;
                if (splashAd != null) {
                    ViewGroup viewGroup = (ViewGroup) this.first;
                    View view = splashAd.getView(viewGroup.getContext(), new SplashAdListener(splashHolder));
                    if (view != null) {
                        ViewParent parent = view.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(view);
                        }
                        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                        viewGroup.removeAllViews();
                        viewGroup.addView(view);
                    }
                }
                return;
            }
            case 13: {
                // Binds the ad in second to the container in first after clearing the container. A
                // non-Activity context, or a container that already has a parent, is bound
                // directly. A null ad or a null container does nothing.
                SplashViewBinder viewBinder = (SplashViewBinder) this.second;
                if (viewBinder.ad != null) {
                    ViewGroup viewGroup2 = (ViewGroup) this.first;
                    if (viewGroup2 != null) {
                        viewGroup2.removeAllViews();
                        Context context2 = viewGroup2.getContext();
                        if (context2 instanceof Activity) {
                            ViewGroup viewGroup3 = (ViewGroup) ((Activity) context2).findViewById(android.R.id.content);
                            // When the activity has no content root, the container is still bound
                            // without a parent, and the branch returns early.
                            if (viewGroup2.getParent() == null) {
                                // Attach invisibly so the view can be bound while it has a parent.
                                if (viewGroup3 != null) {
                                    viewGroup2.setAlpha(0.0f);
                                    viewGroup3.addView(viewGroup2);
                                }
                                viewBinder.bind(viewGroup2);
                                if (viewGroup3 != null) {
                                    // Detaches the container again after binding and restores full
                                    // opacity, so it leaves in the same unattached state it
                                    // arrived in, now bound.
                                    viewGroup3.removeView(viewGroup2);
                                    viewGroup2.setAlpha(1.0f);
                                }
                                return;
                            }
                        }
                        viewBinder.bind(viewGroup2);
                    }
                }
                return;
            }
            case 14: {
                // Selects the filter path in second on the camera's pipeline. If a renderer
                // exists, the filter is applied at once; otherwise a FilterAction is added to
                // pendingActions. The same log line is written either way, and a null pipeline
                // skips everything.
                FilterPipeline pipeline = ((CameraController) this.first).filterPipeline;
                if (pipeline != null) {
                    String str = (String) this.second;
                    Wrapper wrapper = (Wrapper) pipeline.renderer;
                    if (wrapper != null) {
                        wrapper.selectFilter(str);
                    } else {
                        ((LinkedList) pipeline.pendingActions).add(new FilterAction(pipeline, str, 1));
                    }
                    MDLog.i("MMLiveSource", "selectFilter: path:".concat(str));
                }
                return;
            }
            case 15:
                handleSessionClose();
                return;
            case 16: {
                // Handles the connection result in first for the config's API key. When its W is
                // 0, the config is marked connected and the remote service is requested. Clients
                // that need sign-in use the stored account accessor and scopes, and they skip the
                // request when no accessor is set; other clients use their default scopes. Any
                // other result goes to the connection's failure handler, and if no connection is
                // registered for the key, nothing happens.
                BusinessConfig config = (BusinessConfig) this.second;
                ClientConnection connection = (ClientConnection) ((ApiManager) config.manager).connections.get((ApiKey) config.apiKey);
                if (connection != null) {
                    ConnectionResult connectionResult = (ConnectionResult) this.first;
                    if (connectionResult.W == 0) {
                        config.connected = true;
                        ApiClient client = (ApiClient) config.client;
                        if (client.requiresSignIn()) {
                            if (config.connected) {
                                AccountAccessor accessor = (AccountAccessor) config.accountAccessor;
                                if (accessor != null) {
                                    client.getRemoteService(accessor, (Set) config.scopes);
                                }
                            }
                        } else {
                            try {
                                client.getRemoteService(null, client.getDefaultScopes());
                            } catch (SecurityException e7) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e7);
                                client.disconnect("Failed to get service from broker.");
                                connection.onConnectionFailed(new ConnectionResult(10), null);
                            }
                        }
                    } else {
                        connection.onConnectionFailed(connectionResult, null);
                    }
                }
                return;
            }
            case 17:
                try {
                    while (true) {
                        // Forwards tasks from the channel's blocking queue to the executor in
                        // second without end, and take() blocks while the queue is empty. A failed
                        // take leaves runnable null, and execute(null) throws
                        // NullPointerException. The outer catch logs that exception, or a
                        // rejection, and the loop stops.
                        ChannelQueue channelQueue = (ChannelQueue) this.first;
                        Runnable runnable;
                        try {
                            runnable = (Runnable) ((LinkedBlockingQueue) channelQueue.queue).take();
                        } catch (Exception e) {
                            WindowUtils.logException(e);
                            runnable = null;
                        }
                        ((ThreadPoolExecutor) this.second).execute(runnable);
                    }
                } catch (Exception e8) {
                    WindowUtils.logException(e8);
                    return;
                }
            case 18:
                ((MediaHost) this.second).downloader = (HttpDownloader) this.first;
                return;
            case 19: {
                // Uploads the items in first one after another, all with the OSS config of item 0,
                // so the list must not be empty. Each item triggers either a success or an error
                // callback on the listener in second. onFinish then reports the total, the success
                // count and the bucket name. For example, three items that get replies true, false
                // and none give one success, two errors and onFinish(3, 1, ...).
                OSSConfig ossConfig = ((UploadItem) ((ArrayList) this.first).get(0)).ossConfig;
                int succeeded = 0;
                for (UploadItem item : (ArrayList<UploadItem>) this.first) {
                    // Each item gets its own resultMap and lock, so a late reply to one item
                    // cannot fill in or wake the next. An item that gets no reply counts as an error.
                    Object lock = new Object();
                    HashMap resultMap = new HashMap();
                    HashMap request = new HashMap();
                    request.put("fileName", item.fileName);
                    request.put("fileContent", item.fileContent);
                    request.put("ossConfig", ossConfig);
                    request.put("callback", new ApiResultCallback(resultMap, lock));
                    NetworkGateway.getInstance().uploadFile(request, (APICallback) request.get("callback"));
                    // Wait up to 20 seconds for the callback to fill in the result.
                    synchronized (lock) {
                        // Skips the wait when a reply has already been stored before this block is
                        // entered.
                        if (resultMap.size() == 0) {
                            try {
                                // Any throwable from wait, including an interruption, is ignored,
                                // and the item is judged on whatever resultMap holds.
                                lock.wait(20000L);
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                    Object result = resultMap.get("result");
                    // Only a Boolean true counts as a success. A missing result, false or any
                    // other type goes to onUploadError with the map's "msg" entry, which may be
                    // null.
                    if (result != null && result instanceof Boolean && (Boolean) result) {
                        succeeded++;
                        ((UploadListener) this.second).onUploadSuccess(item.groupId, item.itemId, item.fileName);
                        continue;
                    }
                    ((UploadListener) this.second).onUploadError(item.groupId, item.itemId, item.fileName, (String) resultMap.get("msg"));
                }
                ((UploadListener) this.second).onFinish(((ArrayList) this.first).size(), succeeded, ossConfig.BucketName, null);
                return;
            }
            case 20:
                retryPendingRecords();
                return;
            case 21: {
                String url = (String) this.first;
                // Downloads the URL in first into the cache directory named by second, and a URL
                // that yields no file name does nothing. If the target already exists, the
                // download goes to a sibling with ".gt" appended, so "a.jpg" becomes "a.jpg.gt"
                // and the old file is kept until a valid replacement arrives.
                File dir = CacheDirs.getDir((String) this.second, null);
                String name = FileNames.fromUrl(url);
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                File target = new File(dir, name);
                File download;
                if (target.exists()) {
                    download = new File(target.getAbsolutePath() + ".gt");
                } else {
                    download = target;
                }
                Downloader downloader = DownloadManager.getInstance().getDownloader();
                try {
                    ((HttpDownloader) downloader).download(download, url, null);
                } catch (Exception e9) {
                    int validatorLevel = FileValidator.level;
                    // A download exception is logged and ends the job before validation.
                    MDLog.printErrStackTrace("l", e9);
                    return;
                }
                // A valid file replaces the target by a delete followed by a rename. An invalid
                // file is deleted, and any existing target is left as it was.
                if (FileValidator.isValid(download)) {
                    if (download != target) {
                        target.delete();
                        download.renameTo(target);
                    }
                } else {
                    download.delete();
                }
                return;
            }
            case 22: {
                // Merges the record in first into the upload task's records. The records are
                // grouped by "category#name", and within a group they are keyed by PerfKeys. A
                // record that meets an existing key adds that key's count and total to itself
                // before it replaces the entry; for example, a stored count 2 and total 30 plus a
                // new count 1 and total 10 store count 3 and total 40.
                PerfBuffer perfBuffer = (PerfBuffer) this.second;
                PerfUploadTask perfUploadTask = perfBuffer.uploadTask;
                if (perfUploadTask != null) {
                    PerfRecord record = (PerfRecord) this.first;
                    if (perfUploadTask.records != null) {
                        String valueOf = String.valueOf(record.category) + "#" + record.name;
                        String key = PerfKeys.keyOf(record);
                        HashMap hashMap4 = (HashMap) perfUploadTask.records.get(valueOf);
                        if (hashMap4 == null) {
                            hashMap4 = new HashMap();
                        }
                        PerfRecord previous = (PerfRecord) hashMap4.get(key);
                        if (previous != null) {
                            record.count += previous.count;
                            record.total += previous.total;
                        }
                        hashMap4.put(key, record);
                        perfUploadTask.records.put(valueOf, hashMap4);
                    }
                    // With ten or more pending records, the buffer flushes now and cancels the
                    // scheduler job with the given id. Below ten, a PerfFlushTask is scheduled
                    // after PerfBuffer.flushDelay.
                    if (perfBuffer.pendingCount() >= 10) {
                        perfBuffer.flush();
                        Scheduler.get(perfBuffer.context).cancel("100889");
                    } else {
                        PerfFlushTask task = new PerfFlushTask(perfBuffer, 1);
                        int delay = PerfBuffer.flushDelay;
                        Scheduler.get(perfBuffer.context).schedule(task, delay);
                    }
                }
                return;
            }
            case 23: {
                // Routes the push intent in second for the context in first. The clicked flag is
                // read in its own try, so an intent that fails to unparcel is still routed with
                // the flag false.
                Context context = (Context) this.first;
                Intent intent = (Intent) this.second;
                ArrayList pendingMessages = PushMessageHandler.W;
                boolean clickedActivityCall = false;
                try {
                    clickedActivityCall = intent.getBooleanExtra("is_clicked_activity_call", false);
                } catch (Throwable th) {
                    PushLog.error("PushMessageHandler", "intent unparcel error:" + th);
                }
                try {
                    PushLog.info("PushMessageHandler", "-->onHandleIntent(): action=", intent.getAction());
                    // Wake-up intents go to WakeupHelper. Tiny-data intents are parsed from the
                    // payload bytes and passed on. When j4.i returns 1, the message is parsed and
                    // dispatched, but only if X is not empty.
                    if ("com.xiaomi.mipush.sdk.WAKEUP".equals(intent.getAction())) {
                        WakeupHelper.handle(context, intent);
                    } else if ("com.xiaomi.mipush.SEND_TINYDATA".equals(intent.getAction())) {
                        TinyDataItem item = new TinyDataItem();
                        PushHelper.fromBytes(item, intent.getByteArrayExtra("mipush_payload"));
                        String message = "PushMessageHandler.onHandleIntent " + item.id;
                        if (PushLog.isLoggable(1)) {
                            PushLog.write(1, PushLog.tag("PushMessageHandler", message));
                        }
                        d4.h(context, item);
                    } else if (1 == j4.i(context)) {
                        if (PushMessageHandler.X.isEmpty()) {
                            PushLog.warn("PushMessageHandler", "receive a message before application calling initialize");
                            return;
                        }
                        if (PushContextHolder.instance == null) {
                            PushContextHolder holder = new PushContextHolder();
                            // The shared holder prefers the application context and falls back to
                            // the given context when that is null.
                            if ((holder.context = context.getApplicationContext()) == null) {
                                holder.context = context;
                            }
                            PushContextHolder.instance = holder;
                        }
                        PushMessage pushMessage = PushContextHolder.instance.parse(intent);
                        if (pushMessage != null) {
                            PushMessageHandler.d(pushMessage);
                        }
                    } else if (!"com.xiaomi.mipush.sdk.SYNC_LOG".equals(intent.getAction())) {
                        Intent forward = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE");
                        forward.setPackage(context.getPackageName());
                        forward.putExtras(intent);
                        PackageManager packageManager = context.getPackageManager();
                        try {
                            List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(forward, 32);
                            ResolveInfo receiver = null;
                            if (receivers != null) {
                                for (ResolveInfo candidate : receivers) {
                                    ActivityInfo activityInfo = candidate.activityInfo;
                                    if (activityInfo != null
                                            && activityInfo.packageName.equals(context.getPackageName())
                                            && PushReceiver.class.isAssignableFrom(AppContext2.loadClass(context, candidate.activityInfo.name))) {
                                        receiver = candidate;
                                        break;
                                    }
                                }
                            }
                            if (receiver != null) {
                                PushMessageHandler.c(context, forward, receiver, clickedActivityCall);
                            } else {
                                PushLog.warn("PushMessageHandler", "cannot find the receiver to handler this message, check your manifest");
                                EventReporter.get(context).report(context.getPackageName(), intent, "11");
                            }
                        } catch (Exception e) {
                            PushLog.logException("PushMessageHandler", e);
                            EventReporter.get(context).report(context.getPackageName(), intent, "9");
                        }
                    }
                } catch (Throwable th3) {
                    PushLog.logException("PushMessageHandler", th3);
                    EventReporter.get(context).report(context.getPackageName(), intent, "10");
                } finally {
                    // Runs on every path, including the early return taken when the app has not
                    // initialized.
                    if (clickedActivityCall) {
                        PushMessageHandler.h(context);
                    }
                }
                return;
            }
            case 24: {
                // Drains a limited queue. It runs the task in first, sends any throwable to the
                // coroutine handler, then polls the next task and returns once the queue is empty.
                // The counter is never reset, so tasks 1 to 15 continue without asking, and from
                // the 16th poll on every iteration asks the dispatcher.
                int executed = 0;
                while (true) {
                    try {
                        ((Runnable) this.first).run();
                    } catch (Throwable th5) {
                        CoroutineLaunchers.handleUncaught(th5, kotlin.coroutines.g.V);
                    }
                    LimitedQueue limitedQueue = (LimitedQueue) this.second;
                    Runnable next = limitedQueue.pollTask();
                    if (next == null) {
                        return;
                    }
                    // Keeping the next task in first lets this instance resume with that task
                    // after it is dispatched again.
                    this.first = next;
                    // After 16 tasks in a row, hand the worker back to the dispatcher when it asks for it.
                    if (++executed < 16) {
                        continue;
                    }
                    Dispatcher dispatcher = limitedQueue.dispatcher;
                    if (dispatcher.isDispatchNeeded(limitedQueue)) {
                        dispatcher.dispatch(limitedQueue, this);
                        return;
                    }
                }
            }
            default:
                // Prepares the UploadJob in first when one is present. For event and performance
                // upload tasks it then stores the current time under the matching last-upload key
                // in the prefs of the context in second; other types store nothing. Exceptions are
                // logged.
                try {
                    Object job = this.first;
                    if (job != null) {
                        ((UploadJob) job).prepare();
                    }
                    PushLog.debug("begin read and send perf / event");
                    Object task = this.first;
                    if (task instanceof EventUploadTask) {
                        PrefStore.get((Context) this.second).putLong("event_last_upload_time", System.currentTimeMillis());
                    } else if (task instanceof PerfUploadTask) {
                        PrefStore.get((Context) this.second).putLong("perf_last_upload_time", System.currentTimeMillis());
                    }
                } catch (Exception e10) {
                    PushLog.logThrowable(e10);
                }
                return;
        }
    }

    /**
     * The flag is ignored, and second comes before first in the arguments, the reverse of the
     * three-argument constructor below.
     */
    public TaskRunner(int i, Object secondArg, Object firstArg, boolean flag) {
        this.kind = i;
        this.first = firstArg;
        this.second = secondArg;
    }

    /**
     * Takes first, then second, then kind.
     */
    public TaskRunner(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Kind 4 constructor. A null service throws NullPointerException at once, but the interceptor
     * may be null.
     */
    public TaskRunner(AppMeasurementDynamiteService appMeasurementDynamiteService, LibraryEntry interceptor) {
        this.kind = 4;
        this.first = interceptor;
        Objects.requireNonNull(appMeasurementDynamiteService);
        this.second = appMeasurementDynamiteService;
    }

    /**
     * Kind 3 constructor. A null storage state throws NullPointerException at once; the callback
     * is stored as given.
     */
    public TaskRunner(StorageState storageState, m0_2 callback) {
        this.kind = 3;
        this.first = callback;
        Objects.requireNonNull(storageState);
        this.second = storageState;
    }

    /**
     * Kind 5 constructor. A null holder throws NullPointerException, while a null screen is
     * allowed and sends id 0.
     */
    public TaskRunner(AppInstanceIdHolder holder, ScreenInfo screenInfo) {
        this.kind = 5;
        this.first = screenInfo;
        Objects.requireNonNull(holder);
        this.second = holder;
    }

    /**
     * Kind 7 constructor. The task host is only null-checked and is not stored; the handler goes
     * to first and the runnable to second.
     */
    public TaskRunner(TaskHost taskHost, AdLoadHandler handler, Runnable runnable) {
        this.kind = 7;
        this.first = handler;
        this.second = runnable;
        Objects.requireNonNull(taskHost);
    }
}
