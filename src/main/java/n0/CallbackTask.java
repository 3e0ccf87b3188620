package n0;

import calvatra.VerifyCallback;

import com.veldavan.face.network.APICallback;

import java.util.Map;

/** Kind 4: the device-info upload's answer, handed to the caller's callback as it came. */
public final class CallbackTask implements VerifyCallback {
    public final APICallback callback;
    public final Map params;
    public final int kind;

    public CallbackTask(APICallback callback, Map params, int kind) {
        this.callback = callback;
        this.params = params;
        this.kind = kind;
    }

    @Override
    public void onSuccess(int responseCode, String response, Object bizSeq, String zimId) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onError(int responseCode, String responseMsg, Object extInfo, String zimId) {
        if (callback != null) {
            callback.onError(String.valueOf(responseCode), responseMsg, null);
        }
    }
}
