/*
 * Handles the server reply to a verify request and forwards it to an APICallback. Code 2003
 * becomes a server error, and an unparsable or invalid reply becomes Z1043. Otherwise the reply's
 * sub-code is recorded in VerifySession and its result object is passed as JSON under the key
 * data.
 */
package face.verify;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.ZimValidateRes;
import com.veldavan.face.utils.LogUtils;

import app.codec.MediaEncoder;
import app.config4.VerifySession;

import calvatra.VerifyCallback;

import face.params.ValidateParams;

import java.util.HashMap;

public final class VerifyResultHandler implements VerifyCallback {


    public final long startTime;
    public final ValidateParams context;
    public final String tag;
    public final APICallback callback;

    public VerifyResultHandler(long startTime, ValidateParams context, String tag, APICallback callback) {
        this.startTime = startTime;
        this.context = context;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void onError(int responseCode, String responseMsg, Object extInfo, String zimId) {
        if (null != callback) {
            callback.onError(String.valueOf(responseCode), responseMsg, null);
        }
    }

    @Override
    public final void onSuccess(int responseCode, String response, Object bizSeq, String zimId) {

        // 请求验证时间
        long verifyCost = System.currentTimeMillis() - startTime;
        // The full raw response and the time elapsed since startTime are logged before parsing, so
        // even unparsable replies appear in the record.
        RecordService.getInstance().recordEvent(2, "VerifyDeviceResOK", "status",
                "true", "content", response, "verifyCost", String.valueOf(verifyCost));

        try {
            if (LogUtils.needLog()) {
                LogUtils.save(context.bizType, tag, response);
            }
        } catch (Throwable t) {
            // do nothing
        }
        ZimValidateRes zimValidateRes = (ZimValidateRes) MediaEncoder.parseJson(ZimValidateRes.class, response);
        // 2003 is tested before validity, so a 2003 reply is reported as a server error even if
        // the rest is invalid.
        if (zimValidateRes != null && "2003".equals(zimValidateRes.Code)) {
            if (null != callback) {
                callback.onError("2003", response, "SERVER");
            }
            return;
        }
        // Here the argument order differs from the other errors: the fixed text
        // NET_RESPONSE_INVALID is the message and the raw response goes in the third slot.
        if (zimValidateRes == null || !zimValidateRes.isValid()) {
            if (null != callback) {
                callback.onError("Z1043", "NET_RESPONSE_INVALID", response);
            }
            return;
        }
        // The result object is serialised before the sub-code is recorded, and the recording
        // happens even when no callback is set.
        HashMap verifyData = new HashMap();
        verifyData.put("data", JSON.toJSONString(zimValidateRes.ResultObject));
        // 记录本业务的后台返回的SubCode
        VerifySession.getInstance().putExtra(zimValidateRes.getRetCodeSub(), zimValidateRes.getRetMessageSub());
        if (null != callback) {
            callback.onSuccess(verifyData);
        }
    }

}
