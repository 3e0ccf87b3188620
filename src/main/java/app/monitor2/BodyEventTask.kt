/*
 * Forwards a request-body or response-body end event to every listener in holder.lock. For
 * response bodies it also stamps the end time and byte count on holder.cache.
 */
package app.monitor2

import android.os.SystemClock
import app.dns.DnsEventListener
import okhttp3.Call

class BodyEventTask(val holder: DnsEventListener, val  call: Call, val param:Long, val  action:Int) : Function0<Unit> {

  override fun invoke() {
    // Throws if holder.cache is still null, so the track must exist before any task runs.
    val track = holder.cache!!
    when(action){
      // requestBodyEnd
      0->{
        for (listener in holder.lock) {
          listener.requestBodyEnd(call, param)
        }
        SystemClock.elapsedRealtime()
      }
      // responseBodyEnd
      else->{
        for (listener in holder.lock) {
          listener.responseBodyEnd(call, param)
        }
        track.responseBodyEndTime = SystemClock.elapsedRealtime()
        track.responseBytes = param
      }
    }
  }
}
