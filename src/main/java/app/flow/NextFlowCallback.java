package app.flow;

import android.content.Context;

import java.util.Map;

/**
 * The step that follows the face step when the server leaves the result pending (the face SDK's
 * flow check: SdkFacade of kind 23 implements it).
 */
public interface NextFlowCallback {
    String getCurrentFlow();

    boolean gotoNextFlow(Context activity, String code, String subCode, Map<?, ?> extras);
}
