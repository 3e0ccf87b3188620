// Stand-in for the Rifle crash SDK core (vendor SDK, not served): the user key-values attached to each report.
package com.mm.rifle;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAttributes {
    private final JSONObject values = new JSONObject();

    public synchronized void putUserKeyValue(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public synchronized JSONObject getUserAttributes() {
        try {
            return new JSONObject(values.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
