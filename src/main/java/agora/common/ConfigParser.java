package agora.common;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses a media config (the server's JSON, or the copy cached for an app id): the "pull_comm",
 * "pull_delay" and "filter_config" figures, with the defaults the live player inlines
 * (app.common3.LiveManager.applyPlayerConfig). Values read before a failure are kept.
 */
public final class ConfigParser {
    public static final ConfigParser INSTANCE = new ConfigParser();

    public EmptyConfig parse(String json, boolean fromServer) {
        EmptyConfig config = new EmptyConfig();
        config.pullComm2 = 10000;
        config.pullComm3 = 20000;
        config.pullComm5 = 500;
        config.pullComm6 = 10;
        config.pullComm7 = 10;
        config.pullComm10 = 1.5F;
        config.pullComm11 = 0.5F;
        config.pullComm14 = 1;
        config.pullDelay1 = 4000;
        config.pullDelay2 = 7999;
        config.pullDelay3 = 8000;
        config.pullDelay4 = 1.1F;
        config.pullDelay5 = 100;
        config.pullDelay6 = 100;
        config.pullDelay7 = 1000;
        config.pullDelay8 = 5000;
        config.pullDelay9 = 500;
        config.filterConfig1 = 1.0F;
        config.filterConfig3 = 1.0F;
        config.filterConfig4 = 1.0F;
        config.filterConfig5 = 1.0F;
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.optJSONArray("pull_comm");
            if (array != null) {
                config.pullComm0 = array.optInt(0, 0);
                config.pullComm1 = array.optInt(1, 0);
                config.pullComm2 = array.optInt(2, 10000);
                config.pullComm3 = array.optInt(3, 20000);
                config.pullComm4 = array.optInt(4, 0);
                config.pullComm5 = array.optInt(5, 500);
                config.pullComm6 = array.optInt(6, 10);
                config.pullComm7 = array.optInt(7, 10);
                config.pullComm8 = array.optInt(8, 0);
                config.pullComm9 = array.optInt(9, 0);
                config.pullComm10 = (float) array.optDouble(10, 1.5);
                config.pullComm11 = (float) array.optDouble(11, 0.5);
                config.pullComm14 = array.optInt(14, -1);
            }
            String delay = object.optString("pull_delay");
            if (!TextUtils.isEmpty(delay)) {
                String[] ss = delay.replace("[", "").replace("]", "").split(",");
                if (ss.length >= 5) {
                    config.pullDelay0 = Integer.parseInt(ss[0].trim());
                    config.pullDelay1 = Integer.parseInt(ss[1].trim());
                    config.pullDelay2 = Integer.parseInt(ss[2].trim());
                    config.pullDelay3 = Integer.parseInt(ss[3].trim());
                    config.pullDelay4 = Float.parseFloat(ss[4].trim());
                }
                if (ss.length >= 10) {
                    config.pullDelay5 = Integer.parseInt(ss[5].trim());
                    config.pullDelay6 = Integer.parseInt(ss[6].trim());
                    config.pullDelay7 = Integer.parseInt(ss[7].trim());
                    config.pullDelay8 = Integer.parseInt(ss[8].trim());
                    config.pullDelay9 = Integer.parseInt(ss[9].trim());
                }
            }
            JSONArray filter = object.optJSONArray("filter_config");
            if (filter != null) {
                config.filterConfig0 = filter.optInt(0, 0);
                config.filterConfig1 = (float) filter.optDouble(1, 1.0);
                config.filterConfig2 = (float) filter.optDouble(2, 0.0);
                config.filterConfig3 = (float) filter.optDouble(3, 1.0);
                config.filterConfig4 = (float) filter.optDouble(4, 1.0);
                config.filterConfig5 = (float) filter.optDouble(5, 1.0);
            }
        } catch (Exception ignored) {
        }
        return config;
    }
}
