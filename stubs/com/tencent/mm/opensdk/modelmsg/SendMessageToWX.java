// Stand-in for the WeChat OpenSDK (vendor SDK, not to be had here): the share request.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendMessageToWX {
    public static final int WXSceneSession = 0;

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }
}
