/*
 * Dispatches one of seven call-level events to every listener in holder.lock, then records timing
 * on holder.cache; the event is chosen by action codes 0 to 5, and any other value means
 * secureConnectStart. callStart also captures the request and works out header, total and body
 * sizes. callEnd stamps the end time and hands the track to MetricsTask with code 3 through
 * FepUtils.runSafely.
 */
package app.monitor2

import android.os.SystemClock
import app.dns.DnsEventListener
import app.executor3.FepUtils
import okhttp3.Call
import tasks.MetricsTask

class CallEventTask(val holder: DnsEventListener, val call: Call, val action:Int) : Function0<Unit> {
  override fun invoke() {
    val track = holder.cache!!
    when(action){
      // callEnd
      0->{
        for (listener in holder.lock) {
          listener.callEnd(call)
        }
        SystemClock.elapsedRealtime()
        track.callEndTime = SystemClock.elapsedRealtime()
        // Runs only after callEndTime is set, so the task receives a track whose timing is
        // complete.
        FepUtils.runSafely(MetricsTask(track, call, 3))
      }
      // callStart
      1->{
        for (listener in holder.lock) {
          listener.callStart(call)
        }
        call.request().tag(NetworkTrackInfo::class.java)
        val curTime = SystemClock.elapsedRealtime()
        track.callStartTime = curTime
        track.callStartWallTime = System.currentTimeMillis()
        val request = call.request()
        track.request = request
        if (request != null) {
          // 计算header大小
          try {
            // Any exception in this block is swallowed, so the fields set before the failing step
            // keep their new values and the later ones stay as they were.
            track.urlHostPath = "${request.url.host}${request.url.encodedPath}"
            val headerByteCount = request.headers.byteCount()
            track.requestHeaderSize = headerByteCount.toString()
            // The total adds the URL length, one separator, the header bytes, the body length and
            // one more separator; OkHttp reports an unknown body length as -1, which lowers the
            // total by one.
            val size = request.url.toString().length + 1 + headerByteCount.toInt() + (request.body?.contentLength()?.toInt() ?: 0) + 1
            // With a -1 body length, the difference computed next comes out as -1 and is reported
            // as "0".
            track.requestSize = size.toString()
            // This is the size minus the header bytes, the url length and both separators:
            // 182-100-30-2=50.
            track.requestBodySize = if (size - headerByteCount - request.url.toString().length - 2 < 0) "0" else (size -
                headerByteCount - request.url.toString().length - 2).toString()
          } catch (e: Exception) {
          }
        }
        SystemClock.elapsedRealtime()
      }
      // requestBodyStart
      2->{
        for (listener in holder.lock) {
          listener.requestBodyStart(call)
        }
        SystemClock.elapsedRealtime()
      }
      // requestHeadersStart
      3->{
        for (listener in holder.lock) {
          listener.requestHeadersStart(call)
        }
        SystemClock.elapsedRealtime()
      }
      // responseBodyStart
      4->{
        for (listener in holder.lock) {
          listener.responseBodyStart(call)
        }
        val curTime = SystemClock.elapsedRealtime()
        track.responseBodyStartTime = curTime
      }
      // responseHeadersStart
      5->{
        for (listener in holder.lock) {
          listener.responseHeadersStart(call)
        }
        SystemClock.elapsedRealtime()

      }
      // secureConnectStart
      else->{
        for (listener in holder.lock) {
          listener.secureConnectStart(call)
        }
        val curTime = SystemClock.elapsedRealtime()
        track.secureConnectStartTime = curTime

      }
    }
  }
}
