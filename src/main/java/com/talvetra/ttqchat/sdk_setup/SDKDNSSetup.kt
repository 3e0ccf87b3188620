package com.talvetra.ttqchat.sdk_setup

import android.content.Context
import app.httpdns.api.DnsPlugin
import com.talvetra.mmdns.DNSManager
import com.talvetra.ttqchat.dns.CustomRequestExecutor
import com.talvetra.ttqchat.dns.MoDnsImpl

/** HTTP-DNS setup run by APPAPI.initAPP: the app id MoDnsImpl resolves with and the hosts HTTP-DNS may take over. */
object SDKDNSSetup {
    fun init(context: Context) {
        MoDnsImpl.setHttpDnsAPPID(SDKConfig.Dns.APP_ID)
        DNSManager.getInstance(SDKConfig.Dns.APP_ID).addWhiteHostList(SDKConfig.Dns.WHITE_HOST_LIST.toList())
        // The HTTP plugin's executor: handed to the attached session, else kept until DnsPlugin attaches.
        val executor = CustomRequestExecutor()
        val session = DnsPlugin.instance?.handler
        if (session != null) session.requestExecutor = executor else DnsPlugin.pendingHandler = executor
    }
}
