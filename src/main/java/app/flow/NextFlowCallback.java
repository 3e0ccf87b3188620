package app.flow;

import android.app.Activity;

import java.util.Map;

/** The step that follows the face step when the server leaves the result pending. */
public interface NextFlowCallback {
    void gotoNextFlow(Activity activity, String code, String subCode, Map<String, Object> extras);
}
