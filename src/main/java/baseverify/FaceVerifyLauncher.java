package baseverify;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;

import java.util.HashMap;
import java.util.Map;

import app.config4.VerifySession;

/** Starts the steps of the verification flow that follow the loading screen. */
public final class FaceVerifyLauncher {
    public static final String FACE_SCREEN = "com.veldavan.face.ui.toyger.FaceShowActivity";
    public static final String NFC_SCREEN = "com.veldavan.face.nfc.ui.NfcReadActivity";

    /**
     * The init request's parameters; "callback" turns the server's answer (InitResultHandler's
     * "data": the result object as JSON) into the listener's protocol, ext params and wish config.
     */
    public static Map<String, Object> buildInitParams(String zimId, String metaInfo, final ProtocolListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("zimId", zimId);
        params.put("metaInfo", metaInfo);
        params.put("callback", new APICallback() {
            @Override
            public void onSuccess(Object result) {
                String data = result instanceof Map ? (String) ((Map) result).get("data") : null;
                JSONObject object;
                try {
                    object = JSON.parseObject(data);
                } catch (Exception e) {
                    object = null;
                }
                if (object == null) {
                    listener.onError("Z1025", "empty init result");
                    return;
                }
                listener.onSuccess(object.getString("Protocol"), object.getString("ExtParams"), object.getString("wishControlBiz"));
            }

            @Override
            public void onError(String code, String message, String extra) {
                if ("SERVER".equals(extra)) {
                    listener.onServerError(code, message);
                } else {
                    listener.onError(code, message);
                }
            }
        });
        return params;
    }

    public static void launchFaceVerify(Activity activity, HashMap<String, Object> extras) {
        launch(activity, FACE_SCREEN, extras);
    }

    public static void launchNfcVerify(Activity activity, HashMap<String, Object> extras) {
        launch(activity, NFC_SCREEN, extras);
    }

    /** A screen that is not in the app ends the session with Z7001. */
    public static void launch(Activity activity, String screen, HashMap<String, Object> extras) {
        Intent intent = new Intent().setClassName(activity, screen);
        if (extras != null) {
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                intent.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            RecordService.getInstance().recordEvent(4, "launchError", "screen", screen);
            VerifySession.getInstance().reportErrorAndExit("Z7001", null);
        }
    }
}
