/*
 * Adapts an APICallback result to one of two consumers, chosen by the constructor used. In mode 0,
 * the prepared Message goes to the activity's handler, with arg1 set to 1 on error and left
 * untouched on success. In mode 1, a shared HashMap gets a Boolean under "result", plus "msg" on
 * error when the message is non-empty. Every thread waiting on the lock object is then woken so it
 * can read the map.
 */
package app.verify;

import android.os.Message;
import android.text.TextUtils;

import com.veldavan.face.network.APICallback;

import java.util.HashMap;
import java.util.Map;

public final class ApiResultCallback implements APICallback {
    public final Object activity;
    public final Object payload;

    // 0: forwards the message to the activity's handler, 1: fills a result map and wakes the waiters
    public final int mode;

    public ApiResultCallback(FaceLoadingActivity activity, Message msg) {
        mode = 0;
        this.activity = activity;
        payload = msg;
    }

    /**
     * In mode 1 the map is stored in payload. The second argument, res, goes into the activity
     * field, where it serves only as the monitor that waiting threads block on.
     */
    public ApiResultCallback(HashMap<String, Object> activity, Object res) {
        mode = 1;
        this.payload = activity;
        this.activity = res;
    }

    @Override
    public void onError(String errorCode, String errorMessage, String traceInfo) {
        switch (mode) {
            default:
            case 0: {
                Message msg = (Message) payload;
                // arg1 = 1 marks the message as a failure for the handler; the success path sends
                // the same message without touching arg1.
                msg.arg1 = 1;
                ((FaceLoadingActivity) activity).handler.sendMessage(msg);
                break;
            }
            case 1: {
                Boolean res = false;
                @SuppressWarnings("unchecked")
                HashMap<String, Object> activityx = (HashMap<String, Object>) payload;
                // The map is filled before notifyAll, so a woken thread finds "result" already
                // set.
                activityx.put("result", res);
                if (!TextUtils.isEmpty(errorMessage)) {
                    activityx.put("msg", errorMessage);
                }
                // notifyAll must run while holding the monitor of the same object, or Java throws
                // IllegalMonitorStateException. The synchronized block provides that monitor.
                synchronized (activity) {
                    try {
                        activity.notifyAll();
                    } catch (Throwable t) {
                        // waking the waiters is best effort
                    }
                }

                break;
            }
        }

    }

    @Override
    public void onSuccess(Object info) {
        switch (mode) {
            default:
            case 0: {
                String result = (String) info;
                FaceLoadingActivity activity = (FaceLoadingActivity) this.activity;
                activity.handler.sendMessage((Message) payload);
                break;
            }
            case 1: {
                @SuppressWarnings("unchecked")
                Map<String, Object> resultx = (Map<String, Object>) info;
                Boolean res = true;
                @SuppressWarnings("unchecked")
                HashMap<String, Object> activityx = (HashMap<String, Object>) payload;
                activityx.put("result", res);
                synchronized (activity) {
                    try {
                        activity.notifyAll();
                    } catch (Throwable t) {
                        // waking the waiters is best effort
                    }
                }
                break;
            }
        }
    }

}
