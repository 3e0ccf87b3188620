package com.talvetra.ttqchat.sdk_setup

import android.content.Context
import com.talvetra.mmdns.DNSManager
import com.talvetra.ttqchat.dns.MoDnsImpl

/** HTTP-DNS setup run by APPAPI.initAPP: the app id MoDnsImpl resolves with and the hosts HTTP-DNS may take over. */
object SDKDNSSetup {
    fun init(context: Context) {
        MoDnsImpl.setHttpDnsAPPID(SDKConfig.Dns.APP_ID)
        DNSManager.getInstance(SDKConfig.Dns.APP_ID).addWhiteHostList(SDKConfig.Dns.WHITE_HOST_LIST.toList())
    }
}
