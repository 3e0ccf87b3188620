/*
 * Orders a host's candidate IPs by failure counts read live from a DnsResolver, fewest failures
 * first, with equal counts comparing as equal.
 */
package httpdns;

import java.util.Comparator;

/**
 * Orders the ips of a host by their failure count, fewest first.
 */
public final class HostOrderComparator implements Comparator<String> {
    public final DnsResolver resolver;
    public final String host;

    public HostOrderComparator(DnsResolver resolver, String host) {
        super();
        this.resolver = resolver;
        this.host = host;
    }

    @Override
    public final int compare(String host1, String host2) {
        int fail1 = resolver.getFailCount(this.host, host1);
        int fail2 = resolver.getFailCount(this.host, host2);
        // For example, counts 3 and 1 return 1, which places the second IP first.
        if(fail1 > fail2) {
            return 1;
        }else if(fail1 < fail2) {
            return -1;
        }else {
            return 0;
        }
    }
}
