package app.config5;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The recording engine's flag set (kind 22 for the media pipeline); as a request's header set
 * (app.network.HeaderConfig) it gives the default headers and the params kept out of the body.
 */
public class ConfigFlags {
    public final int kind;

    public ConfigFlags(int kind) {
        this.kind = kind;
    }

    public HashMap getDefaultHeaders() {
        return null;
    }

    public List getEmptyList() {
        return null;
    }

    public Map getExtras() {
        return null;
    }
}
