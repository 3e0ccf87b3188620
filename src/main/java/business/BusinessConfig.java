package business;

import analytics.EventParam;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One log entry of the log SDK: the top-level business key, its sub key and third key, the body
 * items and the extras. send hands it to the log pipeline as one JSON line on the "business_log"
 * tag, like logging.LogFactory's entries.
 */
public class BusinessConfig {
    public final String business;
    public String subKey;
    public String thirdKey;
    public final List<EventParam> params = new ArrayList<>();
    public final List<EventParam> extras = new ArrayList<>();

    public BusinessConfig(String business) {
        this.business = business;
    }

    public void addBodyItem(EventParam param) {
        params.add(param);
    }

    public void addExtra(EventParam param) {
        extras.add(param);
    }

    public String toJson() throws JSONException {
        JSONObject body = new JSONObject();
        for (EventParam p : params) body.put(p.name, p.value);
        JSONObject extra = new JSONObject();
        for (EventParam p : extras) extra.put(p.name, p.value);
        return new JSONObject().put("business", business).put("subKey", subKey).put("thirdKey", thirdKey)
                .put("body", body).put("extra", extra).toString();
    }

    public void send() throws JSONException {
        Log.i("business_log", toJson());
    }
}
