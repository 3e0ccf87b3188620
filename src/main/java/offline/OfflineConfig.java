package offline;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parsed config.json of an offline web package: its id, its version, the directory that holds
 * the entry files and the checksum the update check sends. A missing key leaves the field at its empty value.
 */
public final class OfflineConfig {
    public String id = "";
    public long version;
    public String entryDir = "";
    public String checksum = "";

    public static OfflineConfig fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        OfflineConfig config = new OfflineConfig();
        config.id = object.optString("id", "");
        config.version = object.optLong("version", 0L);
        config.entryDir = object.optString("entryDir", "");
        config.checksum = object.optString("checksum", "");
        return config;
    }
}
