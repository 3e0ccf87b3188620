/*
 * Notifies every listener in holder.lock of connectEnd with the address, proxy and negotiated
 * protocol, then stamps connectEndTime on holder.cache, which must be non-null.
 */
package app.monitor2

import android.os.SystemClock
import app.dns.DnsEventListener
import okhttp3.Call
import okhttp3.Protocol
import java.net.InetSocketAddress
import java.net.Proxy

class ConnectEndTask(val holder: DnsEventListener, val call: Call, val inetSocketAddress: InetSocketAddress, val proxy: Proxy, val protocol: Protocol?) : Function0<Unit> {

  override fun invoke() {
    for (listener in holder.lock) {
      listener.connectEnd(call, inetSocketAddress, proxy, protocol)
    }
    holder.cache!!.connectEndTime = SystemClock.elapsedRealtime()
  }
}
