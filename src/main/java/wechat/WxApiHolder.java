/*
 * Process-wide holder of the messaging API instance and its registration flag.
 */
package wechat;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public abstract class WxApiHolder {
    public static IWXAPI api = null;
    public static boolean registered = false;
}
