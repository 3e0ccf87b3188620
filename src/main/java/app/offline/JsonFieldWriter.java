/*
 * Contract for writing fields either into an AdAndLiveCallbacks JSON target or into an
 * insertion-ordered map.
 */
package app.offline;

import java.util.LinkedHashMap;

import org.json.JSONException;

import app.push.AdAndLiveCallbacks;

public interface JsonFieldWriter {
    public void writeJson(AdAndLiveCallbacks json) throws JSONException;
    public void writeMap(LinkedHashMap map);
}
