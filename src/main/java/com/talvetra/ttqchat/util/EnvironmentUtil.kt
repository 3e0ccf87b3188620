/*
 * Reports the production-environment flag kept in the shared key-value store.
 */
package com.talvetra.ttqchat.util

import kvstore.GlobalKvStore

object EnvironmentUtil {

    const val KEY_IS_PRODUCTION_ENVIRONMENT = "is_production_environment"

    /**
     * 判断当前应用是否运行在正式环境，未设置时默认为正式环境
     */
    fun isProductionEnvironment(): Boolean {
        // Read anew on every call, so a changed stored value applies at once.
        return GlobalKvStore.mmkv.decodeBool(KEY_IS_PRODUCTION_ENVIRONMENT, true)
    }

}
