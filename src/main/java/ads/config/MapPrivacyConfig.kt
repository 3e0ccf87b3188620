/*
 * Exposes mediation privacy flags by reading Boolean entries from the given map; each getter casts
 * its entry directly, so an absent key or a non-Boolean value throws when that getter is called.
 */
package ads.config

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig

/**
 * 将Map转为MediationPrivacyConfig对象
 */
class MapPrivacyConfig(private val privacyMap: Map<String, Any>) : MediationPrivacyConfig() {
    override fun isLimitPersonalAds(): Boolean {
        return privacyMap["isLimitPersonalAds"] as Boolean
    }

    override fun isProgrammaticRecommend(): Boolean {
        return privacyMap["isProgrammaticRecommend"] as Boolean
    }


    override fun isCanUseOaid(): Boolean {
        return privacyMap["isCanUsePhoneState"] as Boolean
    }
}
