/*
 * Four optional version strings, each null unless the caller supplies it.
 */
package medialive

data class SdkVersionInfo(
    val sdkVersion: String? = null,
    val agoraVersion: String? = null,
    val volcVersion: String? = null,
    val txVersion: String? = null
)
