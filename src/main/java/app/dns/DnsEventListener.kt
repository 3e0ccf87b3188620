/*
 * Listens to OkHttp call events and does one of two jobs, depending on the mode fixed at
 * construction. It can track which IP each call resolved to and report the outcome per domain and
 * IP, or it can hand every event on as a posted task. In the tracking modes, dnsEnd caches the
 * first resolved address under a key built from the domain and the call's hash code.
 * responseHeadersEnd, callFailed and connectFailed later remove that entry and report success or
 * failure for it. Every cache access is synchronized on mLock, so events on different threads do
 * not interleave on the cache.
 */
package app.dns

import android.text.TextUtils
import androidx.collection.LruCache
import app.effect.CrashDumpUtils
import app.executor3.FepUtils
import app.monitor2.BodyEventTask
import app.monitor2.CallEventTask
import app.monitor2.ConnectEndTask
import app.monitor2.ConnectFailedTask
import app.monitor2.ConnectStartTask
import app.monitor2.ConnectionEventTask
import app.monitor2.NetworkTrackInfo
import app.session.StringDecoder
import com.galravan.mdlog.MDLog
import com.talvetra.mmdns.MDDNSEntrance
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * Mode 0 reports DNS results to the handler's DNS instance, mode 1 posts every event
 * as a task, mode 2 reports DNS results to [MDDNSEntrance].
 */
class DnsEventListener : EventListener {
    /**
     * Every overridden event branches on this value. Any value other than 0 and 1 takes the else
     * branches written for mode 2.
     */
    val mode: Int
    /**
     * Typed as Any because its content depends on the constructor. The int constructor stores a
     * 20-entry androidx LruCache for any mode but 2, or a 20-entry android.util.LruCache for mode
     * 2. The list constructor stores a NetworkTrackInfo. Each use casts it to the form its mode
     * expects.
     */
    val mLruCache: Any
    /**
     * In modes 0 and 2 this is a plain object used only as the monitor around cache reads and
     * writes. The list constructor stores the listener list here instead.
     */
    val mLock: Any

    /** Mode 1: the call's track and the listeners each event is handed on to. */
    val cache: NetworkTrackInfo? get() = mLruCache as? NetworkTrackInfo
    /**
     * This unchecked cast succeeds only for a listener built by the list constructor. For the int
     * constructor, mLock is a plain Any and reading this property throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    val lock: List<EventListener> get() = mLock as List<EventListener>

    /**
     * Builds a mode-1 listener. The caller's list is stored by reference, not copied, and is
     * exposed through lock.
     */
    constructor(eventListeners: List<EventListener>) : super() {
        mode = 1
        mLock = eventListeners
        // Each mode-1 listener gets its own NetworkTrackInfo, which the posted tasks can reach
        // through cache.
        mLruCache = NetworkTrackInfo()
    }

    /**
     * With a capacity of 20, once more than 20 calls are awaiting an outcome, the least recently
     * used entries are evicted and those calls report nothing.
     */
    constructor(mode: Int) : super() {
        this.mode = mode
        when (mode) {
            2 -> {
                // The mode-2 branches cast to the platform LruCache; every other mode gets the
                // androidx one.
                mLruCache = android.util.LruCache<String, String>(20)
                mLock = Any()
            }
            else -> {
                mLruCache = LruCache<String, String>(20)
                mLock = Any()
            }
        }
    }

    companion object {
        /**
         * Null or empty domains are excluded. When the handler's DNS instance exists, its useDNS
         * decides; otherwise every non-empty domain counts. Even then, mode-0 reporting still
         * finds no instance and sends nothing.
         */
        fun shouldUseDns(domainName: String?): Boolean {
            if (TextUtils.isEmpty(domainName)) return false
            val mdHandler = CrashDumpUtils.sHandler
            if (mdHandler != null && mdHandler.getDnsInstance() != null) {
                return mdHandler.getDnsInstance().useDNS(domainName)
            }
            return true
        }
    }

    /**
     * Records the address a call will use, so a later outcome can be credited to that IP. Only the
     * first address of the list is kept, and an empty list stores nothing.
     */
    override fun dnsEnd(
        call: Call,
        domainName: String,
        inetAddressList: List<InetAddress>
    ) {
        when (mode) {
            0 -> {
                if (shouldUseDns(domainName)) {
                    if (inetAddressList.isNotEmpty()) {
                        val hostAddress = inetAddressList[0].hostAddress
                        // The key joins the domain, the string StringDecoder yields and
                        // call.hashCode(), so concurrent calls to one domain keep separate
                        // entries. responseHeadersEnd and reportDomainFailed must build the
                        // identical key to find the entry.
                        synchronized(mLock) {
                            (mLruCache as LruCache<String, String>).put(
                                "$domainName${StringDecoder.decode(byteArrayOf(10))}${call.hashCode()}",
                                hostAddress
                            )
                        }
                    }
                }
            }
            // Mode 1 posts code 1 of ConnectStartTask; connectStart uses code 0 of the same class.
            1 -> FepUtils.post(ConnectStartTask(this, call, domainName, inetAddressList, 1))
            else -> {
                MDLog.i("MMDNS", "dnsEnd call %s domainName:%s AddressList:%s", call, domainName, inetAddressList)
                // Mode-2 counterpart of shouldUseDns, except that it asks MDDNSEntrance directly
                // and ignores the handler.
                if ((!TextUtils.isEmpty(domainName) && MDDNSEntrance.getInstance().useDNS(domainName)) &&
                    inetAddressList.size > 0
                ) {
                    val hostAddress = inetAddressList[0].hostAddress
                    // The mode-2 key is the domain, a colon and the hash code. For example, domain
                    // h on a call hashing to 17 gives h:17, the key that responseHeadersEnd and
                    // recordFailed later remove.
                    synchronized(mLock) {
                        (mLruCache as android.util.LruCache<String, String>).put(
                            "$domainName:${call.hashCode()}",
                            hostAddress
                        )
                    }
                }
            }
        }
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        when (mode) {
            0 -> {
                val code = response.code
                // Statuses from 400 to 599, except 404, count as a domain failure, and 2xx counts
                // as success. For example, 503 reports failure and 204 reports success. A 404 or
                // 302 reports nothing and leaves the cached entry in place.
                if (code != 404 && code >= 400 && code <= 599) {
                    // Passing nulls makes reportDomainFailed take the domain from the request and
                    // the IP from the cache.
                    reportDomainFailed(call, null, null)
                } else if (code in 200..299) {
                    // Any exception in this block is swallowed without logging in mode 0; the
                    // mode-2 branch logs it instead.
                    try {
                        val host = call.request().url.host
                        if (shouldUseDns(host)) {
                            // The entry is removed rather than read, so it leaves the cache once
                            // it has been used for a report.
                            val serverIp = synchronized(mLock) {
                                (mLruCache as LruCache<String, String>).remove(
                                    "$host${StringDecoder.decode(byteArrayOf(10))}${call.hashCode()}"
                                )
                            }
                            val mdHandler = CrashDumpUtils.sHandler?.getDnsInstance()
                            // Success is reported only when an IP was cached for this call and a
                            // DNS instance exists.
                            if (!TextUtils.isEmpty(serverIp) && mdHandler != null) {
                                mdHandler.requestSucceedForDomain(host, serverIp)
                            }
                        }
                    } catch (ignored: Exception) { }
                }
            }
            // Mode 1 posts code 4 of ConnectionEventTask, with the response passed to the task as
            // is.
            1 -> FepUtils.post(ConnectionEventTask(this, call, response, 4))
            else -> {
                val code = response.code
                MDLog.i("MMDNS", "responseHeadersEnd call %s code:%d ", call, code)
                // Same status split as mode 0, reported through recordFailed and MDDNSEntrance.
                if (code != 404 && code >= 400 && code <= 599) {
                    recordFailed(call, null, null)
                } else if (code in 200..299) {
                    try {
                        val host = call.request().url.host
                        if (!TextUtils.isEmpty(host) && MDDNSEntrance.getInstance().useDNS(host)) {
                            val serverIp = synchronized(mLock) {
                                (mLruCache as android.util.LruCache<String, String>).remove("$host:${call.hashCode()}")
                            }
                            if (!TextUtils.isEmpty(serverIp)) {
                                MDDNSEntrance.getInstance().requestSucceedForDomain(host, serverIp)
                            }
                        }
                    } catch (e: Exception) {
                        MDLog.printErrStackTrace("MMDNS", e)
                    }
                }
            }
        }
    }

    override fun responseBodyStart(call: Call) {
        when (mode) {
            // In mode 1, CallEventTask codes are: callEnd 0, callStart 1, requestBodyStart 2,
            // requestHeadersStart 3, responseBodyStart 4, responseHeadersStart 5,
            // secureConnectStart 6. Other modes defer to the empty EventListener default.
            1 -> FepUtils.post(CallEventTask(this, call, 4))
            else -> super.responseBodyStart(call)
        }
    }

    override fun secureConnectStart(call: Call) {
        when (mode) {
            1 -> FepUtils.post(CallEventTask(this, call, 6))
            else -> super.secureConnectStart(call)
        }
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        when (mode) {
            // ConnectionEventTask codes are: callFailed 0, connectionAcquired 1, dnsStart 2,
            // requestHeadersEnd 3, responseHeadersEnd 4, secureConnectEnd 5. Codes are unique only
            // within one task class.
            1 -> FepUtils.post(ConnectionEventTask(this, call, request, 3))
            else -> super.requestHeadersEnd(call, request)
        }
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        when (mode) {
            // BodyEventTask codes are requestBodyEnd 0 and responseBodyEnd 1, each carrying the
            // byte count.
            1 -> FepUtils.post(BodyEventTask(this, call, byteCount, 1))
            else -> super.responseBodyEnd(call, byteCount)
        }
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        when (mode) {
            1 -> FepUtils.post(ConnectStartTask(this, call, inetSocketAddress, proxy, 0))
            else -> super.connectStart(call, inetSocketAddress, proxy)
        }
    }

    override fun callFailed(call: Call, ioe: IOException) {
        when (mode) {
            // With nulls, a failed call in mode 0 reports the cached IP for the request host. Mode
            // 2 does the same through recordFailed.
            0 -> reportDomainFailed(call, null, null)
            1 -> FepUtils.post(ConnectionEventTask(this, call, ioe, 0))
            else -> {
                MDLog.i("MMDNS", "callFailed call %s exception:%s ", call, ioe)
                recordFailed(call, null, null)
            }
        }
    }

    override fun requestHeadersStart(call: Call) {
        when (mode) {
            1 -> FepUtils.post(CallEventTask(this, call, 3))
            else -> super.requestHeadersStart(call)
        }
    }

    override fun dnsStart(call: Call, domainName: String) {
        when (mode) {
            1 -> FepUtils.post(ConnectionEventTask(this, call, domainName, 2))
            else -> super.dnsStart(call, domainName)
        }
    }

    /**
     * Reports a failed domain and IP pair to the handler's DNS instance. Empty arguments are
     * filled from the request host and from the entry dnsEnd wrote, and that entry is removed in
     * the process.
     */
    fun reportDomainFailed(
        call: Call,
        domainName: String?,
        serverIp: String?
    ) {
        // Every exception in this method, whether from the request or from the DNS instance, is
        // dropped without logging.
        try {
            var tempDomainName = domainName
            if (TextUtils.isEmpty(tempDomainName)) {
                tempDomainName = call.request().url.host
            }
            if (shouldUseDns(tempDomainName)) {
                var tempServerIp = serverIp
                // When a caller such as connectFailed passes a non-empty IP, the cache is not
                // touched and its entry stays for a later outcome.
                if (TextUtils.isEmpty(tempServerIp)) {
                    tempServerIp = synchronized(mLock) {
                        (mLruCache as LruCache<String, String>).remove(
                            "$tempDomainName${StringDecoder.decode(byteArrayOf(10))}${call.hashCode()}"
                        )
                    }
                }
                val mdHandler = CrashDumpUtils.sHandler?.getDnsInstance()
                // Nothing is reported when no IP can be found, for example when the entry was
                // evicted, already removed, or never stored because DNS returned no address.
                if (!TextUtils.isEmpty(tempServerIp) && mdHandler != null) {
                    mdHandler.requestFailedForDomain(tempDomainName, tempServerIp)
                }
            }
        } catch (ignored: Exception) { }
    }

    /**
     * Mode-2 counterpart of reportDomainFailed. It fills the arguments and removes the cache entry
     * the same way, but checks and reports through MDDNSEntrance and logs exceptions.
     */
    fun recordFailed(
        call: Call,
        domainName: String?,
        serverIp: String?
    ) {
        try {
            var tempDomainName = domainName
            if (TextUtils.isEmpty(tempDomainName)) {
                tempDomainName = call.request().url.host
            }
            if (!TextUtils.isEmpty(tempDomainName) && MDDNSEntrance.getInstance().useDNS(tempDomainName)) {
                var tempServerIp = serverIp
                if (TextUtils.isEmpty(tempServerIp)) {
                    tempServerIp = synchronized(mLock) {
                        (mLruCache as android.util.LruCache<String, String>).remove("$tempDomainName:${call.hashCode()}")
                    }
                }
                if (!TextUtils.isEmpty(tempServerIp)) {
                    MDDNSEntrance.getInstance().requestFailedForDomain(tempDomainName, tempServerIp)
                    return
                }
            }
        } catch (e: Exception) {
            MDLog.printErrStackTrace("MMDNS", e)
        }
    }

    override fun responseHeadersStart(call: Call) {
        when (mode) {
            1 -> FepUtils.post(CallEventTask(this, call, 5))
            else -> super.responseHeadersStart(call)
        }
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        when (mode) {
            1 -> FepUtils.post(BodyEventTask(this, call, byteCount, 0))
            else -> super.requestBodyEnd(call, byteCount)
        }
    }

    override fun callEnd(call: Call) {
        when (mode) {
            1 -> FepUtils.post(CallEventTask(this, call, 0))
            else -> super.callEnd(call)
        }
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        when (mode) {
            1 -> FepUtils.post(ConnectionEventTask(this, call, handshake, 5))
            else -> super.secureConnectEnd(call, handshake)
        }
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        when (mode) {
            // Mode 0 blames the IP of the address actually tried, which may differ from the first
            // address dnsEnd cached.
            0 -> reportDomainFailed(call, call.request().url.host, inetSocketAddress.address.hostAddress)
            // Mode 1 hands every argument, including the exception, to a ConnectFailedTask, which
            // carries no event code.
            1 -> FepUtils.post(ConnectFailedTask(this, call, inetSocketAddress, proxy, protocol, ioe))
            else -> {
                // The domain always comes from the request here, whatever address was tried.
                val host = call.request().url.host
                MDLog.i("MMDNS", "connectFailed call %s address:%s", call, inetSocketAddress.address?.hostAddress)
                // Passes the IP of the address tried; when it is non-empty, the cache is
                // not consulted.
                recordFailed(call, host, inetSocketAddress.address?.hostAddress)
            }
        }
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        when (mode) {
            // ConnectEndTask, like ConnectFailedTask, is identified by its class alone, with no
            // event code.
            1 -> FepUtils.post(ConnectEndTask(this, call, inetSocketAddress, proxy, protocol))
            else -> super.connectEnd(call, inetSocketAddress, proxy, protocol)
        }
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        when (mode) {
            1 -> FepUtils.post(ConnectionEventTask(this, call, connection, 1))
            else -> super.connectionAcquired(call, connection)
        }
    }

    override fun callStart(call: Call) {
        when (mode) {
            // callStart is code 1 of CallEventTask, one of the seven codes that class uses.
            1 -> FepUtils.post(CallEventTask(this, call, 1))
            else -> super.callStart(call)
        }
    }

    override fun requestBodyStart(call: Call) {
        when (mode) {
            1 -> FepUtils.post(CallEventTask(this, call, 2))
            else -> super.requestBodyStart(call)
        }
    }
}
