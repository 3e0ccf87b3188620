/*
 * Optional application and user identifiers plus an isAudio flag, all defaulting to null.
 */
package medialive

data class UserConfig(
    val appId: String? = null,
    val appSecret: String? = null,
    val userId: String? = null,
    val channelId: String? = null,
    val versionName: String? = null,
    val versionCode: String? = null,
    val isAudio: Boolean? = null
)
