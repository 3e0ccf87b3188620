package httpdns;

import static org.junit.Assert.*;

import app.util.CryptoUtils;
import com.galravan.photon.im.dns.IMDNSConfig;
import dnscache.DnsCacheEntry;
import dnscache.DnsCacheStore;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpDnsTest {
    private static DnsCacheEntry entry(String domain, long lut, int ttl, String... ips) {
        DnsCacheEntry e = new DnsCacheEntry();
        e.domain = domain;
        e.ips = Arrays.asList(ips);
        e.etag = "e1";
        e.ttl = ttl;
        e.lut = lut;
        return e;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    @Before
    public void setUp() {
        DnsCacheStore.cache.clear();
        // what the IM client's init does
        HttpDnsManager.init(RuntimeEnvironment.getApplication(), new IMDNSConfig());
    }

    @Test
    public void imResolverFallsBackToTheHost() {
        // the IM client's resolver, under the id its Referee reads
        DnsResolver resolver = HttpDnsManager.getResolver("");
        assertEquals(Collections.singletonList("im.unknown.test"), resolver.resolve("im.unknown.test"));
        try {
            HttpDnsManager.getResolver("no-such-app");
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void cacheSurvivesInPreferencesButPrivateAnswersStayInMemory() {
        HttpDnsManager.getResolver("");
        DnsCacheStore.store(entry("api.test", now(), 120, "203.0.113.7", "203.0.113.8"));
        DnsCacheStore.store(entry("lan.test", now(), 120, "192.168.1.4"));
        DnsCacheStore.cache.clear();
        DnsCacheEntry loaded = DnsCacheStore.load("api.test");
        assertEquals(Arrays.asList("203.0.113.7", "203.0.113.8"), loaded.ips);
        assertEquals("e1", loaded.etag);
        assertNull(DnsCacheStore.load("lan.test"));
        assertEquals("", CryptoUtils.preferences.getString("lan.test", ""));
        DnsCacheEntry lan = entry("lan2.test", now(), 120, "10.0.0.1");
        DnsCacheStore.store(lan);
        assertEquals(30, lan.ttl);
        assertEquals(Collections.singletonList("lan2.test"), lan.ips);
        // a record without ttl does not parse; a missing etag does
        assertNull(new DnsCacheEntry().fromJson("{\"domain\":\"a\",\"ips\":[],\"lut\":1}"));
        assertNotNull(new DnsCacheEntry().fromJson("{\"domain\":\"a\",\"ips\":[],\"ttl\":1,\"lut\":1}"));
    }

    @Test
    public void addressesAreOrderedByFailuresAndOnlyStaleEntriesRefresh() throws Exception {
        DnsResolver resolver = HttpDnsManager.getResolver("");
        DnsCacheStore.store(entry("ord.test", now(), 600, "198.51.100.1", "198.51.100.2", "198.51.100.3"));
        resolver.incrementFailCount("ord.test", "198.51.100.1");
        resolver.incrementFailCount("ord.test", "198.51.100.1");
        resolver.incrementFailCount("ord.test", "198.51.100.2");
        assertEquals(Arrays.asList("198.51.100.3", "198.51.100.2", "198.51.100.1"), resolver.resolve("ord.test"));
        resolver.removeFailCount("ord.test", "198.51.100.1");
        assertEquals("198.51.100.1", resolver.resolve("ord.test").get(0));
        // fresh: no refresh is queued
        assertFalse(resolver.checkings.containsKey("ord.test"));

        // stale: one refresh is queued; the lookup cannot be sent (its key is hidden), so the host
        // leaves the checking map and the cached answer stays
        DnsCacheStore.store(entry("old.test", now() - 1000, 60, "198.51.100.9"));
        List<String> ips = resolver.resolve("old.test");
        assertEquals(Collections.singletonList("198.51.100.9"), ips);
        for (int i = 0; i < 50 && resolver.checkings.containsKey("old.test"); i++) Thread.sleep(100);
        assertFalse(resolver.checkings.containsKey("old.test"));
        assertEquals(Collections.singletonList("198.51.100.9"), resolver.resolve("old.test"));
    }

    @Test
    public void initSeedsAnEmptyCacheFromTheConfig() {
        HttpDnsManager.initialized = false;
        HttpDnsManager.init(RuntimeEnvironment.getApplication(), new DnsConfig() {
            @Override public String getAppId() { return "seed"; }
            @Override public String getDefaultLocalDNSConfigs() {
                return "[" + entry("seed.test", now(), 300, "203.0.113.50").toJson() + "]";
            }
        });
        assertEquals(Collections.singletonList("203.0.113.50"), HttpDnsManager.getResolver("seed").resolve("seed.test"));
    }
}
