package face.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.config4.VerifySession;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.zoloz.toyger.blob.FaceDataFrameInfo;
import com.veldavan.face.network.APICallback;
import face.params.ValidateParams;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import verify.VerifyListener;

@RunWith(RobolectricTestRunner.class)
public class VerifyResultHandlersTest {
    private final List<String> calls = new ArrayList<>();
    private Object data;
    private final APICallback callback = new APICallback() {
        @Override public void onSuccess(Object result) { data = result; calls.add("ok"); }
        @Override public void onError(String code, String message, String extra) { calls.add(code + "|" + extra); }
    };

    @Before
    public void reset() {
        VerifySession.instance = null;
    }

    @Test
    public void initResponseFillsTheSessionOssConfig() {
        new InitResultHandler("biz", 0, "name", callback).onSuccess(200,
                "{\"Code\":\"200\",\"ResultObject\":{\"RetCodeSub\":\"OK\",\"RetMessageSub\":\"m\",\"BucketName\":\"\",\"AccessKeyId\":\"k\"}}", null, null);
        assertEquals("emptyBucketName", VerifySession.getInstance().bucketName);
        assertEquals("k", VerifySession.getInstance().getOssConfig().AccessKeyId);
        assertEquals("m", VerifySession.getInstance().extraData.get("OK"));
        JSONObject result = JSON.parseObject((String) ((Map) data).get("data"));
        assertTrue(result.getString("ossConfigBiz").contains("emptyBucketName"));
    }

    @Test
    public void serverBusyInvalidAndTransportErrorsMapToTheirCodes() {
        new InitResultHandler("biz", 0, "n", callback).onSuccess(200, "{\"Code\":\"2003\"}", null, null);
        new InitResultHandler("biz", 0, "n", callback).onSuccess(200, "not json", null, null);
        new InitResultHandler("biz", 0, "n", callback).onError(500, "down", null, null);
        ValidateParams params = new ValidateParams();
        new VerifyResultHandler(0, params, "t", callback).onSuccess(200, "{\"Code\":\"400\"}", null, null);
        new VerifyResultHandler(0, params, "t", callback).onError(500, "down", null, null);
        new OcrResultHandler("biz", "t", callback).onSuccess(200, "{}", null, null);
        assertEquals(List.of("2003|SERVER", "NET_RESPONSE_INVALID|null", "Z1012|null", "Z1043|{\"Code\":\"400\"}",
                "500|null", "Z1042|SERVER"), calls);
    }

    @Test
    public void ocrResultTakesNameAndNumberFromTheCertFields() {
        new OcrResultHandler("biz", "t", callback).onSuccess(200,
                "{\"Code\":\"200\",\"ResultObject\":{\"OcrInfo\":{\"certName\":\"Ann\",\"certNo\":\"42\",\"num\":\"7\"}}}", null, null);
        JSONObject info = JSON.parseObject((String) ((Map) data).get("data")).getJSONObject("OcrInfo");
        assertEquals("Ann", info.getString("name"));
        assertEquals("7", info.getString("num"));
    }

    @Test
    public void deviceVerifyPassesOnlyOnZ5120() {
        List<String> seen = new ArrayList<>();
        VerifyListener listener = new VerifyListener() {
            @Override public void onSuccess() { seen.add("ok"); }
            @Override public void onError(String code, String message) { seen.add(code); }
            @Override public void onServerError(String code, String message) { seen.add(code); }
            @Override public void onValidateFail(String sub, String msg, String result) { seen.add(sub); }
            @Override public void onNextVerify(int code, String message) { }
        };
        ValidateParams params = new ValidateParams();
        params.bizType = "A";
        new DeviceVerifyResultHandler(0, params, "b", listener).onSuccess(200,
                "{\"Code\":\"200\",\"ResultObject\":{\"RetCodeSub\":\"Z5121\"}}", null, null);
        assertEquals("A.Z5121.", FaceDataFrameInfo.info_cache);
        new DeviceVerifyResultHandler(0, params, "b", listener).onSuccess(200,
                "{\"Code\":\"200\",\"ResultObject\":{\"RetCodeSub\":\"Z5120\",\"ProductRetCode\":\"1\",\"ValidationRetCode\":\"2\"}}", null, null);
        assertEquals("A.1.2", FaceDataFrameInfo.info_cache);
        assertEquals(List.of("Z5121", "ok"), seen);
    }

    @Test
    public void sessionKeepsNullValuesButNotNullKeysAndExpiresOtherCertifyIds() {
        VerifySession session = VerifySession.getInstance();
        session.putExtra(null, "x");
        session.putExtra("k", null);
        assertEquals(1, session.extraData.size());
        assertNull(session.extraData.get("k"));
        session.certifyId = "ABC";
        assertEquals(false, session.isExpired(1, "abc", "act"));
        assertEquals(false, session.isExpired(1, "", "act"));
        assertEquals(true, session.isExpired(1, "other", "act"));
        assertEquals("0", session.getSuitableType());
    }
}
