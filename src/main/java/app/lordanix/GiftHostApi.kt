package app.lordanix

/** Host side of the Dart gift player API (dev.flutter.pigeon.sdk_xengine.SDKXEngineLordaNixApi.*), bound by LordaNixApiSetup. */
interface GiftHostApi {
    fun createPlayer(width: Long, height: Long): Long
    fun disposePlayer(playerId: Long)
    fun getTextureId(playerId: Long): Long
    fun isPlaying(playerId: Long): Boolean
    fun playGift(playerId: Long, gift: SDKXEGiftObjectOptions)
    fun setHotfixPatch(playerId: Long, hotfixPath: String)
    fun setLogEnable(playerId: Long, enable: Boolean)
    fun setMuted(playerId: Long, muted: Boolean)
    fun setPlayerType(playerId: Long, playerType: String)
    fun setVolume(playerId: Long, volume: Double)
    fun stopPlaying(playerId: Long)
    fun updateRenderSize(playerId: Long, width: Long, height: Long)
}
