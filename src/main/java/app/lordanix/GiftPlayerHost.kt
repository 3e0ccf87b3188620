/*
 * Exposes a table of gift players to the Dart side through GiftHostApi, each known by a numeric ID
 * that maps to a LordaNixHandler and to the Flutter surface producer it renders into. createPlayer
 * must run first: it allocates the ID, builds the render view and player on the producer's surface
 * and fills both maps. Every other call looks the ID up in players and fails with PLAYER_NOT_FOUND
 * once disposePlayer or a surface cleanup has removed it. Asset-backed gifts are first copied into
 * the app cache, so the player is given a filesystem path. Failures reach Dart as PigeonError
 * values carrying a per-method code.
 */
package app.lordanix

import android.content.Context
import android.content.res.AssetManager
import android.util.Log
import com.dorviria.xeengine.gift.GiftEntity
import com.dorviria.xeengine.gift.GiftPlayer
import com.dorviria.xeengine.gift.GiftSDKPreferences
import com.dorviria.xeengine.gift.XEVirtualGiftView
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.view.TextureRegistry
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class GiftPlayerHost(
    private val binding: FlutterPlugin.FlutterPluginBinding,
) : GiftHostApi {
    /**
     * Application context, used for the SDK init, the cache directory and the asset manager.
     */
    val context: Context = binding.applicationContext
    /**
     * One outgoing callback channel on the plugin's messenger, shared by every handler this host
     * creates.
     */
    private val callbacks = SDKXEngineLordaNixCallbacks(binding.binaryMessenger)

    // Player management
    private val players = ConcurrentHashMap<Long, LordaNixHandler>()
    /**
     * Keyed by the same IDs as players; createPlayer fills this map before players, and
     * disposePlayer clears both.
     */
    private val surfaceProducers = ConcurrentHashMap<Long, TextureRegistry.SurfaceProducer>()
    /**
     * IDs start at 1 and grow by one per createPlayer call, failed calls included, so this
     * instance never hands out the same ID twice.
     */
    private var nextPlayerId = 1L

    init {
        // Initialize SDK once when first instance is created
        if (!sdkInitialized) {
            // The flag lives in the companion object, so init runs once per process rather than
            // once per host; it is set only after init returns, so a failed init is retried by the
            // next host built, while this one still constructs without throwing.
            try {
                val sdkPreferences = GiftSDKPreferences.getInstance()
                sdkPreferences.init(context)
                sdkInitialized = true
                Log.d("[XENGINE]", "Gift SDK initialized successfully")
            } catch (e: Exception) {
                Log.e("[XENGINE]", "Failed to initialize Gift SDK", e)
            }
        }
    }

    // Copy asset file or directory to temp directory
    private fun copyAssetToTemp(assetPath: String): String {
        // Returns the folder, not the file: for an asset key "anims/a.bin" the file lands at
        // cacheDir/flutter_assets/asset_<millis>/a.bin and the asset_<millis> path is returned.
        // Any failure, including one rethrown by copyAssetDir, leaves as COPY_ASSET_FAILED.
        try {
            val assetManager = binding.flutterAssets
            // Maps the Flutter asset key to its path inside the Android asset tree, which is the
            // form AssetManager expects.
            val resolvedPath = assetManager.getAssetFilePathByName(assetPath)
            val tempDir = File(context.cacheDir, "flutter_assets")
            if (!tempDir.exists()) {
                tempDir.mkdirs()
            }
            // A fresh timestamped folder per call keeps repeated copies of one asset apart; no
            // method in this class deletes it, playGift records it on the handler instead.
            val uniqueDir = File(tempDir, "asset_${System.currentTimeMillis()}")
            uniqueDir.mkdirs()

            val assetFileManager = context.assets
            // Check if it's a directory by trying to list it
            val files = try {
                // AssetManager.list gives an empty array for a plain file, so only a non-empty
                // listing counts as a directory; an empty asset directory therefore falls to the
                // file branch.
                assetFileManager.list(resolvedPath)
            } catch (e: Exception) {
                null
            }
            
            if (files != null && files.isNotEmpty()) {
                // It's a directory, copy all files inside
                copyAssetDir(assetFileManager, resolvedPath, uniqueDir)
                Log.d("[XENGINE]", "Asset directory copied from $assetPath to ${uniqueDir.absolutePath}")
            } else {
                // It's a file, copy it directly
                val fileName = File(assetPath).name
                // The copy is named after the last segment of the Flutter key, not of the resolved
                // path.
                val destFile = File(uniqueDir, fileName)
                assetFileManager.open(resolvedPath).use { input ->
                    destFile.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
                Log.d("[XENGINE]", "Asset file copied from $assetPath to ${destFile.absolutePath}")
            }
            
            return uniqueDir.absolutePath
        } catch (e: Exception) {
            Log.e("[XENGINE]", "Failed to copy asset to temp directory: $assetPath", e)
            // The cause's message goes into the error message and its toString into the details
            // field.
            throw PigeonError(
                "COPY_ASSET_FAILED",
                "Failed to copy asset to temp directory: ${e.message}",
                e.toString()
            )
        }
    }

    // Recursively copy asset directory
    private fun copyAssetDir(assetManager: AssetManager, sourceDir: String, destDir: File) {
        try {
            // A null listing ends the copy of this level quietly.
            val files = assetManager.list(sourceDir) ?: return
            for (fileName in files) {
                // An empty source means the asset root, where child paths must carry no leading
                // slash.
                val sourcePath = if (sourceDir.isEmpty()) fileName else "$sourceDir/$fileName"
                val destFile = File(destDir, fileName)
                
                // Check if it's a directory by trying to list it
                val subFiles = try {
                    assetManager.list(sourcePath)
                } catch (e: Exception) {
                    null
                }
                
                // The same non-empty-listing test as in copyAssetToTemp decides directory versus
                // file at every depth.
                if (subFiles != null && subFiles.isNotEmpty()) {
                    // It's a directory, recursively copy
                    destFile.mkdirs()
                    copyAssetDir(assetManager, sourcePath, destFile)
                } else {
                    // It's a file, copy it
                    assetManager.open(sourcePath).use { input ->
                        destFile.outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("[XENGINE]", "Failed to copy asset directory: $sourceDir", e)
            // Rethrown unchanged so copyAssetToTemp wraps it as COPY_ASSET_FAILED; through
            // recursion, a deep failure is logged once per enclosing level.
            throw e
        }
    }

    // Create a new player and return its ID
    override fun createPlayer(width: Long, height: Long): Long {
        // The producer supplies both the Surface the SDK draws into and the texture ID that
        // getTextureId returns.
        val surfaceProducer = binding.textureRegistry.createSurfaceProducer()

        // Taken before the try, so a failed creation still consumes its ID.
        val playerId = nextPlayerId++
        try {
            // Registered before any step that can throw, so the catch block below can drop it
            // again.
            surfaceProducers[playerId] = surfaceProducer
            surfaceProducer.setSize(width.toInt(), height.toInt())

            // Monitor surface lifecycle
            surfaceProducer.setCallback(object : TextureRegistry.SurfaceProducer.Callback {
                override fun onSurfaceAvailable() {
                    Log.d("[XENGINE]","onSurfaceAvailable: ${surfaceProducer.surface} ")
                }

                // When Flutter reclaims the surface, the player is stopped and then disposed, so
                // the ID leaves both maps and later calls on it get PLAYER_NOT_FOUND.
                override fun onSurfaceCleanup() {
                    Log.d("[XENGINE]","onSurfaceCleanup ")
                    stopPlaying(playerId)
                    disposePlayer(playerId)
                }

                override fun onSurfaceDestroyed() {
                    Log.d("[XENGINE]","onSurfaceDestroyed: ${surfaceProducer.surface} ")
                }
            })
            
            val surface = surfaceProducer.surface
            // View and player bind to the surface read at this moment, sized like the producer;
            // Long to Int conversion keeps only the low 32 bits.
            val xeVirtualGiftView = XEVirtualGiftView(surface, width.toInt(), height.toInt())
            val giftPlayer = GiftPlayer(xeVirtualGiftView)
            
            // Create and wrap player handler with the Pigeon callbacks API
            val playerHandler = LordaNixHandler(giftPlayer, xeVirtualGiftView, playerId, callbacks, surfaceProducer)
            // The handler becomes the player's listener before it is reachable through players.
            giftPlayer.setListener(playerHandler)
            players[playerId] = playerHandler
            
            Log.d("[XENGINE]", "Created player with ID: $playerId")
            return playerId
        } catch (e: Exception) {
            // Release surface producer if exception occurs
            surfaceProducers.remove(playerId)
            try {
                surfaceProducer.release()
            } catch (releaseException: Exception) {
                Log.e("[XENGINE]", "Failed to release surface producer during cleanup", releaseException)
            }
            Log.e("[XENGINE]", "Failed to create player", e)
            throw PigeonError(
                "CREATE_PLAYER_FAILED",
                "Failed to create player: ${e.message}",
                e.toString()
            )
        }
    }

    // Dispose a player and clean up resources
    override fun disposePlayer(playerId: Long) {
        try {
            // Release surface producer first
            surfaceProducers[playerId]?.release()
            surfaceProducers.remove(playerId)
            val playerHandler = players.remove(playerId)
            if (playerHandler != null) {
                playerHandler.release()
                Log.d("[XENGINE]", "Disposed player with ID: $playerId")
            } else {
                Log.w("[XENGINE]", "Player not found for ID: $playerId")
            }
        } catch (e: Exception) {
            Log.e("[XENGINE]", "Failed to dispose player", e)
            throw PigeonError(
                "DISPOSE_PLAYER_FAILED",
                "Failed to dispose player: ${e.message}",
                e.toString()
            )
        }
    }

    // Method to get texture ID for a player
    override fun getTextureId(playerId: Long): Long {
        return try {
            // Every lookup-based method has this shape: a missing ID throws PLAYER_NOT_FOUND with
            // the ID as details, the catch rethrows any PigeonError untouched so that code
            // survives, and any other Throwable is wrapped under the method's own code.
            val playerHandler = players[playerId]
                ?: throw PigeonError("PLAYER_NOT_FOUND", "Player not found", playerId.toString())
            // The producer's ID is the Flutter texture ID the Dart side uses to show this player's
            // frames.
            playerHandler.surfaceProducer.id()
        } catch (e: Throwable) {
            Log.e("[XENGINE]", "Failed to get texture ID", e)
            when (e) {
                is PigeonError -> throw e
                else -> throw PigeonError(
                    "GET_TEXTURE_ID_FAILED",
                    "Failed to get texture ID: ${e.message}",
                    e.toString()
                )
            }
        }
    }

    // Check if player is currently playing
    override fun isPlaying(playerId: Long): Boolean {
        return try {
            val playerHandler = players[playerId]
                ?: throw PigeonError("PLAYER_NOT_FOUND", "Player not found", playerId.toString())
            playerHandler.player.isPlaying
        } catch (e: Throwable) {
            Log.e("[XENGINE]", "Failed to check playing status", e)
            when (e) {
                is PigeonError -> throw e
                else -> throw PigeonError(
                    "CHECK_PLAYING_FAILED",
                    "Failed to check playing status: ${e.message}",
                    e.toString()
                )
            }
        }
    }

    // Play a gift on a player
    override fun playGift(
        playerId: Long,
        gift: SDKXEGiftObjectOptions,
    ) {
        try {
            val playerHandler = players[playerId]
                ?: throw PigeonError("PLAYER_NOT_FOUND", "Player not found", playerId.toString())
            
            // Create GiftEntity directly
            val giftEntity = GiftEntity()
            // path stays as given for logging and currentPath, while actualPath is what the SDK
            // loads.
            val path = gift.path.toString()
            // A null isAssetPath throws here and is reported as PLAY_GIFT_FAILED.
            val isAsset = gift.isAssetPath!!
            val actualPath = if (isAsset) {
                // Asset gifts are copied again on every play, each into a new cache folder, and
                // the entity receives that folder's path rather than the file's.
                copyAssetToTemp(path)
            } else {
                path
            }
            giftEntity.path = actualPath

            // Both optional maps are copied entry by entry onto the entity; a null map just skips
            // its loop.
            if (gift.extendValues != null) {
                val extendMap = gift.extendValues!!
                extendMap.forEach { (key, value) ->
                    giftEntity.setExtendValue(key, value)
                }
            }

            if (gift.extendArrayValues != null) {
                val arrayMap = gift.extendArrayValues!!
                arrayMap.forEach { (key, values) ->
                    giftEntity.setExtendValues(key, values)
                }
            }

            // Handler state is set before play(), so the copied folder is already recorded even if
            // play throws.
            playerHandler.currentPath = path
            if (isAsset) {
                playerHandler.tempDirs.add(actualPath)
            }

            playerHandler.player.play(giftEntity)
            Log.d("[XENGINE]", "Started playing gift: $path on player: $playerId")
        } catch (e: Throwable) {
            Log.e("[XENGINE]", "Failed to play gift", e)
            when (e) {
                is PigeonError -> throw e
                else -> throw PigeonError(
                    "PLAY_GIFT_FAILED",
                    "Failed to play gift: ${e.message}",
                    e.toString()
                )
            }
        }
    }

    // Set hotfix patch for a player
    override fun setHotfixPatch(playerId: Long, hotfixPath: String) {
        try {
            val playerHandler = players[playerId]
                ?: throw PigeonError("PLAYER_NOT_FOUND", "Player not found", playerId.toString())
            
            // The path goes to the SDK as given, with no asset copying as in playGift.
            playerHandler.player.setHotfixPatch(hotfixPath)
            Log.d("[XENGINE]", "Set hotfix patch for player: $playerId with path: $hotfixPath")
        } catch (e: Throwable) {
            Log.e("[XENGINE]", "Failed to set hotfix patch", e)
            when (e) {
                is PigeonError -> throw e
                else -> throw PigeonError(
                    "SET_HOTFIX_PATCH_FAILED",
                    "Failed to set hotfix patch: ${e.message}",
                    e.toString()
                )
            }
        }
    }

    // Set log enable for a player
    override fun setLogEnable(playerId: Long, enable: Boolean) {
        try {
            val playerHandler = players[playerId]
                ?: throw PigeonError("PLAYER_NOT_FOUND", "Player not found", playerId.toString())
            
            playerHandler.player.setLogEnable(enable)
            Log.d("[XENGINE]", "Set log enable for player: $playerId to $enable")
        } catch (e: Throwable) {
            Log.e("[XENGINE]", "Failed to set log enable", e)
            when (e) {
                is PigeonError -> throw e
                else -> throw PigeonError(
                    "SET_LOG_ENABLE_FAILED",
                    "Failed to set log enable: ${e.message}",
                    e.toString()
                )
            }
        }
    }

    // Set muted for a player
    override fun setMuted(playerId: Long, muted: Boolean) {
        try {
            val playerHandler = players[playerId]
                ?: throw PigeonError("PLAYER_NOT_FOUND", "Player not found", playerId.toString())
            
            playerHandler.player.setMute(muted)
            Log.d("[XENGINE]", "Set muted for player: $playerId to $muted")
        } catch (e: Throwable) {
            Log.e("[XENGINE]", "Failed to set muted", e)
            when (e) {
                is PigeonError -> throw e
                else -> throw PigeonError(
                    "SET_MUTED_FAILED",
                    "Failed to set muted: ${e.message}",
                    e.toString()
                )
            }
        }
    }

    // Set player type for a player
    override fun setPlayerType(playerId: Long, playerType: String) {
        try {
            val playerHandler = players[playerId]
                ?: throw PigeonError("PLAYER_NOT_FOUND", "Player not found", playerId.toString())
            
            // Any string is passed through; no validation happens here.
            playerHandler.player.setPlayerType(playerType)
            Log.d("[XENGINE]", "Set player type for player: $playerId to $playerType")
        } catch (e: Throwable) {
            Log.e("[XENGINE]", "Failed to set player type", e)
            when (e) {
                is PigeonError -> throw e
                else -> throw PigeonError(
                    "SET_PLAYER_TYPE_FAILED",
                    "Failed to set player type: ${e.message}",
                    e.toString()
                )
            }
        }
    }

    // Set volume for a player
    override fun setVolume(playerId: Long, volume: Double) {
        try {
            val playerHandler = players[playerId]
                ?: throw PigeonError("PLAYER_NOT_FOUND", "Player not found", playerId.toString())
            
            // Narrowed from Double to Float; no range check is done here.
            playerHandler.player.setVolume(volume.toFloat())
            Log.d("[XENGINE]", "Set volume for player: $playerId to $volume")
        } catch (e: Throwable) {
            Log.e("[XENGINE]", "Failed to set volume", e)
            when (e) {
                is PigeonError -> throw e
                else -> throw PigeonError(
                    "SET_VOLUME_FAILED",
                    "Failed to set volume: ${e.message}",
                    e.toString()
                )
            }
        }
    }

    // Stop playing for a player
    override fun stopPlaying(playerId: Long) {
        try {
            val playerHandler = players[playerId]
                ?: throw PigeonError("PLAYER_NOT_FOUND", "Player not found", playerId.toString())
            
            // Only stops playback; the player and its ID stay registered until disposePlayer.
            playerHandler.player.stop()
            Log.d("[XENGINE]", "Stopped playing on player: $playerId")
        } catch (e: Throwable) {
            Log.e("[XENGINE]", "Failed to stop playing", e)
            when (e) {
                is PigeonError -> throw e
                else -> throw PigeonError(
                    "STOP_PLAYING_FAILED",
                    "Failed to stop playing: ${e.message}",
                    e.toString()
                )
            }
        }
    }

    // Update renderer size for a player
    override fun updateRenderSize(
        playerId: Long,
        width: Long,
        height: Long,
    ) {
        try {
            val playerHandler = players[playerId]
                ?: throw PigeonError("PLAYER_NOT_FOUND", "Player not found", playerId.toString())
            
            // Only the render view is resized; the surface producer keeps the size set in
            // createPlayer.
            playerHandler.giftView.updateRenderSize(width.toInt(), height.toInt())
            Log.d("[XENGINE]", "Updated renderer size for player: $playerId to ${width}x$height")
        } catch (e: Throwable) {
            Log.e("[XENGINE]", "Failed to update renderer size", e)
            when (e) {
                is PigeonError -> throw e
                else -> throw PigeonError(
                    "UPDATE_SIZE_FAILED",
                    "Failed to update renderer size: ${e.message}",
                    e.toString()
                )
            }
        }
    }

    companion object {
        /**
         * Process-wide and shared by every host instance; set only by a successful SDK init.
         */
        private var sdkInitialized = false
    }
}
