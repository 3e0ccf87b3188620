package push.sdk;

import app.stats.ResultCallback;
import app.stats.WindowUtils;

/**
 * This built part holds the ResultCallback role (logs the outcome of a tracker post, as the connect
 * dialog's registration uses it); the binder-id, streamer-type and push unregister roles wait in
 * src/pending/java under this name.
 */
public final class PushCallbackAdapter implements ResultCallback {
    @Override
    public final void onError(String str) {
        WindowUtils.logDebug("onFail", str);
    }

    @Override
    public final void onSuccess(String str) {
        WindowUtils.logDebug("onSuccess", str);
    }
}
