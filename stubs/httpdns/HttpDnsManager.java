package httpdns;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the HttpDns SDK entry (src/pending/java/httpdns, part P08, replaces it when that part
 * lands): one resolver per registered app id; an unknown app id throws, as the SDK does.
 */
public abstract class HttpDnsManager {
    public static final HashMap<String, DnsResolver> resolvers = new HashMap<>(2);

    public static synchronized DnsResolver getResolver(String appId) {
        if (!resolvers.containsKey(appId)) {
            throw new RuntimeException("");
        }
        return resolvers.get(appId);
    }

    public static synchronized void init(Context context, DnsConfig dnsConfig) {
        DnsResolver resolver = new DnsResolver();
        resolver.config = dnsConfig;
        resolvers.put(dnsConfig.getAppId(), resolver);
    }
}
