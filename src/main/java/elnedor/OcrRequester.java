/*
 * Starts OCR identification of one ID-card side: it builds a params map with the image,
 * identifiers and a JSON "data" payload, wraps the callback in an OcrCallbackWrapper, and passes
 * both to ChainedVerifier.verifyFace.
 */
package elnedor;

import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.network.APICallback;
import com.veldavan.face.network.model.OCRInfo;

import face.verify.ChainedVerifier;

import java.util.HashMap;

public class OcrRequester {
    public OcrRequester() {
    }

    public static void startIdentify(String zimId, String imgNameInOSS, boolean isFront, String base64String,
                                     String reqSource, APICallback callback) {
        // Taken before the request is built, so the wrapper's expiry check measures from the
        // start.
        long startTime = System.currentTimeMillis();
        HashMap params = androidx.media3.common.util.a_2.v( "zimId", zimId,
                "ossFileName", imgNameInOSS);
        params.put("isFront", isFront);
        params.put("ocrBitmap64", base64String);

        if (callback != null) {
            params.put("zimOcrIdentifyCallback", callback);
        }
        // The wrapper gets this same map so it can later read "zimOcrIdentifyCallback"; a null
        // callback leaves that key absent, and the wrapper then stays silent.
        params.put("callback", new OcrCallbackWrapper(zimId, startTime, params, callback));
        JSONObject dataJsonObj = new JSONObject();
        dataJsonObj.put("dataContext", base64String);
        dataJsonObj.put("dataType", "BASE64_JPG");
        dataJsonObj.put("zimId", zimId);
        dataJsonObj.put("side", isFront ? "face" : "back");

        JSONObject externParamObj = new JSONObject();
        externParamObj.put("source", reqSource);

        // externParam is nested as a JSON string, and the whole data object is also stored as a
        // string.
        dataJsonObj.put("externParam", externParamObj.toJSONString());
        params.put("data", dataJsonObj.toJSONString());
        ChainedVerifier mChainedVerifier = ChainedVerifier.getInstance();
        mChainedVerifier.verifyFace(params, (APICallback) params.get("callback"));
    }

}
