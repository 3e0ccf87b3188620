package app.lordanix

// Left out of the build: another version's player handler, once nested in GiftPlayerHost (it reports to Dart
// through GiftEventApi/GiftPlayerEvent, which no version in the tree defines). The built GiftPlayerHost uses
// the top-level LordaNixHandler, which reports through SDKXEngineLordaNixCallbacks.

import android.util.Log
import com.dorviria.xeengine.gift.GiftPlayer
import com.dorviria.xeengine.gift.XEVirtualGiftView
import io.flutter.view.TextureRegistry
import java.io.File

    // Player handler class to manage player state and operations
    private class LordaNixHandler(
        val player: GiftPlayer,
        val giftView: XEVirtualGiftView,
        val playerId: Long,
        private val eventApi: GiftEventApi,
        val surfaceProducer: TextureRegistry.SurfaceProducer,
    ) : GiftPlayerListener {
        val tempDirs = mutableSetOf<String>()
        var currentPath: String? = null
        
        /**
         * Steps run in a fixed order: stop, delete temp copies, detach listener, release the
         * surface, then release the player. Failures in the first steps are logged and do not
         * block later ones. A failure in player.release() reaches the caller.
         */
        fun release() {
            // Stop playing first
            try {
                player.stop()
            } catch (e: Exception) {
                Log.e("[XENGINE]", "Failed to stop player during release", e)
            }
            
            // Clean up temp directories with safety checks
            tempDirs.toList().forEach { dirPath ->
                try {
                    val dir = File(dirPath)
                    // Safety check: only delete if it's in the expected cache directory
                    if (dir.exists() && dirPath.contains("flutter_assets") && dirPath.contains("asset_")) {
                        val deleted = dir.deleteRecursively()
                        if (deleted) {
                            Log.d("[XENGINE]", "Deleted temp directory: $dirPath")
                        }
                    } else {
                        Log.w("[XENGINE]", "Skipped deleting directory (safety check failed): $dirPath")
                    }
                } catch (e: Exception) {
                    Log.e("[XENGINE]", "Failed to delete temp directory: $dirPath", e)
                }
            }
            tempDirs.clear()
            
            // Clear player listener
            player.setListener(null)
            
            // Release surface producer first before releasing player
            try {
                surfaceProducer.release()
            } catch (e: Exception) {
                Log.e("[XENGINE]", "Failed to release surface producer", e)
            }
            
            // Then release the player
            player.release()
        }
        
        // GiftPlayerListener callbacks
        override fun onPlayStart() {
            eventApi.sendPlayerEvent(GiftPlayerEvent(PlayerEventType.PLAY_START.raw, playerId))
        }
        
        override fun onPlayComplete() {
            eventApi.sendPlayerEvent(GiftPlayerEvent(PlayerEventType.PLAY_COMPLETE.raw, playerId))
        }
        
        override fun onPlayError(errorMsg: String) {
            eventApi.sendPlayerEvent(
                GiftPlayerEvent(
                    type = PlayerEventType.PLAY_ERROR.raw,
                    playerId = playerId,
                    errorMsg = errorMsg
                )
            )
        }
        
        /**
         * Copies the entries into the nullable-typed map that GiftPlayerEvent.messageData expects.
         */
        override fun onReceiveMessage(msg: Map<String, Any>) {
            // 将 Map<String, Any> 转换为 Map<String?, Any?>
            val convertedMsg: Map<String?, Any?> = msg.entries.associate { it.key as String? to it.value }
            eventApi.sendPlayerEvent(
                GiftPlayerEvent(
                    type = PlayerEventType.ON_RECEIVE_MESSAGE.raw,
                    playerId = playerId,
                    messageData = convertedMsg
                )
            )
        }
    }


