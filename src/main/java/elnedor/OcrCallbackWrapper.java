/*
 * Wraps an OCR identify request's callback and drops any response that the verify session counts
 * as expired. On success it parses the "data" entry into a ZimOcrResponse and routes the outcome
 * to the callback stored in the shared params map; transport errors go straight to the wrapped
 * callback. OcrRequester stores the same callback in both places.
 */
package elnedor;

import android.text.TextUtils;

import app.config4.VerifySession;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.OCRInfo;
import com.veldavan.face.network.model.ZimOcrResponse;

import java.util.Map;

public final class OcrCallbackWrapper implements APICallback {
    public final long startTime;
    public final APICallback callback;
    public final Map params;
    public final String zimId;

    public OcrCallbackWrapper(String zimId, long startTtime, Map params, APICallback callback) {
        this.zimId = zimId;
        this.startTime = startTtime;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        Map resultMap = (Map) result;
        VerifySession vsess = VerifySession.getInstance();
        // Expiry is judged from the time elapsed since the request began; an expired or empty
        // result notifies nobody.
        if (!vsess.isExpired(System.currentTimeMillis() - this.startTime, this.zimId, "OcrDevice")) {
            if (resultMap != null && resultMap.size() != 0) {
                String data = (String) resultMap.get("data");
                ZimOcrResponse resp = null;
                try {
                    resp = JSON.parseObject(data, ZimOcrResponse.class);
                    resp.fixParams();
                } catch (Throwable thr) {
                    RecordService.getStackTraceString(thr);
                    if (resp == null) {
                        resp = new ZimOcrResponse();
                    }
                    resp.retCode = null;
                }

                APICallback ocrCb = (APICallback) this.params.get("zimOcrIdentifyCallback");
                // Success needs retCode "4000" and a non-null ocrInfo; otherwise onError gets
                // retCodeSub and the whole response as JSON, tagged "SERVER".
                if (!TextUtils.equals(resp.retCode, "4000") || resp.ocrInfo == null) {
                    if (ocrCb != null) {
                        ocrCb.onError(resp.retCodeSub, JSON.toJSONString(resp), "SERVER");
                    }
                } else {
                    OCRInfo ocrInfo = JSON.parseObject(resp.ocrInfo, OCRInfo.class);
                    if (ocrCb != null) {
                        ocrCb.onSuccess(ocrInfo);
                    }
                }
            }
        }
    }

    @Override
    public void onError(String errCode, String message, String type) {
        VerifySession vsess = VerifySession.getInstance();
        if (!vsess.isExpired(System.currentTimeMillis() - this.startTime, this.zimId, "OcrDevice")) {
            if (this.callback != null) {
                this.callback.onError(errCode, message, type);
            }
        }
    }
}
