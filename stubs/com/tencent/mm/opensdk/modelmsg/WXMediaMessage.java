// Stand-in for the WeChat OpenSDK (vendor SDK, not to be had here): the message a share carries.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
}
