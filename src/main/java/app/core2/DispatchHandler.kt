/*
 * Serves three SdkMulogHostApi message channels through one handler class whose variant, fixed at
 * construction, picks the branch onMessage runs. Each branch reads five positional arguments from
 * the incoming list and builds a business config for key1. It sets the config's sub and third
 * keys, adds body items and extras through the LogPlugin companion extensions, and sends it. The
 * reply is listOf(null) on success or the FileReader2.wrapError result on any Throwable.
 */
package app.core2

import analytics.EventParam

import app.core2.LogPlugin.Companion.addExtras
import app.core2.LogPlugin.Companion.addLogItems
import app.report3.BusinessConfigFactory

import io.flutter.plugin.common.BasicMessageChannel

import logging.LogFactory

import util.FileReader2

// 通用回调，具体行为由 variant 决定. This built part holds the SdkMulogHostApi handlers (variants 0 to 2);
// the media3 and other callback roles wait in src/pending/java under this name.
class DispatchHandler(val variant: Int) : BasicMessageChannel.MessageHandler<Any?> {

    constructor(plugin: LogPlugin, variant: Int) : this(variant)

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // Variant 0 writes a single content string and 1 uploads structured items through
        // LogFactory. Every other value, including 2, writes structured items through
        // BusinessConfigFactory.
        when (variant) {
            0 -> {
                // writeLogWithTopL1Key
                val args = message as List<Any?>
                // These casts run before the try, so a list shorter than five or holding other
                // types throws from onMessage instead of producing an error reply.
                val key1 = args[0] as String
                val key2 = args[1] as String?
                val logID = args[2] as String?
                val extra = args[3] as Map<String, String?>?
                val log = args[4] as String
                val result = try {
                    val business = BusinessConfigFactory.createBusinessConfig(key1)
                    business.subKey = key2
                    business.thirdKey = logID
                    business.addBodyItem(EventParam("content", log))
                    business.addExtras(extra)
                    // send comes after the keys, body item and extras are set, so all of them are
                    // in place when it runs.
                    business.send()
                    // The success reply is a one-element list holding null, since the call returns
                    // no value.
                    listOf(null)
                } catch (e: Throwable) {
                    FileReader2.wrapError(e)
                }
                reply.reply(result)
            }
            1 -> {
                // uploadLogItems
                val args = message as List<Any?>
                val key1 = args[0] as String
                // Unlike the other branches, key2 is cast as non-null here, so a null second
                // argument throws at the cast.
                val key2 = args[1] as String
                val logID = args[2] as String?
                val extra = args[3] as Map<String, String?>?
                val logItems = args[4] as LogItems
                val result = try {
                    val business = LogFactory.createLog(key1)
                    business.subKey = key2
                    business.thirdKey = logID
                    business.addLogItems(logItems)
                    business.addExtras(extra)
                    business.send()
                    listOf(null)
                } catch (e: Throwable) {
                    FileReader2.wrapError(e)
                }
                reply.reply(result)
            }
            else -> {
                // writeLogItems
                val args = message as List<Any?>
                val key1 = args[0] as String
                val key2 = args[1] as String?
                val logID = args[2] as String?
                val extra = args[3] as Map<String, String?>?
                val logItems = args[4] as LogItems
                val result = try {
                    val business = BusinessConfigFactory.createBusinessConfig(key1)
                    business.subKey = key2
                    business.thirdKey = logID
                    business.addLogItems(logItems)
                    business.addExtras(extra)
                    business.send()
                    listOf(null)
                } catch (e: Throwable) {
                    FileReader2.wrapError(e)
                }
                reply.reply(result)
            }
        }
    }
}
