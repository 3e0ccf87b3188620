package httpdns;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the HttpDns SDK entry (src/pending/java/httpdns, part P08, replaces it when that part
 * lands): one resolver per app id, made on first use; the stand-in resolver knows no IPs.
 */
public abstract class HttpDnsManager {
    public static final HashMap<String, DnsResolver> resolvers = new HashMap<>(2);

    public static synchronized DnsResolver getResolver(String appId) {
        DnsResolver resolver = resolvers.get(appId);
        if (resolver == null) {
            resolver = new DnsResolver();
            resolvers.put(appId, resolver);
        }
        return resolver;
    }

    public static synchronized void init(Context context, DnsConfig dnsConfig) {
        DnsResolver resolver = new DnsResolver();
        resolver.config = dnsConfig;
        resolvers.put(dnsConfig.getAppId(), resolver);
    }
}
