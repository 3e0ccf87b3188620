// Stand-in for the HTTP-DNS SDK's com.talvetra.mmdns.MDDNSEntrance (its resolver service can't be had here):
// the entry point of HTTP-DNS; with no resolver service it takes over no host.
package com.talvetra.mmdns;

public class MDDNSEntrance {
    private static final MDDNSEntrance instance = new MDDNSEntrance();
    public final java.util.Set<String> whiteHosts = new java.util.HashSet<>();

    public static MDDNSEntrance getInstance() {
        return instance;
    }

    /** Hosts HTTP-DNS may resolve; without the resolver service it still takes none over. */
    public void addWhiteHostList(java.util.List<String> hosts) {
        whiteHosts.addAll(hosts);
    }

    public boolean useDNS(String host) {
        return false;
    }

    public String getUsableHost(String host) {
        return null;
    }

    /** Outcome of a request to an address it gave; with no resolver service there is none to rate. */
    public void requestSucceedForDomain(String host, String ip) {
    }

    public void requestFailedForDomain(String host, String ip) {
    }
}
