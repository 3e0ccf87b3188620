/*
 * Answers the ad SDK's privacy and device-data questions from two maps supplied at construction.
 * Each getter reads one fixed key from values and casts it, so a missing key or a value of another
 * type throws instead of falling back to a default. userConfig is handed over untouched, and the
 * mediation privacy settings are read from the same values map.
 */
package ads.config

import com.bytedance.sdk.openadsdk.LocationProvider
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.TTLocation
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig

/**
 * 将Map转为TTCustomController
 */
class MapCustomController(private val values: Map<String, Any>,private val userConfig:Map<String, Any>) : TTCustomController() {

    /**
     * Location use is always refused here, whatever the map holds.
     */
    override fun isCanUseLocation(): Boolean {
        return false
    }

    override fun getTTLocation(): LocationProvider {
        // Both coordinates must be stored as Double; an Int such as 30 under lat fails the cast.
        return TTLocation(values["lat"] as Double,
                values["lon"] as Double)
    }
    override fun isCanUsePhoneState(): Boolean {
        return values["isCanUsePhoneState"] as Boolean
    }

    override fun getDevImei(): String {
        return values["imei"] as String
    }

    override fun isCanUseWriteExternal(): Boolean {
        return values["isCanUseWriteExternal"] as Boolean
    }

    override fun getDevOaid(): String {
        return values["oaid"] as String
    }

    override fun isCanUseAndroidId(): Boolean {
        return values["isCanUseAndroidId"] as Boolean
    }

    override fun getAndroidId(): String {
        return values["androidId"] as String
    }

    override fun getMacAddress(): String {
        return values["macAddress"] as String
    }

    override fun isCanUseWifiState(): Boolean {
        return values["isCanUseWifiState"] as Boolean
    }

    override fun alist(): Boolean {
        return values["alist"] as Boolean
    }

    override fun isCanUsePermissionRecordAudio(): Boolean {
        return values["isCanUsePermissionRecordAudio"] as Boolean
    }

    override fun userPrivacyConfig(): Map<*, *> {
        return this.userConfig
    }

    /**
     * A new MapPrivacyConfig wrapping the same values map is built on every call.
     */
    override fun getMediationPrivacyConfig(): IMediationPrivacyConfig {
        return MapPrivacyConfig(values)
    }
}
