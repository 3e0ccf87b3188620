package com.talvetra.ttqchat.dns

import com.galravan.mdlog.MDLog
import okhttp3.Call
import okhttp3.EventListener
import java.io.IOException
import java.net.InetAddress

/** Event listener of the app's clients that resolve through MoDnsImpl: logs each lookup's answer and each failed call. */
class HttpDnsEventListener : EventListener() {
    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        MDLog.d("MMDNS", "dns %s -> %s", domainName, inetAddressList)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        MDLog.e("MMDNS", "%s failed: %s", call.request().url, ioe.message)
    }
}
