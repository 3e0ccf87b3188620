package httpdns;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the HttpDns SDK resolver (src/pending/java/httpdns, part P08): knows no IPs, so callers
 * fall back to the system resolver.
 */
public final class DnsResolver {
    public DnsConfig config;

    public List<String> resolve(String host) {
        return Collections.emptyList();
    }

    public synchronized void incrementFailCount(String host, String ip) {
    }

    public synchronized void removeFailCount(String host, String ip) {
    }
}
