package model

import org.json.JSONObject

/**
 * The "data" of an offline-package update check (update.BidHelper.checkUpdate). The tree names no
 * keys: the JSON keys are the field names (chosen). [resolvedVersion] is the version to install,
 * [latestVersion] the version the server sees installed (equal: nothing to download),
 * [downloadUrl] the full package, [patchUrl] a bsdiff patch from the installed version,
 * [encryptMode] 1 for the asymmetric verify scheme.
 */
class UpdateInfo {
    @JvmField var resolvedVersion: Long = 0L
    @JvmField var latestVersion: Long = 0L
    @JvmField var downloadUrl: String? = null
    @JvmField var patchUrl: String? = null
    @JvmField var encryptMode: Int = 0
    @JvmField var rawJson: JSONObject? = null

    /** What the callbacks get: the whole check response. */
    val message: JSONObject get() = rawJson ?: JSONObject()

    companion object {
        @JvmStatic
        fun fromJson(data: JSONObject): UpdateInfo = UpdateInfo().apply {
            resolvedVersion = data.optLong("resolvedVersion")
            latestVersion = data.optLong("latestVersion")
            downloadUrl = data.optString("downloadUrl").ifEmpty { null }
            patchUrl = data.optString("patchUrl").ifEmpty { null }
            encryptMode = data.optInt("encryptMode")
        }
    }
}
