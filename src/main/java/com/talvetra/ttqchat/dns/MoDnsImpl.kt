/*
 * Resolves host names for OkHttp in up to three stages. A MockDns mapping is tried first. Next
 * comes a host from DNSManager, used only when the manager reports it should handle the name. The
 * system resolver is the last resort. The companion's APPID is shared by every instance and is
 * passed to DNSManager.getInstance on each lookup, so it should be set before lookups run.
 */
package com.talvetra.ttqchat.dns

import android.text.TextUtils
import com.galravan.mdlog.MDLog
import com.talvetra.mmdns.DNSManager
import com.talvetra.mmdns.MockDns
import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException

class MoDnsImpl: Dns {

    companion object {
        private var httpDnsAPPID: String? = ""

        fun setHttpDnsAPPID(appId: String?) {
            httpDnsAPPID = appId
        }
    }

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {

        val ip = MockDns.getIpByHost(hostname)
        val ips = run {
            if (ip != null) {
                MDLog.i("MMDNS","MomoDNSImp %s replace %s to %s","MockDNS",hostname,ip)
                // This is a non-local return: a mock hit leaves lookup at once and skips
                // DNSManager. The mock value still goes through getAllByName, so it may be a
                // literal IP or another name.
                return InetAddress.getAllByName(ip).toList()
            } else {
                try {
                    if (DNSManager.getInstance(httpDnsAPPID).useDNS(hostname) ) {
                        val hosts = arrayListOf<String>()
                        val ipStr = DNSManager.getInstance(httpDnsAPPID).getUsableHost(hostname)
                        if(!TextUtils.isEmpty(ipStr)){
                            hosts.add(ipStr)
                        }else{
                            // If the manager gives no usable host, the original hostname is
                            // resolved instead, so hosts always ends up holding exactly one entry.
                            hosts.add(hostname)
                        }
                        if (hosts.isNotEmpty()) {
                            MDLog.i("MMDNS","MomoDNSImp %s replace %s to %s","IPV4",hostname,hosts)
                            return@run  mutableListOf<InetAddress>().also { list ->
                                hosts.forEach {
                                    list.addAll(InetAddress.getAllByName(it).toList())
                                }
                            }
                        }
                    }
                }catch ( e:UnknownHostException){
                    // A failure to resolve the manager's host is only logged, and control falls
                    // through to the plain system lookup below.
                    MDLog.printErrStackTrace("MMDNS",e)
                }
                return@run try {
                    InetAddress.getAllByName(hostname).toList()
                } catch (e: NullPointerException) {
                    // NullPointerException from the system resolver is rewrapped so that OkHttp
                    // only ever sees UnknownHostException, with the original as cause.
                    UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply {
                        this.initCause(e)
                    }.let { throw it }
                }
            }
        }
        return ips
    }
}
