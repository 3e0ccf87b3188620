/*
 * Keeps one DnsResolver per app id in a static registry and does process-wide setup. The first
 * init call runs crypto setup and seeds default cache data. Every init call then creates a fresh
 * resolver for the config's app id, replacing any earlier one, and schedules refreshes for the
 * configured pre-hosts. getResolver needs init to have run for that app id.
 */
package httpdns;

import android.content.Context;
import android.text.TextUtils;

import dnsapi.DnsApiClient;
import dnscache.DnsCacheEntry;
import dnscache.DnsCacheStore;
import app.raltalix.EnhanceUtils;
import app.util.CryptoUtils;

import java.util.HashMap;

/**
 * DNS 初始化解析
 */
public abstract class HttpDnsManager {

    public static final HashMap<String, DnsResolver> resolvers = new HashMap<String, DnsResolver>(2);
    public static Context appContext;
    public static boolean initialized = false;

    /**
     * Shares the class lock with init. An unknown app id throws RuntimeException instead of
     * returning null.
     */
    public static synchronized DnsResolver getResolver(String appId) {
        if(!resolvers.containsKey(appId)) {
            throw new RuntimeException("");
        }
        return resolvers.get(appId);
    }

    public static synchronized void init(final Context context, final DnsConfig dnsConfig) {

        appContext = context;

        if(!initialized) {

            CryptoUtils.appContext = CryptoUtils.appContextOf(context);
            CryptoUtils.init();

            if (DnsCacheStore.load("") == null) {
                try {
                    com.bumptech.glide.c.r(dnsConfig.getDefaultLocalDNSConfigs());
                } catch (Exception e) {
                    EnhanceUtils.logDnsError(e);
                }
            }

            // Initialization process will be executed only once.
            initialized = true;
        }

        // Add or overwrite the resolver for the provided DnsConfig.
        DnsResolver dnsResolver = new DnsResolver();
        // The resolver is registered before its config and client are set. getResolver shares this
        // lock, so it never sees a half-built resolver.
        resolvers.put(dnsConfig.getAppId(), dnsResolver);
        dnsResolver.config = dnsConfig;
        dnsResolver.httpClient = new DnsApiClient(dnsConfig.getAppId());

        try {
            String prehost = dnsConfig.getPreHost();
            if(!TextUtils.isEmpty(prehost)) {
                String[] hosts = prehost.split("");
                for (String host : hosts) {
                    DnsCacheEntry et = DnsCacheStore.load(host);
                    // Each refresh is only scheduled, so init does not wait for the network.
                    dnsResolver.refreshAsync(et, host);
                }
            }
        } catch (Exception e) {
            EnhanceUtils.logDnsError(e);
        }
    }
}
