// Stand-in for the China Mobile one-tap sign-in SDK's result listener (not served).
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
