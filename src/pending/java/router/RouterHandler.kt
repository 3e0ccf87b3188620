package router

import android.app.Activity
import android.util.Log
import registry.ActiveRegistry
import app.state2.AppState
import app.webview.channel.PageChannels
import com.google.firebase.concurrent.ExecutorsRegistrar
import container.ContainerRegistry
import io.flutter.plugin.common.BasicMessageChannel
import java.util.concurrent.ScheduledExecutorService

/** One handler class whose behaviour is chosen by [type]. */
internal class RouterHandler(val type: Int) :
    ta.d<Any>, ga.d, BasicMessageChannel.MessageHandler<Any>, sb.a_2<Any>, w8.f {

    /**
     * This constructor always selects type 5.
     */
    constructor(pageChannels: PageChannels) : this(5)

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

    /**
     * Every branch replies exactly once, with null when the message is not a map, so the sender is
     * never left without an answer.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        when (type) {
            3 -> {
                if (message is Map<*, *>) {
                    val name = message["name"] as? String
                    if (name == null) {
                        reply.reply(null)
                    } else {
                        val args = message["args"] as? Map<String, Any>
                        val routeType = message["type"] as? Int
                        // Route types other than 1 and 2 are ignored but still answered.
                        if (routeType == 1) {
                            AppState.delegate.pushFlutterRoute(name, args)
                        } else if (routeType == 2) {
                            AppState.delegate.pushNativeRoute(name, args)
                        }
                        reply.reply(null)
                    }
                } else {
                    reply.reply(null)
                }
            }
            4 -> {
                if (message is Map<*, *>) {
                    val uniqueId = message["uniqueId"] as? String
                    if (uniqueId == null) {
                        reply.reply(false)
                    } else {
                        val container = ContainerRegistry.findById(uniqueId)
                        if (container != null) {
                            if (container is Activity) {
                                container.finish()
                                if (container.isTransparent()) {
                                    // Zero animation resources suppress the closing transition for
                                    // transparent containers.
                                    container.overridePendingTransition(0, 0)
                                }
                            }
                            // True only means the id was found; a container that is not an
                            // Activity is left open.
                            reply.reply(true)
                        } else {
                            reply.reply(false)
                        }
                    }
                } else {
                    reply.reply(null)
                }
            }
            5 -> {
                // A collected container still yields an entry, with both values null.
                reply.reply(ContainerRegistry.containers.map { reference ->
                    mapOf(
                        "uniqueId" to reference.get()?.uniqueId(),
                        "history" to reference.get()?.history()
                    )
                })
            }
            6 -> {
                if (message is Map<*, *>) {
                    val uniqueId = message["uniqueId"] as? String
                    val history = message["history"] as? List<*>
                    if (uniqueId != null && history != null) {
                        val savedHistory = ContainerRegistry.findById(uniqueId)?.history()
                        if (savedHistory != null) {
                            // The saved list is replaced in place, so anyone holding the same list
                            // sees the new history. An unknown id still replies true.
                            savedHistory.clear()
                            savedHistory.addAll(history as Collection<Any>)
                        }
                        reply.reply(true)
                    } else {
                        reply.reply(false)
                    }
                } else {
                    reply.reply(null)
                }
            }
            else -> {
                if (message is Map<*, *>) {
                    val method = message["name"] as? String
                    if (method == null) {
                        reply.reply(null)
                    } else {
                        val args = message["args"] as? Map<*, *>
                        // args is null when absent or not a map; a name with no listeners does
                        // nothing.
                        ActiveRegistry.entries[method]?.forEach { listener -> listener.invoke(args) }
                        reply.reply(null)
                    }
                } else {
                    reply.reply(null)
                }
            }
        }
    }
}
