// Stand-in for the WeChat OpenSDK (sign-in/pay/share vendor SDK, not to be had here): a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
