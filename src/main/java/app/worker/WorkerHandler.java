/*
 * Handles messages in one of several ways, chosen by the mode fixed at construction. Mode 2 reads
 * an identifier from a content provider and wakes the thread waiting on SdkFacade.lock. Mode 3
 * delivers a BackgroundTask's outcome, mode 4 shows toasts through Toaster, and mode 7 forwards
 * push messages before default handling. Any other mode uses Handler's default behaviour. All of
 * this runs on the looper given to the constructor.
 */
package app.worker;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import executor.BackgroundTask;
import executor.TaskMessage;
import app.push.EventReporter;
import app.push.PushMessage;
import app.sdk.SdkFacade;

import logging.LogUtil2;

import toast.Toaster;

public class WorkerHandler extends Handler {
    /**
     * Only read by handleMessage; no constructor checks its value.
     */
    public final int mode;

    public WorkerHandler(Looper looper, int mode, boolean flag) {
        super(looper);
        this.mode = mode;
    }

    public WorkerHandler(Looper looper, int mode) {
        super(looper);
        this.mode = mode;
        Looper.getMainLooper();
    }

    public WorkerHandler(Looper looper, Callback callback, int mode) {
        super(looper, callback);
        this.mode = mode;
    }

    @Override
    public void handleMessage(Message message) {
        switch (mode) {
            case 2:
                // Only what == 11 is handled; the bundle must carry "type" and "appid".
                if (message.what == 11) {
                    int type = message.getData().getInt("type");
                    String appId = message.getData().getString("appid");
                    EventReporter eventReporter = SdkFacade.database;
                    eventReporter.getClass();
                    String value = null;
                    // Type selects the provider path: 0 gives OAID, 1 gives VAID_ plus the app id,
                    // 2 gives AAID_ plus the app id, and 4 gives OAIDSTATUS. Any other type yields
                    // null. A null app id becomes the text "null", e.g. type 1 with no appid ends
                    // in "VAID_null".
                    Uri uri = type != 0 ? type != 1 ? type != 2 ? type != 4 ? null : Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAIDSTATUS") : Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/AAID_".concat(String.valueOf(appId))) : Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/VAID_".concat(String.valueOf(appId))) : Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
                    Cursor cursor = eventReporter.context.getContentResolver().query(uri, (String[]) null, (String) null, (String[]) null, (String) null);
                    if (cursor != null) {
                        // Only the first row's "value" column is read; an empty cursor leaves
                        // value null.
                        if (cursor.moveToNext()) {
                            value = cursor.getString(cursor.getColumnIndex("value"));
                        }
                        cursor.close();
                    } else {
                        Log.d("VMS_IDLG_SDK_DB", "return cursor is null,return");
                    }
                    // The result is published even when null. The waiter is woken under the lock
                    // because notify requires holding the monitor.
                    SdkFacade.cachedId = value;
                    Object lock = SdkFacade.lock;
                    synchronized (lock) {
                        lock.notify();
                    }
                    return;
                }
                Log.e("VMS_IDLG_SDK_Client", "message type valid");
                return;
            case 3:
                TaskMessage taskMessage = (TaskMessage) message.obj;
                BackgroundTask backgroundTask = taskMessage != null ? taskMessage.task : null;
                // A missing message object or task is only logged, and no task callback runs.
                if (backgroundTask == null) {
                    LogUtil2 logger = LogUtil2.c();
                    StringBuilder sb = new StringBuilder("task[");
                    sb.append((Object) null);
                    sb.append("] / thread[");
                    sb.append(Thread.currentThread().getName());
                    sb.append("] : handleMessage return");
                    String text = sb.toString();
                    logger.getClass();
                    LogUtil2.d(text);
                    return;
                } else if (message.what == 1) {
                    // An interrupted task is finished without onPostExecute or any result
                    // callback.
                    if (backgroundTask.interrupted) {
                        LogUtil2 logger = LogUtil2.c();
                        StringBuilder sb = new StringBuilder("task[");
                        sb.append(backgroundTask.getClass().getName());
                        sb.append("] / thread[");
                        sb.append(Thread.currentThread().getName());
                        sb.append("] : handleMessage isInterrupted, finish");
                        String text = sb.toString();
                        logger.getClass();
                        LogUtil2.d(text);
                        backgroundTask.finish();
                        return;
                    }
                    LogUtil2 logger = LogUtil2.c();
                    StringBuilder sb = new StringBuilder("task[");
                    sb.append(backgroundTask.getClass().getName());
                    sb.append("] / thread[");
                    sb.append(Thread.currentThread().getName());
                    sb.append("] : handleMessage onPostExecute");
                    String text = sb.toString();
                    logger.getClass();
                    LogUtil2.d(text);
                    // Order matters: finish first, then onPostExecute, then exactly one of
                    // onSuccess or onError.
                    backgroundTask.finish();
                    backgroundTask.onPostExecute();
                    Throwable error = taskMessage.error;
                    if (error == null) {
                        backgroundTask.onSuccess(taskMessage.result);
                    } else if (error instanceof Exception) {
                        backgroundTask.onError((Exception) error);
                    } else {
                        // Throwables that are not Exceptions, such as Errors, are wrapped so that
                        // onError always receives an Exception.
                        backgroundTask.onError(new Exception(taskMessage.error));
                    }
                    return;
                } else {
                    // Message codes other than 1 are ignored.
                    return;
                }
            case 4:
                int toastAction = message.what;
                // Message codes 1365, 1366 and 1367 take their text from obj. 1365 and 1367 take a
                // length from arg1, while 1366 always passes 0.
                if (toastAction == 1365) {
                    Toaster.showToast((CharSequence) message.obj, message.arg1);
                    return;
                } else if (toastAction == 1366) {
                    CharSequence text = (CharSequence) message.obj;
                    if (Toaster.instance == null) {
                        // The shared Toaster instance is created lazily on this handler's thread
                        // the first time it is needed.
                        Toaster.instance = Toaster.createInstance();
                    }
                    Toaster.instance.showInternal(text, 0);
                    return;
                } else if (toastAction == 1367) {
                    CharSequence text = (CharSequence) message.obj;
                    int length = message.arg1;
                    if (Toaster.instance == null) {
                        Toaster.instance = Toaster.createInstance();
                    }
                    // Show with the requested length, then restore the previous duration
                    int duration = Toaster.instance.toast.getDuration();
                    Toaster.instance.showInternal(text, length);
                    Toaster.instance.toast.setDuration(duration);
                    return;
                } else {
                    return;
                }
            case 7:
                PushMessage pushMessage = (PushMessage) message.obj;
                int pushAction = message.what;
                // Code 0 only checks that the message object is not null, and code 1 calls b().
                // Both then fall through to default handling.
                if (pushAction == 0) {
                    pushMessage.getClass();
                } else if (pushAction == 1) {
                    pushMessage.b();
                }
                super.handleMessage(message);
                return;
            default:
                super.handleMessage(message);
                return;
        }
    }
}
