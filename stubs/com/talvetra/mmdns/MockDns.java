// Stand-in for the HTTP-DNS SDK's com.talvetra.mmdns.MockDns (its debug table of mocked hosts): no host is
// mocked here.
package com.talvetra.mmdns;

public final class MockDns {
    private MockDns() {}

    public static String getIpByHost(String host) {
        return null;
    }
}
