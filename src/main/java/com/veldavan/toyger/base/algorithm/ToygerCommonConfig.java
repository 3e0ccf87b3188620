/*
 * Holds algorithm settings; parseConfig serializes an upload blob and the session's client
 * parameters into the extraConfig JSON string.
 */
package com.veldavan.toyger.base.algorithm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.config.Upload;
import com.veldavan.face.log.RecordService;

import java.util.Map;

import app.config4.VerifySession;

public class ToygerCommonConfig {

    // 日志级别
    public int logLevel = 0;
    // 产品码
    public int productCode = 0;
    // 是否使用XNN
    public long useXNN = 0;
    // 拓展字段
    public String extraConfig = "{}";

    public void parseConfig(Map<String, Object> highConfigMap){
        // 拓展字段
        JSONObject jsonObject = new JSONObject();
        try {
            if (highConfigMap != null && highConfigMap.containsKey("upload")) {
                Object blob = highConfigMap.get("upload");
                // Only an Upload value is used; any other object under "upload" adds nothing.
                if (blob instanceof Upload) {
                    if (((Upload) blob).captureConfig != null) {
                        jsonObject.put("captureConfig", ((Upload) blob).captureConfig);
                    }
                    // captureConfig is placed at the top level and stripped from the serialized
                    // blob so it appears once.
                    JSONObject blobConfig = (JSONObject) JSON.toJSON(blob);
                    blobConfig.remove("captureConfig");
                    jsonObject.put("blobConfig", blobConfig);
                }
            }
            jsonObject.put("wlclientcfg", VerifySession.getInstance().getAndroidClientConfig().clientExtParams);
        } catch (Throwable e) {
            // On failure the keys already added are kept and parsing continues.
            RecordService.getInstance().recordException(e);
        }
        // Set outside the try so this key is present even when the steps above throw.
        jsonObject.put("canContinueDetectAction", false);
        this.extraConfig = jsonObject.toJSONString();
    }

}
