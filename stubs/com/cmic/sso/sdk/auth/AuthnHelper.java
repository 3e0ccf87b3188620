// Stand-in for the China Mobile one-tap sign-in SDK's AuthnHelper (not served). No carrier gateway
// is reachable here: the network answers no operator, and number and token requests answer not
// signed in.
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthnHelper {
    private static final AuthnHelper INSTANCE = new AuthnHelper();

    public static AuthnHelper getInstance(Context context) {
        return INSTANCE;
    }

    public void setOverTime(long timeout) {
    }

    public JSONObject getNetworkType(Context context) {
        return answer("operatortype", "0");
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        listener.onGetTokenComplete(notSignedIn());
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        listener.onGetTokenComplete(notSignedIn());
    }

    private static JSONObject notSignedIn() {
        JSONObject json = answer("resultCode", "-1");
        try {
            json.put("resultDesc", "not signed in");
            json.put("authTypeDes", "not signed in");
        } catch (JSONException e) {
        }
        return json;
    }

    private static JSONObject answer(String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (JSONException e) {
        }
        return json;
    }
}
