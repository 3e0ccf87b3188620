package faceverify;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.ZimValidateResponse;

import java.util.Map;

import face.params.ValidateParams;
import verify.VerifyListener;

/**
 * The answer of the face verify request: it goes to the listener stored under "zimValidateCallback" in the
 * request's data. Sub code Z5120 is a pass; any other is a failed validation with the raw data.
 */
public final class ValidateCallback implements APICallback {
    public final ValidateParams params;
    public final long startTime;
    public final Map data;

    public ValidateCallback(ValidateParams params, long startTime, Map data) {
        this.params = params;
        this.startTime = startTime;
        this.data = data;
    }

    @Override
    public void onSuccess(Object result) {
        VerifyListener listener = (VerifyListener) data.get("zimValidateCallback");
        String json = result instanceof Map ? (String) ((Map) result).get("data") : null;
        ZimValidateResponse response = null;
        try {
            response = JSON.parseObject(json, ZimValidateResponse.class);
            if (response != null) {
                response.fixParams();
            }
        } catch (Throwable t) {
            RecordService.getInstance().recordEvent(4, "faceVerifyValidate", "errMsg", RecordService.getStackTraceString(t));
        }
        RecordService.getInstance().recordEvent(2, "faceVerifyValidate", "status", "success", "cost",
                String.valueOf(System.currentTimeMillis() - startTime));
        if (listener == null) {
            return;
        }
        if (response != null && "Z5120".equals(response.retCodeSub)) {
            listener.onSuccess();
        } else {
            listener.onValidateFail(response == null ? null : response.retCodeSub,
                    response == null ? null : response.retMessageSub, json);
        }
    }

    @Override
    public void onError(String code, String message, String extra) {
        RecordService.getInstance().recordEvent(2, "faceVerifyValidate", "status", "error", "errCode", code, "errMsg", message);
        VerifyListener listener = (VerifyListener) data.get("zimValidateCallback");
        if (listener == null) {
            return;
        }
        if ("SERVER".equals(extra)) {
            listener.onServerError(code, message);
        } else {
            listener.onError(code, message);
        }
    }
}
