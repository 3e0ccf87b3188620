package hybridhandler

import android.app.Activity
import container.ContainerRegistry
import hybrid.HybridRouter
import hybridchannel.EngineChannels
import io.flutter.plugin.common.BasicMessageChannel
import registry.ActiveRegistry

/** Handles the fusion_channel/host/... messages from Dart; [type] 3 to 7 is push, destroy, restore, sync, dispatchEvent. */
internal class HostMessageHandler(val type: Int) : BasicMessageChannel.MessageHandler<Any> {

    /**
     * This constructor always selects type 5.
     */
    constructor(channels: EngineChannels) : this(5)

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
                            HybridRouter.delegate?.pushFlutterRoute(name, args)
                        } else if (routeType == 2) {
                            HybridRouter.delegate?.pushNativeRoute(name, args)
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
                        (ActiveRegistry.entries[method] as? Iterable<(Map<*, *>?) -> Any?>)?.forEach { listener -> listener.invoke(args) }
                        reply.reply(null)
                    }
                } else {
                    reply.reply(null)
                }
            }
        }
    }
}
