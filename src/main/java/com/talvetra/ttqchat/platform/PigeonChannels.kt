package com.talvetra.ttqchat.platform

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import util.FileReader2

/** Binds one Pigeon host method: replies [result] or [code, message, details]; a null handler unbinds it. */
internal fun bindPigeon(
    messenger: BinaryMessenger, name: String, codec: MessageCodec<Any?>,
    handler: ((List<Any?>, (Result<Any?>) -> Unit) -> Unit)?,
) {
    val channel = BasicMessageChannel(messenger, name, codec)
    if (handler == null) {
        channel.setMessageHandler(null)
        return
    }
    channel.setMessageHandler { message, reply ->
        val args = message as? List<Any?> ?: emptyList()
        try {
            handler(args) { result ->
                val error = result.exceptionOrNull()
                reply.reply(if (error != null) FileReader2.wrapError(error) else listOf(result.getOrNull()))
            }
        } catch (e: Throwable) {
            reply.reply(FileReader2.wrapError(e))
        }
    }
}
