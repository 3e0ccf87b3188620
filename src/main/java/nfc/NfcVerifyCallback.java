/*
 * Receives the outcome of the NFC verification request and turns each outcome into a result code
 * for the activity's finishWithCode. Every callback first asks VerifySession whether the request
 * has expired, passing the time elapsed since startTime, the requestId and the "nfcVerify" tag; if
 * it has expired, nothing is finished. onError, onServerError and onValidateFail record a
 * RecordService event before that check. onSuccess records its event only when the request is
 * still live.
 */
package nfc;

import app.config4.VerifySession;
import verify.VerifyListener;
import unnamed.StringUtils;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.nfc.ui.NfcReadActivity;

public final class NfcVerifyCallback implements VerifyListener {
    public final NfcReadActivity activity;
    public final String requestId;
    /**
     * Start of the request in System.currentTimeMillis terms; each callback subtracts it from the
     * current time to get the elapsed time passed to isExpired.
     */
    public final long startTime;

    public NfcVerifyCallback(NfcReadActivity activity, String requestId, long startTime) {
        this.activity = activity;
        this.requestId = requestId;
        this.startTime = startTime;
    }

    @Override
    public final void onError(String code, String message) {
        RecordService.getInstance().recordEvent(4, "netVerifyRes", "status", "fail", "msg", androidx.core.content.a_2.r("Nfc onError, code=", code, " errMsg=", message));
        if (!VerifySession.getInstance().isExpired(System.currentTimeMillis() - this.startTime, this.requestId, "nfcVerify")) {
            // Z1028 is passed through unchanged; any other code, including null, becomes Z1027.
            if ("Z1028".equals(code)) {
                this.activity.finishWithCode("Z1028");
            } else {
                this.activity.finishWithCode("Z1027");
            }
        }
    }

    @Override
    public final void onNextVerify(int code, String message) {
        if (!VerifySession.getInstance().isExpired(System.currentTimeMillis() - this.startTime, this.requestId, "nfcVerify")) {
            this.activity.finishWithCode("3003");
        }
    }

    @Override
    public final void onServerError(String code, String message) {
        RecordService.getInstance().recordEvent(4, "netVerifyRes", "status", "fail", "msg", androidx.core.content.a_2.r("Server Internal onError, code=", code, " errMsg=", message));
        if (!VerifySession.getInstance().isExpired(System.currentTimeMillis() - this.startTime, this.requestId, "nfcVerify")) {
            // The server's own code becomes the result, with no mapping.
            this.activity.finishWithCode(code);
        }
    }

    @Override
    public final void onSuccess() {
        if (!VerifySession.getInstance().isExpired(System.currentTimeMillis() - this.startTime, this.requestId, "nfcVerify")) {
            RecordService.getInstance().recordEvent(2, "netVerifyRes", "status", "success", "verify", "success");
            this.activity.finishWithCode("Z5120");
        }
    }

    @Override
    public final void onValidateFail(String retCodeSub, String retMessageSub, String serverResult) {
        RecordService.getInstance().recordEvent(2, "netVerifyRes", "status", "success", "verify", "false", "msg", androidx.core.content.a_2.x("Nfc onValidateFail, retCodeSub=", retCodeSub, " retMessageSub=", retMessageSub, " srvRes=").append(serverResult).toString());
        if (!VerifySession.getInstance().isExpired(System.currentTimeMillis() - this.startTime, this.requestId, "nfcVerify")) {
            // The server's sub-code is carried into the result, joined by StringUtils.concat to
            // the "VerifyError|" prefix.
            this.activity.finishWithCode(StringUtils.concat("VerifyError|", retCodeSub));
        }
    }
}
