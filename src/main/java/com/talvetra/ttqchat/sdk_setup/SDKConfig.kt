/*
 * Holds constant keys, host lists and endpoints for the SDKs the app sets up, grouped into one
 * nested object per service. Most values are fixed constants. HelloCydeZa.host, its endpoint URLs
 * and Rifle.appId are computed on every read from the key-value store and EnvironmentUtil. This
 * means a host override or environment change applies to the next request without a restart.
 */
package com.talvetra.ttqchat.sdk_setup

import com.talvetra.ttqchat.util.EnvironmentUtil
import kvstore.GlobalKvStore

object SDKConfig {
    const val APP_KEY = "ttq"
    const val AREA = "CN"
    const val COSMOS_APP_ID = "YOUR_APP_ID"

    /**
     * Business channel names and app credentials for log reporting.
     */
    object MuLog {
        const val BUSINESS_ERROR = "momo-web"
        const val BUSINESS_APP = "ttq-basic"
        const val BUSINESS_BIZ = "business"
        const val BUSINESS_MIKKELIVE = "mikkelive"
        const val BUSINESS_PERFORMANCE = "performance"
        const val BUSINESS_USER_ACTION = "ttq_user_action"

        const val BUSINESS_NETWORK = "network"
        const val BUSINESS_PAGE = "page"
        const val BUSINESS_TTQ = "ttq"

        const val APP_ID = "ttq"
        const val SECRET = "YOUR_MULOG_SECRET"
    }

    /**
     * Host list for this service. It is a List, so order and repeated entries are kept as written.
     */
    object Mk {
        const val APP_KEY = "ttq"
        const val AREA = "CN"
        val hostWhiteList = listOf(
            "mobile.example",
            "api.example",
            "api-stage.example",
            "files.example",
            "config.example",
            "app.example",
            "test-static.example",
            "static.example",
            "web.example",
            "test-web.example",
            "mobile.example",
            "content.example",
            "media.example",
            "frontend.example",
            "pages.app.example",
        )
    }

    /**
     * Report endpoints used by MomoRequestBridger. SCHEME_NAME is also the appKey set by
     * SDKHelloCydeZaSetup.
     */
    object HelloCydeZa {
        private const val HOST_PRODUCTION = "https://api.example"
        private const val HOST_STAGING = "https://api-stage.example"
        const val SCHEME_NAME: String = "donut"
        /** Key-value setting of another report host (e.g. a server on this machine); unset, the built-in ones. */
        const val KEY_HOST = "hello_cydeza_host"

        /**
         * Precedence is a non-empty stored override, then the production host, then staging. An
         * empty stored string counts as unset.
         */
        val host: String
            get() {
                val custom = GlobalKvStore.mmkv.decodeString(KEY_HOST)
                if (!custom.isNullOrEmpty()) return custom
                return if (EnvironmentUtil.isProductionEnvironment()) {
                    HOST_PRODUCTION
                } else {
                    HOST_STAGING
                }
            }

        /**
         * Paths start with "/", so an override host must not end with a slash, or the URL gets
         * "//" after the host.
         */
        val saveSchemaUrl: String
            get() = host + "/datawarehouse/donut/point/report/saveSchemaBatch/noencrypt/datainf_hellodata_client_point"

        val saveUrl: String
            get() = host + "/datawarehouse/donut/point/report/saveSchemaBatch/noencrypt/save"

        val getElementUrl: String //元素数据
            get() = host + "/datawarehouse/donut/point/report/noencrypt/getElements"

        val validateRegistrationUrl: String //校验DeviceId数据有效性
            get() = host + "/datawarehouse/donut/points/validation/register/noencrypt/registerDeviceId"
    }

    /**
     * Picks the production or staging id on each read, following the same environment check as the
     * report host.
     */
    object Rifle {
        private const val APP_ID_STAGING = "YOUR_STAGING_APP_ID"
        private const val APP_ID_PRODUCTION = "YOUR_APP_ID"

        val appId: String
            get() {
                return if (EnvironmentUtil.isProductionEnvironment()) {
                    APP_ID_PRODUCTION
                } else {
                    APP_ID_STAGING
                }
            }
    }

    /**
     * A HashSet keeps host lookups constant-time. The entries differ slightly from
     * Mk.hostWhiteList: this set adds "support.example" and holds "mobile.example" once.
     */
    object Dns {
        val WHITE_HOST_LIST: HashSet<String> = hashSetOf(
            "api.example",
            "api-stage.example",
            "files.example",
            "config.example",
            "app.example",
            "test-static.example",
            "static.example",
            "web.example",
            "test-web.example",
            "mobile.example",
            "content.example",
            "media.example",
            "frontend.example",
            "support.example",
            "pages.app.example",
        )

        const val APP_ID = "YOUR_APP_ID"
    }

    /**
     * App name and host used for network-metric reporting.
     */
    object NetMetrics {
        const val APP = "ttq"
        const val HOST = "metrics.example"
    }
}
