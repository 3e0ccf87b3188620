/*
 * Holds one request entry: a url, a position, three long markers, a flag and method and namespace
 * strings. It converts the entry to a JSONObject.
 */
package app.bridge.db;

import org.json.JSONException;
import org.json.JSONObject;

public final class BridgeRequest {
    public String url;
    public int index;
    public long from;
    public long now;
    public long to;

    public boolean needCoo;

    public String method;
    public String namespace;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("index", index);
            json.put("from", from);
            json.put("now", now);
            json.put("to", to);
            // needCoo is written as 1 or 0; method and namespace are not put into the JSON.
            json.put("needCoo", needCoo ? 1 : 0);
        } catch (JSONException ignore) {
        }
        return json;
    }
}
