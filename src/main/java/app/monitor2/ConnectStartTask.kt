/*
 * Handles two events through one constructor. Action 0 is connectStart, where param and param2
 * must be an InetSocketAddress and a Proxy; any other action is dnsEnd, where they must be the
 * host name and the resolved address list. Mismatched types fail the casts.
 */
package app.monitor2

import android.os.SystemClock
import app.dns.DnsEventListener
import okhttp3.Call
import java.io.Serializable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

class ConnectStartTask(val holder: DnsEventListener, val  call: Call, val param:Serializable, val param2:Any, val action:Int) : Function0<Unit> {
  override fun invoke() {
    val fetchTrack = holder.cache!!
    when(action){
      0->{
        for (listener in holder.lock) {
          listener.connectStart(call, param as InetSocketAddress, param2 as Proxy)
        }
        fetchTrack.connectStartTime = SystemClock.elapsedRealtime()
      }
      else->{
        for (listener in holder.lock) {
          listener.dnsEnd(call, param as String, param2 as MutableList<InetAddress>)
        }
        fetchTrack.dnsEndTime = SystemClock.elapsedRealtime()
        // Joins the resolved addresses with commas, so two addresses give "a,b". The trailing
        // comma is dropped, and an empty list leaves remoteIp as an empty string.
        val remoteIps = StringBuilder()
        remoteIps.run {
          val list = param2 as MutableList<InetAddress>
          list.forEach {
            append(it.hostAddress)
            append(",")
          }
          if(isNotEmpty()) {
            deleteCharAt(length - 1)
          }

          fetchTrack.remoteIp = this.toString()
        }


      }
    }

  }
}
