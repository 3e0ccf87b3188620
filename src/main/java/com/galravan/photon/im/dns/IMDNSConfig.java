package com.galravan.photon.im.dns;

import httpdns.DnsConfig;

/** HttpDns config of the IM SDK; its app id is the one HttpsUtil's IMHttpDns resolves with. */
public class IMDNSConfig extends DnsConfig {
    @Override
    public String getAppId() {
        return "";
    }
}
