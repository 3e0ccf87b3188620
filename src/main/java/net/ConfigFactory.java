package net;

/**
 * One request's settings as update.BidHelper builds them: the url, the extra form params and the
 * headers. kind names the request (2: the update check).
 */
public final class ConfigFactory {
    public final int kind;
    public final Object url;
    public final Object params;
    public final Object headers;

    public ConfigFactory(int kind, Object url, Object params, Object headers) {
        this.kind = kind;
        this.url = url;
        this.params = params;
        this.headers = headers;
    }
}
