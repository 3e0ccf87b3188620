package push.sdk;

import app.push.Describable;
import app.stats.ResultCallback;
import app.stats.WindowUtils;

/**
 * This built part holds the ResultCallback role (logs the outcome of a tracker post, as the connect
 * dialog's registration uses it) and the id-source answer OaidManager falls back to (no id); the
 * binder-id, streamer-type and push unregister roles wait in src/pending/java under this name.
 */
public final class PushCallbackAdapter implements ResultCallback, Describable {
    @Override
    public final void onError(String str) {
        WindowUtils.logDebug("onFail", str);
    }

    @Override
    public final void onSuccess(String str) {
        WindowUtils.logDebug("onSuccess", str);
    }

    @Override
    public final String getName() {
        return null;
    }

    @Override
    public final boolean isValid() {
        return false;
    }
}
