// Stand-in for the Douyin pay SDK's JSON helper (the SDK itself can't be had here).
package com.ss.android.dypay.miniapplog.device

import org.json.JSONObject

object SafeJson {
    fun safeInstance(map: Map<String, String?>): JSONObject = try {
        JSONObject(map)
    } catch (e: Exception) {
        JSONObject()
    }
}
