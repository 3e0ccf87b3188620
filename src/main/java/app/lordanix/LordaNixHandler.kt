/*
 * Forwards one native gift player's events to Dart, tagging each with playerId. It listens for the
 * player's prepared, finished and failed events and sends each one as a message on its own fixed
 * Flutter message channel. Sends run in a main-thread coroutine scope, and finish and failure
 * messages wait 500 ms before they go out. When currentPath is non-null it replaces the gift
 * entity's path in those two messages, and tempDirs collects directories for release to delete.
 * release stops the player, detaches the listener, cancels the scope, frees the surface producer
 * and then removes the temp directories.
 */
package app.lordanix

import android.util.Log
import com.dorviria.xeengine.gift.GiftEntity
import com.dorviria.xeengine.gift.GiftPlayer
import com.dorviria.xeengine.gift.GiftPlayerListener
import com.dorviria.xeengine.gift.XEVirtualGiftView
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.view.TextureRegistry
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Gift player handler
 * Acts as both the listener for gift player events and manages player lifecycle
 */
internal class LordaNixHandler(
    val player: GiftPlayer,
    val giftView: XEVirtualGiftView,
    val playerId: Long,
    val callbacks: SDKXEngineLordaNixCallbacks,
    val surfaceProducer: TextureRegistry.SurfaceProducer
) : GiftPlayerListener {

    /**
     * The Main dispatcher keeps channel sends on the platform thread, and SupervisorJob stops one
     * failed event coroutine from cancelling its siblings.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * When non-null, this is reported instead of the gift's own path in finish and failure
     * messages, but not in prepared messages.
     */
    var currentPath: String? = null
    /**
     * Directories to delete on release; because it is a set, a path added twice is deleted only
     * once.
     */
    val tempDirs = mutableSetOf<String>()

    /**
     * Dispose all resources held by this handler
     */
    fun release() {
        // Each cleanup step has its own try block, so an exception in one step still lets the
        // later steps run.
        try {
            // Stop current playback
            player.stop()
        } catch (e: Exception) {
            Log.e("[XENGINE]", "Error stopping player", e)
        }
        
        try {
            // Detaching the listener means later player events no longer reach this handler.
            player.setListener(null)
        } catch (e: Exception) {
            Log.e("[XENGINE]", "Error clearing player listener", e)
        }

        // Pending event coroutines must not reach Dart once this player is disposed.
        scope.cancel()
        
        try {
            // Frees the Flutter texture surface that backs the player view.
            surfaceProducer.release()
        } catch (e: Exception) {
            Log.e("[XENGINE]", "Error releasing surface producer", e)
        }
        
        // Delete all temporary directories
        for (tempDir in tempDirs) {
            try {
                val dir = File(tempDir)
                if (dir.exists()) {
                    // Returns false when the directory itself could not be removed, which also
                    // happens if any child entry was left behind.
                    val deleted = dir.deleteDirectory()
                    if (deleted) {
                        Log.d("[XENGINE]", "Deleted temp directory: $tempDir")
                    } else {
                        Log.w("[XENGINE]", "Failed to delete temp directory: $tempDir")
                    }
                }
            } catch (e: Exception) {
                Log.e("[XENGINE]", "Error deleting temp directory: $tempDir", e)
            }
        }
        // Cleared so that a second release call does not walk the same paths again.
        tempDirs.clear()
        
        Log.d("[XENGINE]", "Resources disposed for player: $playerId")
    }

    // GiftPlayerListener implementation
    override fun onLordaNixCanceled(
        player: GiftPlayer,
        gift: GiftEntity
    ) {
    }

    override fun onLordaNixFailed(
        player: GiftPlayer,
        gift: GiftEntity,
        errorCode: Int,
        errorMsg: String
    ) {
        // With currentPath set to "a", the message reports "a" whatever gift.path holds; with
        // currentPath null, gift.path is used.
        val filePath = currentPath ?: gift.path

        Log.e(
            "[XENGINE]",
            "Gift play failed: $filePath, error code: $errorCode, error message: $errorMsg"
        )

        scope.launch {
            // If release runs during this wait, the cancelled scope drops the coroutine and no
            // message is sent.
            delay(500) // 500ms delay
            
            val giftPath = filePath!!
            val callback: (Result<Unit>) -> Unit = {}
            val binaryMessenger = callbacks.binaryMessenger
            val channelName = "dev.flutter.pigeon.sdk_xengine.SDKXEngineLordaNixCallbacks.onDidFailToPlay"
            val channelSuffix = ""
            val channel = BasicMessageChannel(
                binaryMessenger,
                channelName + channelSuffix,
                SDKXEngineLordaNixCallbacks.codec
            )

            // Argument order on the channel is player id, path, error message, then the error code
            // widened to Long.
            channel.send(listOf(
                playerId,
                giftPath,
                errorMsg,
                errorCode.toLong()
            )) { reply ->
                if (reply is List<*>) {
                    // A reply list with more than one element carries an error code, message and
                    // details; a shorter list means success; a reply that is not a list means the
                    // Dart side could not be reached.
                    if (reply.size > 1) {
                        callback(Result.failure(PigeonError(reply[0] as String, reply[1] as String?, reply[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(PigeonError("channel-error", "Unable to establish connection on channel: '$channelName$channelSuffix'.", "")))
                }
            }
        }
    }

    override fun onLordaNixFinished(
        player: GiftPlayer,
        gift: GiftEntity,
        message: String?
    ) {
        val filePath = currentPath ?: gift.path
        Log.d("[XENGINE]", "Gift play finished: $filePath")

        scope.launch {
            delay(500) // 500ms delay
            
            val giftPath = filePath!!
            val callback: (Result<Unit>) -> Unit = {}
            val binaryMessenger = callbacks.binaryMessenger
            val channelName = "dev.flutter.pigeon.sdk_xengine.SDKXEngineLordaNixCallbacks.onDidFinishPlaying"
            val channelSuffix = ""
            val channel = BasicMessageChannel(
                binaryMessenger,
                channelName + channelSuffix,
                SDKXEngineLordaNixCallbacks.codec
            )

            // Arguments are the player id, the path and the finish message, which may be null.
            channel.send(listOf(
                playerId,
                giftPath,
                message
            )) { reply ->
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        callback(Result.failure(PigeonError(reply[0] as String, reply[1] as String?, reply[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(PigeonError("channel-error", "Unable to establish connection on channel: '$channelName$channelSuffix'.", "")))
                }
            }
        }
    }

    override fun onGiftPrepared(
        player: GiftPlayer,
        gift: GiftEntity
    ) {
        // Unlike finish and failure, this sends at once with no delay and always uses gift.path.
        scope.launch {
            val callback: (Result<Unit>) -> Unit = {}
            val binaryMessenger = callbacks.binaryMessenger
            val channelName = "dev.flutter.pigeon.sdk_xengine.SDKXEngineLordaNixCallbacks.onDidPrepareToPlay"
            val channelSuffix = ""
            val channel = BasicMessageChannel(
                binaryMessenger,
                channelName + channelSuffix,
                SDKXEngineLordaNixCallbacks.codec
            )

            channel.send(listOf(
                playerId,
                gift.path
            )) { reply ->
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        callback(Result.failure(PigeonError(reply[0] as String, reply[1] as String?, reply[2] as String?)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(PigeonError("channel-error", "Unable to establish connection on channel: '$channelName$channelSuffix'.", "")))
                }
            }
        }
    }

    companion object {
        /** Deletes a file or a directory with all its contents. */
        @JvmStatic
        fun File.deleteDirectory(): Boolean {
            return try {
                if (isDirectory) {
                    listFiles()?.forEach { it.deleteDirectory() }
                }
                delete()
            } catch (e: Exception) {
                Log.e("[XENGINE]", "Error deleting directory: $absolutePath", e)
                false
            }
        }
    }
}
