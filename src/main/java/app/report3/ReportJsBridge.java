/*
 * Lets WebView JavaScript read the stored report id and status as a JSON string, through the
 * tracker's context.
 */
package app.report3;

import android.webkit.JavascriptInterface;

import app.tasks.RadarHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportJsBridge {

    public ReportJsBridge() {
    }

    @JavascriptInterface
    public String js_call_app_report_sdk() {
        JSONObject jSONObject = new JSONObject();
        String result = "";
        try {
            // The RadarHelper instance is fetched and discarded; only its static prefs is read,
            // with defaults of an empty id and false.
            RadarHelper.getInstance(CydeZaApi.getInstance().context).getClass();
            jSONObject.put("report_id", RadarHelper.prefs
                    .getString("report_id", ""));
            RadarHelper.getInstance(CydeZaApi.getInstance().context).getClass();
            jSONObject.put("status", RadarHelper.prefs
                    .getBoolean("status", false));
            result = jSONObject.toString();
        } catch (JSONException e) {
        }
        // Returns an empty string if building the JSON fails.
        return result;
    }
}
