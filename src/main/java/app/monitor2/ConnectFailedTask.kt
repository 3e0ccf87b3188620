/*
 * Reports a failed connection attempt to every listener in holder.lock. It then stores the time as
 * connectEndTime on holder.cache and the IOException as failure, so a failed attempt also closes
 * the connect interval.
 */
package app.monitor2

import android.os.SystemClock
import app.dns.DnsEventListener
import okhttp3.Call
import okhttp3.Protocol
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy

class ConnectFailedTask(val holder: DnsEventListener, val call: Call, val inetSocketAddress: InetSocketAddress, val proxy: Proxy, val protocol: Protocol?, val ioe:IOException) : Function0<Unit> {

  override fun invoke() {
    for (listener in holder.lock) {
      listener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
    }
    val fetchTrack = holder.cache!!
    fetchTrack.connectEndTime = SystemClock.elapsedRealtime()
    fetchTrack.failure = ioe
  }
}
