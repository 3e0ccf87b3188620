// Stand-in for the HTTP-DNS SDK's com.talvetra.mmdns.MockDns (its debug table of mocked hosts): a host is
// mocked only once addHost (the FDT debugger's "DNS" command) names it.
package com.talvetra.mmdns;

import java.util.concurrent.ConcurrentHashMap;

public final class MockDns {
    private static final ConcurrentHashMap<String, String> hosts = new ConcurrentHashMap<>();

    private MockDns() {}

    public static String getIpByHost(String host) {
        return host == null ? null : hosts.get(host);
    }

    public static void addHost(String host, String ip) {
        hosts.put(host, ip);
    }
}
