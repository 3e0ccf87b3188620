/*
 * Bridge contract: binding a reply callback and an owner returns a bridge, which then supports
 * value lookups and invoke2 calls with JSON and a result listener.
 */
package app.webview2;

import org.json.JSONObject;

import app.callback3.ResultListener2;
import app.host.BridgeOwner;

public interface JsBridge {
    JsBridge bind(ReplyCallback replyCallback, BridgeOwner owner);

    Object getString(String str, String str2);

    Object getValue(String str);

    void invoke2(BidHelper bidHelper, String str, JSONObject jSONObject, ResultListener2 resultListener);
}
