// Stand-in for the HTTP-DNS SDK's com.talvetra.mmdns.MDDNSEntrance (its resolver service can't be had here):
// the entry point of HTTP-DNS; with no resolver service it takes over no host.
package com.talvetra.mmdns;

public class MDDNSEntrance {
    public boolean useDNS(String host) {
        return false;
    }

    public String getUsableHost(String host) {
        return null;
    }
}
