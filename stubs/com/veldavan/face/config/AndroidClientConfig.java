// Stand-in for the face-verification SDK's client config (com.veldavan.face.config.AndroidClientConfig),
// which the server's protocol fills.
package com.veldavan.face.config;

import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.HashMap;

public class AndroidClientConfig {
    public String token;
    public HashMap<String, String> suitable = new HashMap<>();
    public JSONObject clientExtParams;
    public int ui;
    public JSONObject algorithm;
    public JSONObject simpleFlags;
    public ArrayList<SDKAction> sdkActionList;
    public boolean qualityConfig;
    public Coll coll;
    public NavigatePage navi;
    public Upload upload;
    public String clientExtParamStr;
    public SceneEnv sceneEnv;
    public String verifyMode;

    public String getVerifyMode() { return verifyMode; }

    public Coll getColl() { return coll; }
    public NavigatePage getNavi() { return navi; }
    public SceneEnv getSceneEnv() { return sceneEnv; }
    public Upload getUpload() { return upload; }
    public int getUi() { return ui; }
    public JSONObject getAlgorithm() { return algorithm; }
    public JSONObject getSimpleFlags() { return simpleFlags; }
    public ArrayList<SDKAction> getSdkActionList() { return sdkActionList; }
    public boolean enableQualityConfig() { return qualityConfig; }
}
