/*
 * Starts verification for the stored params. Without params, it records an event and reports error
 * Z1027 through listener. Otherwise it runs the optional verifyHook, then passes params and their
 * callback entry to ChainedVerifier. errorCodeOf maps a numeric status to an error code string.
 */
package upload;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;

import app.task.DispatchRunnable;

import face.verify.ChainedVerifier;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UploadTask {
    public BroadcastListener listener;
    public static volatile CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public UploadItemStore itemStore;
    public HashMap params;
    public CopyOnWriteArrayList observers;

    public DispatchRunnable verifyHook;

    /**
     * Only 0, 1, 2, 5 and 6 have their own codes; every other value, including 3 and 4, falls back
     * to Z1012.
     */
    public static String errorCodeOf(UploadTask uploadTask, int i) {
        uploadTask.getClass();
        if (i == 0) {
            return "Z6004";
        }
        if (i == 2) {
            return "Z5113";
        }
        if (i == 1) {
            return "Z5112";
        }
        if (i == 5) {
            return "Z5114";
        }
        if (i == 6) {
            return "Z5116";
        }
        return "Z1012";
    }

    public final void verify() {
        if (this.params == null) {
            RecordService.getInstance().recordEvent(2, "VerifyTask", "msg", "verifyNull");
            // listener must be set before verify is called with null params, or this throws.
            this.listener.onError("Z1027", null);
            return;
        }
        DispatchRunnable r = this.verifyHook;
        if (r != null) {
            r.run();
        }
        // The callback entry is cast to APICallback: a missing entry passes null, and a value of
        // another type throws ClassCastException.
        ChainedVerifier.getInstance().verifyNfc(this.params, (APICallback) this.params.get("callback"));
    }
}
