/*
 * Each instance serves one channel operation picked by channelIndex. It answers Flutter with a
 * one-element list holding the result, or with the list FileReader2.wrapError builds from any
 * Throwable caught during the operation. Login and logout share the "_app_current_user_" key in
 * GlobalKvStore.mmkv.
 */
package app.brirotra

import com.tencent.mmkv.MMKV
import io.flutter.plugin.common.BasicMessageChannel
import kvstore.GlobalKvStore
import util.FileReader2

class BriroTraMessageHandler(
    val api: StreamerDefaults?, val channelIndex: Int
) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // channelIndex is fixed by BriroTraApi.setUp: 0 getAppId, 1 getRootDir, 2 onLogin, and
        // every other value is treated as onLogout.
        when (channelIndex) {
            0 -> {

                val wrapped: List<Any?> = try {
                    listOf(GlobalKvStore.appId)
                } catch (exception: Throwable) {
                    FileReader2.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            1 -> {

                val wrapped: List<Any?> = try {
                    listOf(GlobalKvStore.rootDir)
                } catch (exception: Throwable) {
                    FileReader2.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            2 -> {
                // These casts sit outside the try block, so a message that is not a list with a
                // String first element throws here instead of becoming a wrapped error reply.
                val args = message as List<Any?>
                val idArg = args[0] as kotlin.String
                val wrapped: List<Any?> = try {
                    // Remember the current user and open that user's own MMKV instance
                    GlobalKvStore.mmkv.encode("_app_current_user_", idArg)
                    // The returned instance is not kept; an id of "u1" opens the MMKV with ID
                    // "user_u1".
                    MMKV.mmkvWithID("user_$idArg")
                    // A success with no value is sent as [null].
                    listOf(null)
                } catch (exception: Throwable) {
                    FileReader2.wrapError(exception)
                }
                reply.reply(wrapped)
            }
            else -> {
                val wrapped: List<Any?> = try {
                    // Only the current-user key is removed; the per-user MMKV opened at login is
                    // not touched here.
                    GlobalKvStore.mmkv.remove("_app_current_user_")
                    listOf(null)
                } catch (exception: Throwable) {
                    FileReader2.wrapError(exception)
                }
                reply.reply(wrapped)
            }
        }
    }
}
