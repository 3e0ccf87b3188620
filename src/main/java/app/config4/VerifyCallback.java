/*
 * Turns network results into actions for the owner chosen by kind at construction, casting that
 * owner on every call, so a mismatched owner and kind fails with ClassCastException. For kind 0,
 * success and error both end in a native state update on the capture session's face service. Any
 * other kind reports to an NFC verify callback: errors are split by their extra tag, and a success
 * map's data string is parsed with fastjson into a ZimValidateResponse whose retCodeSub picks
 * success or validation failure.
 */
package app.config4;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.ZimValidateResponse;
import com.veldavan.toyger.base.face.ToygerFaceService;

import nfc.NfcVerifyCallback;

import java.util.Map;

public final class VerifyCallback implements APICallback {
    // kind 0: owner is a CaptureTask; otherwise owner is an NfcVerifyCallback
    public final int kind;
    public final Object owner;

    public VerifyCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // com.veldavan.face.network.APICallback
    public final void onError(String code, String message, String extra) {
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                // A stop-preview error is only logged, and only when it carries a message; it
                // never reaches the face service.
                if ("stopPreviewError".equals(extra)) {
                    if (!TextUtils.isEmpty(message)) {
                        RecordService.getInstance().recordEvent(4, "photinusException", "errMsg", message);
                        return;
                    }
                    return;
                }
                // Other kind-0 errors pass an empty payload under the same state code that
                // onSuccess uses, so the face service hears of both outcomes; a throw from that
                // call is recorded, not propagated.
                ToygerFaceService toygerFaceService = ((CaptureTask) owner).target.faceService;
                if (toygerFaceService != null) {
                    try {
                        toygerFaceService.updateNativeState(111, "");
                        return;
                    } catch (Exception e) {
                        RecordService.getInstance().recordException(e);
                        return;
                    }
                }
                return;
            default:
                RecordService.getInstance().recordEvent(2, "faceVerifyValidate", "status", "error", "errCode", code, "errMsg", message);
                NfcVerifyCallback nfcVerifyCallback = (NfcVerifyCallback) owner;
                // Only an extra of exactly SERVER goes to onServerError; null or any other tag
                // goes to onError, after the event above is recorded either way.
                if ("SERVER".equals(extra)) {
                    nfcVerifyCallback.onServerError(code, message);
                    return;
                } else {
                    nfcVerifyCallback.onError(code, message);
                    return;
                }
        }
    }

    @Override // com.veldavan.face.network.APICallback
    public final void onSuccess(Object result) {
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                // The result is the photo JSON string; a null face service drops it, and an
                // exception from the update is swallowed without a record, unlike in onError.
                String photoJson = (String) result;
                ToygerFaceService toygerFaceService = ((CaptureTask) owner).target.faceService;
                if (toygerFaceService != null) {
                    try {
                        toygerFaceService.updateNativeState(111, photoJson);
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                return;
            default:
                Map map = (Map) result;
                // A null or empty map ends the call with no callback to the NFC owner.
                if (map != null && map.size() != 0) {
                    String data = (String) map.get("data");
                    ZimValidateResponse zimValidateResponse = new ZimValidateResponse();
                    // If parseObject returns null, for example for a null data string, fixParams
                    // throws and the null is replaced by a new instance; if parseObject itself
                    // throws, the blank instance made above stays. In both cases validationRetCode
                    // is cleared and the flow goes on with that fallback object.
                    try {
                        zimValidateResponse = JSON.parseObject(data, ZimValidateResponse.class);
                        zimValidateResponse.fixParams();
                    } catch (Throwable th) {
                        RecordService.getInstance().recordEvent(4, "NfcResponseException", RecordService.getStackTraceString(th));
                        if (zimValidateResponse == null) {
                            zimValidateResponse = new ZimValidateResponse();
                        }
                        zimValidateResponse.validationRetCode = null;
                    }
                    NfcVerifyCallback nfcVerifyCallback = (NfcVerifyCallback) owner;
                    Log.i("VerifyFlow", JSON.toJSONString(zimValidateResponse));
                    // Only a retCodeSub equal to Z5120 counts as success; any other value, null
                    // included, passes the sub code, the sub message and the raw data string to
                    // onValidateFail.
                    if ("Z5120".equals(zimValidateResponse.retCodeSub)) {
                        nfcVerifyCallback.onSuccess();
                        return;
                    } else {
                        nfcVerifyCallback.onValidateFail(zimValidateResponse.retCodeSub, zimValidateResponse.retMessageSub, data);
                        return;
                    }
                }
                return;
        }
    }
}
