package router

import android.util.Log
import com.google.firebase.concurrent.ExecutorsRegistrar
import java.util.concurrent.ScheduledExecutorService

/** One handler class whose behaviour is chosen by [type]; its Fusion host-channel branches moved to hybridhandler.HostMessageHandler. */
internal class RouterHandler(val type: Int) :
    ta.d<Any>, ga.d, sb.a_2<Any>, w8.f {


    override fun a(e: Exception) {}

    override fun b(provider: sb.b<Any>) {
        // The provided value can never be of the expected type.
        provider.get()!!
        throw ClassCastException()
    }

    override fun d(container: fb.d): Any {
        return when (type) {
            0 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
            1 -> ua.k_2.INSTANCE
            else -> {
                val versions = container.d(ta.q_2.a(zb.a_2::class.java))
                // Lazily create the shared registrar instance.
                var registrar = zb.c.W
                // The second read under the lock keeps two racing threads from each creating a
                // zb.c; once W is set, later calls skip the lock.
                if (registrar == null) {
                    synchronized(zb.c::class.java) {
                        registrar = zb.c.W
                        if (registrar == null) {
                            registrar = zb.c(0)
                            zb.c.W = registrar
                        }
                    }
                }
                zb.b(versions, registrar)
            }
        }
    }

    /**
     * Settings fetch failures are only logged; nothing is rethrown.
     */
    override fun onFailure(e: Exception) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", e)
    }

}
