/*
 * Handles the server reply to an OCR identify request and forwards it to an APICallback. Before
 * any check it copies certName into an empty name and certNo into an empty num, so the serialised
 * result carries both field names. It then reports code 2003 as a server error and an invalid
 * reply as Z1042. Otherwise it passes the result object as JSON under the key data.
 */
package face.verify;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.network.model.ZimOcrIdentifyRes;
import com.veldavan.face.utils.LogUtils;

import app.codec.MediaEncoder;
import app.config4.VerifySession;

import calvatra.VerifyCallback;

import java.util.HashMap;

public final class OcrResultHandler implements VerifyCallback {


    public final String bizId;
    public final String tag;
    public final APICallback callback;

    public OcrResultHandler(String bizId, String tag, APICallback callback) {
        this.bizId = bizId;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void onError(int responseCode, String responseMsg, Object extInfo, String zimId) {
        if (null != callback) {
            // The numeric transport code is passed on as a string, so for example 500 becomes
            // "500".
            callback.onError(String.valueOf(responseCode), responseMsg, null);
        }
    }

    @Override
    public final void onSuccess(int responseCode, String response, Object bizSeq, String zimId) {
        // Failures of the optional log save are ignored, so the reply is still processed.
        try {
            if (LogUtils.needLog()) {
                LogUtils.save(bizId, tag, response);
            }
        } catch (Throwable t) {
            // do nothing
        }
        ZimOcrIdentifyRes zimOcrIdentifyRes = (ZimOcrIdentifyRes) MediaEncoder.parseJson(ZimOcrIdentifyRes.class, response);
        if (zimOcrIdentifyRes != null && zimOcrIdentifyRes.ResultObject != null && zimOcrIdentifyRes.ResultObject.OcrInfo != null) {
            OCRInfo ocrInfo = zimOcrIdentifyRes.ResultObject.OcrInfo;
            // A null or empty name is overwritten only when certName is non-null, so a non-empty
            // name always wins; num follows the same rule with certNo.
            if (TextUtils.isEmpty(ocrInfo.name) &&
                    ocrInfo.certName != null) {
                ocrInfo.name = ocrInfo.certName;
            }
            if (TextUtils.isEmpty(ocrInfo.num) && ocrInfo.certNo != null) {
                ocrInfo.num = ocrInfo.certNo;
            }
        }
        if (zimOcrIdentifyRes != null && "2003".equals(zimOcrIdentifyRes.Code)) {
            if (null != callback) {
                callback.onError("2003", response, "SERVER");
            }
            return;
        }
        // The sub-code is recorded before the validity check and even when no callback is set.
        if (zimOcrIdentifyRes != null && zimOcrIdentifyRes.ResultObject != null) {
            // 记录本业务的后台返回的SubCode
            VerifySession.getInstance().putExtra(zimOcrIdentifyRes.ResultObject.RetCodeSub,
                    zimOcrIdentifyRes.ResultObject.RetMessageSub);
        }
        if (null != callback) {
            String message = "SERVER";
            // A null or invalid reply, including one that failed to parse, becomes Z1042 with the
            // raw response as the message and SERVER as the extra.
            if (zimOcrIdentifyRes == null || !zimOcrIdentifyRes.isValid()) {
                callback.onError("Z1042", response, message);
                return;
            }

            HashMap ocrData = new HashMap();
            ocrData.put("data", JSON.toJSONString(zimOcrIdentifyRes.ResultObject));
            callback.onSuccess(ocrData);
        }
    }

}
