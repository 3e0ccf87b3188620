// Stand-in for the face-verification SDK's protocol (com.veldavan.face.config.Protocol): the init response's
// protocol JSON; its content is a JSON string of ProtocolContent.
package com.veldavan.face.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class Protocol {
    public String content;
    public ProtocolContent protocolContent;

    public void parse(String bizCode) {
        if (protocolContent == null && content != null && !content.isEmpty()) {
            protocolContent = JSON.parseObject(content, ProtocolContent.class);
        }
    }

    public void parseExtParams(String extParams) {
        if (protocolContent != null && protocolContent.androidClientConfig != null && extParams != null && !extParams.isEmpty()) {
            protocolContent.androidClientConfig.clientExtParamStr = extParams;
            protocolContent.androidClientConfig.clientExtParams = JSONObject.parseObject(extParams);
        }
    }

    public boolean isValid() {
        return protocolContent != null;
    }
}
