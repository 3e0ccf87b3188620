// Stand-in for the China Telecom one-tap sign-in SDK's CtAuth (not served). No carrier gateway is
// reachable here: the operator is unknown and a pre-login answers not signed in.
package cn.com.chinatelecom.account.api;

import android.content.Context;

public final class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret, Object traceLogger) {
    }

    public String getOperatorType() {
        return "";
    }

    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        listener.onResult("{\"result\":-1,\"msg\":\"not signed in\"}");
    }
}
