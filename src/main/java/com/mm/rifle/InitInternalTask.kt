package com.mm.rifle

import android.app.Application
import cashier.request.CashierRequest
import com.mm.rifle.http.Request
import com.mm.rifle.http.RifleHttp
import org.json.JSONObject
import qk.RadarConfigStore
import java.io.File

/**
 * Runs after the APM start: refreshes the cached server config (applied at the next start) and,
 * when the plugins run, uploads the APM records saved under "radar_anr_caches" to the performance
 * server; a record is deleted once the server answers code 10000.
 */
internal class InitInternalTask(private val support: Boolean, private val application: Application) : Runnable {

    override fun run() {
        try {
            val params = hashMapOf("appId" to (Global.appId ?: ""), "platform" to "1")
            val response = RifleHttp.executeGet(Request.Builder().urlString(CashierRequest.clientConfigUrl)
                .params(params).setGet().build())
            val data = response?.takeIf { it.isSuccessful && !it.responseStr.isNullOrEmpty() }
                ?.let { JSONObject(it.responseStr).optJSONObject("data") }
            if (data != null) {
                RadarConfigStore.serverConfig = data
                RadarConfigStore.prefs.edit().putString("radar_server_config", data.toString())
                    .putString("radar_local_config", data.toString()).apply()
            }
        } catch (e: Exception) {
            CrashLog.e("radar config refresh failed: $e")
        }
        if (!support) return
        val files = application.getDir("radar_anr_caches", 0).listFiles() ?: return
        for (file in files) {
            if (file.isFile && upload(file)) file.delete()
        }
    }

    private fun upload(file: File): Boolean {
        val params = hashMapOf("appid" to (Global.appId ?: ""), "platform" to "1",
            "userId" to Global.commonInfo.userId.toString())
        val response = RifleHttp.execute(Request.Builder().urlString(CashierRequest.uploadPerformanceUrl)
            .params(params).fileKey("file").file(file).build())
        if (response == null || !response.isSuccessful || response.responseStr.isNullOrEmpty()) return false
        return try {
            JSONObject(response.responseStr).optLong("code") == 10000L
        } catch (e: Exception) {
            false
        }
    }
}
