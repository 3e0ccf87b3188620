package bb;

import org.json.JSONObject;

import app.auth.LoginResult;
import app.auth.OffNumberResult;
import app.auth2.CarrierTokenAuth;

/**
 * Receives the China Unicom SDK's JSON answer for CarrierTokenAuth. resultCode 100 is success: the
 * number request (offer) keeps the access code as the token for the next login and reports the
 * masked number; a login reports the token. Every other answer fails with resultMsg as its text.
 */
public final class ProgressListener {
    public CarrierTokenAuth authHelper;
    public boolean offer;

    public void onResult(String response) {
        CarrierTokenAuth auth = this.authHelper;
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            json = new JSONObject();
        }
        String code = json.optString("resultCode", "-1");
        JSONObject data = json.optJSONObject("resultData");
        boolean success = "100".equals(code) && data != null;
        if (success) {
            auth.token = data.optString("accessCode");
        }
        if (offer) {
            OffNumberResult result = new OffNumberResult();
            result.resultCode = code;
            result.success = success;
            if (success) {
                result.securityPhone = data.optString("fakeMobile");
                auth.loginPending = true;
            } else {
                result.desc = json.optString("resultMsg");
            }
            auth.dispatchOffNumber(result);
            auth.reportStatistics(response, success);
        } else {
            LoginResult result = new LoginResult();
            result.resultCode = code;
            result.success = success;
            if (success) {
                result.token = auth.token;
            } else {
                result.desc = json.optString("resultMsg");
            }
            auth.dispatchToken(result);
        }
    }
}
