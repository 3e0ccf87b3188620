/*
 * Dispatches six connection-level events by action code, with any value above 4 meaning
 * secureConnectEnd; param is cast to whatever type that event expects. Every branch first notifies
 * the listeners in holder.lock, then writes times and details to holder.cache. callFailed also
 * records the IOException and hands the track to MetricsTask with code 3, the same as the callEnd
 * path.
 */
package app.monitor2

import android.os.SystemClock
import app.dns.DnsEventListener
import app.executor3.FepUtils
import okhttp3.Call
import okhttp3.Connection
import okhttp3.Handshake
import okhttp3.Request
import okhttp3.Response
import tasks.MetricsTask
import java.io.IOException

class ConnectionEventTask(val holder: DnsEventListener, val  call: Call, val param:Any?, val  action:Int) : Function0<Unit> {

  override fun invoke() {
    val track = holder.cache!!
    when(action){
      // callFailed
      0->{
        for (listener in holder.lock) {
          listener.callFailed(call, param as IOException)
        }
        SystemClock.elapsedRealtime()
        track.callEndTime = SystemClock.elapsedRealtime()
        track.failure = param as IOException
        FepUtils.runSafely(MetricsTask(track, call, 3))
      }
      // connectionAcquired
      1->{
        val connection = param as Connection
        for (listener in holder.lock) {
          listener.connectionAcquired(call, connection)
        }
        val fetchTrack = track
        fetchTrack.connection = connection
        // The handshake, address and host-change lookups are best effort: an exception stops the
        // remaining lookups, but connectionAcquiredTime below is still recorded.
        try {
          // A connection without a handshake leaves tlsVersion untouched.
          connection.handshake()?.let {
            fetchTrack.tlsVersion = it.tlsVersion
          }
          fetchTrack.remoteIp = (connection.route().socketAddress).address.hostAddress
          connection.socket().localAddress.hostAddress
          // True when the request host differs from the host name of the route's socket address,
          // and also when the track holds no request, since null never equals a host name.
          val hostChanged = fetchTrack.request?.url?.host != connection.route().socketAddress.hostName
          fetchTrack.hostChanged = hostChanged
        } catch (e: Exception) {
        }
        fetchTrack.connectionAcquiredTime = SystemClock.elapsedRealtime()
      }
      // dnsStart
      2->{
        for (listener in holder.lock) {
          listener.dnsStart(call, param as String)
        }
        track.dnsStartTime = SystemClock.elapsedRealtime()
      }
      // requestHeadersEnd
      3->{
        for (listener in holder.lock) {
          listener.requestHeadersEnd(call, param as Request)
        }
        track.requestHeadersEndTime = SystemClock.elapsedRealtime()
      }
      // responseHeadersEnd
      4->{
        for (listener in holder.lock) {
          listener.responseHeadersEnd(call, param as Response)
        }
        track.responseHeadersEndTime = SystemClock.elapsedRealtime()
        track.response = param as Response
        track.responseCode = "${param.code}"
      }
      // secureConnectEnd
      else->{
        for (listener in holder.lock) {
          listener.secureConnectEnd(call, param as Handshake?)
        }
        track.secureConnectEndTime = SystemClock.elapsedRealtime()
      }
    }
  }
}
