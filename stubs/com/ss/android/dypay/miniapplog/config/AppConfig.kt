// Stand-in for the Douyin pay SDK's mini app-log config (the SDK can't be had here): no id settings are known.
package com.ss.android.dypay.miniapplog.config

class AppConfig(val idSettings: IdSettings = IdSettings()) {
    class IdSettings(val resolverParam: String? = null)
}
