// Stand-in for the HTTP-DNS SDK's com.talvetra.mmdns.DNSManager: one entrance per app id.
package com.talvetra.mmdns;

import java.util.HashMap;
import java.util.Map;

public class DNSManager extends MDDNSEntrance {
    private static final Map<String, DNSManager> instances = new HashMap<>();

    public static synchronized DNSManager getInstance(String appId) {
        DNSManager manager = instances.get(appId);
        if (manager == null) {
            manager = new DNSManager();
            instances.put(appId, manager);
        }
        return manager;
    }
}
