package app.push;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the Xiaomi push SDK's host access record (kept under the app's package): the weight one access adds
 * to its host, with its cost, size and error. The SDK's JSON keys are not in the tree, so the record writes and
 * reads its field names.
 */
public final class Appender {
    public int weight;
    public long cost;
    public long size;
    public String error;

    public Appender(int weight, long cost, long size, String error) {
        this.weight = weight;
        this.cost = cost;
        this.size = size;
        this.error = error;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("weight", weight);
        json.put("cost", cost);
        json.put("size", size);
        json.put("error", error);
        return json;
    }

    public void fromJson(JSONObject json) throws JSONException {
        weight = json.getInt("weight");
        cost = json.getLong("cost");
        size = json.getLong("size");
        error = json.optString("error", null);
    }
}
