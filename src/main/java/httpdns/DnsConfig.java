package httpdns;

/**
 * What an app gives the HTTP-DNS resolver: the app id its resolver is registered under, the
 * signing-key SHA-1 and user agent sent with each lookup, cache entries to seed an empty cache with
 * (a JSON array of cache entries) and hosts to resolve at start (comma separated).
 */
public abstract class DnsConfig {
    public abstract String getAppId();

    public String getKeyStoreSha1() {
        return "";
    }

    public String getUserAgent() {
        return "";
    }

    public String getDefaultLocalDNSConfigs() {
        return "";
    }

    public String getPreHost() {
        return "";
    }
}
