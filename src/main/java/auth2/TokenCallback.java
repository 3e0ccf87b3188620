/*
 * Turns the carrier SDK's result JSON into an OffNumberResult when type is 0, or a LoginResult for
 * any other type, and passes it to the manager's dispatch method. After each dispatch it calls
 * CmccAuthManager.reportResult with report type 1 for offer number or 2 for login. A result counts
 * as success only when resultCode equals "103000". The login branch copies the token onto the
 * manager for later request bodies and strips it from both the log line and the uploaded report.
 */
package auth2;

import app.auth.LoginResult;
import app.auth.OffNumberResult;

import app.webview.BuildInfoProvider;

import android.text.TextUtils;

import com.cmic.sso.sdk.auth.TokenListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class TokenCallback implements TokenListener {

    /**
     * 0 selects the offer-number branch; every other value selects login.
     */
    public final int type;
    public final CmccAuthManager manager;

    public TokenCallback(final CmccAuthManager manager, final int type) {
        this.type = type;
        this.manager = manager;
    }

    @Override
    public final void onGetTokenComplete(final JSONObject result) {
        switch (type) {
            case 0:
                BuildInfoProvider.log("CmccAuthManager", "offerNumber:" + (result == null ? "null" : result.toString()));
                final OffNumberResult numberResult = new OffNumberResult();
                final CmccAuthManager manager = this.manager;
                if (result != null) {
                    // The assignment inside the condition records resultCode on both success and
                    // failure; optString returns an empty string for a missing key, so a missing
                    // code counts as failure.
                    if ("103000".equals(numberResult.resultCode = result.optString("resultCode"))) {
                        numberResult.success = true;
                        numberResult.securityPhone = result.optString("securityphone");
                        manager.dispatchOffNumber(numberResult);
                        CmccAuthManager.reportResult(manager, 1, true, result.toString());
                    } else {
                        numberResult.success = false;
                        // resultDesc is preferred; desc is used only when resultDesc is missing or
                        // empty.
                        if (TextUtils.isEmpty(numberResult.desc = result.optString("resultDesc"))) {
                            numberResult.desc = result.optString("desc");
                        }

                        manager.dispatchOffNumber(numberResult);
                        CmccAuthManager.reportResult(manager, 1, false, result.toString());
                    }
                } else {
                    numberResult.success = false;
                    // A null result fails with a fixed description and no resultCode.
                    numberResult.desc = "jObj is null";
                    manager.dispatchOffNumber(numberResult);
                    CmccAuthManager.reportResult(manager, 1, false, numberResult.desc);
                }
                return;
            default:
                // only the result code is logged, the token stays out of the log
                BuildInfoProvider.log("CmccAuthManager", "onGetTokenComplete:" + (result == null ? "null" : result.optString("resultCode")));
                final LoginResult loginResult = new LoginResult();
                final CmccAuthManager authManager = this.manager;
                if (result == null) {
                    loginResult.success = false;
                    loginResult.desc = "jsonobject is null";
                    authManager.dispatchToken(loginResult);
                    CmccAuthManager.reportResult(authManager, 2, false, loginResult.desc);
                    return;
                }

                if ("103000".equals(loginResult.resultCode = result.optString("resultCode"))) {
                    loginResult.success = true;
                    loginResult.token = result.optString("token");
                    // Saving the token lets getRequestBodyMap include it in the next request body.
                    authManager.token = loginResult.token;
                    authManager.dispatchToken(loginResult);
                    // The uploaded report uses a copy without the token field.
                    CmccAuthManager.reportResult(authManager, 2, true, withoutToken(result));
                    return;
                }

                loginResult.success = false;
                // Failure text comes from authTypeDes; resultCode is still set above.
                loginResult.desc = result.optString("authTypeDes");
                authManager.dispatchToken(loginResult);
                CmccAuthManager.reportResult(authManager, 2, false, withoutToken(result));
        }
    }

    /**
     * Round-trips through toString into a new JSONObject so removing the token leaves the caller's
     * object unchanged. For example, {"resultCode":"103000","token":"t"} yields
     * {"resultCode":"103000"}. If reparsing fails, only the result code is returned.
     */
    private static String withoutToken(final JSONObject result) {
        try {
            final JSONObject copy = new JSONObject(result.toString());
            copy.remove("token");
            return copy.toString();
        } catch (JSONException e) {
            return result.optString("resultCode");
        }
    }
}
