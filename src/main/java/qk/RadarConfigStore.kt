package qk

import android.content.Context
import android.content.SharedPreferences
import cashier.request.CashierRequest
import com.mm.rifle.Global
import com.mm.rifle.http.Request
import com.mm.rifle.http.RifleHttp
import ok.ApmGlobals
import ok.ApmStrategy
import org.json.JSONObject

/**
 * The APM configuration: the strategy in force and the local and server configs, cached in prefs
 * under "radar_local_config" and "radar_server_config". A config's switches are booleans named as
 * the [ApmStrategy] flags; an absent one counts as off.
 */
object RadarConfigStore {

    @JvmField
    var serverStrategy: ApmStrategy? = null

    @JvmField
    var localConfig: JSONObject? = null

    @JvmField
    var serverConfig: JSONObject? = null

    @JvmField
    var localConfigMissing: Boolean = false

    @JvmStatic
    val prefs: SharedPreferences
        get() = ApmGlobals.instance!!.context!!.getSharedPreferences("radar_config", Context.MODE_PRIVATE)

    @JvmStatic
    fun localStrategy(): ApmStrategy = strategyOf(localConfig ?: JSONObject())

    /** Applies the cached server config: what it switches on is added to the strategy in force. */
    @JvmStatic
    fun initCacheRadar() {
        val server = serverConfig ?: return
        val strategy = strategyOf(server)
        serverStrategy = serverStrategy?.merge(strategy) ?: strategy
    }

    /**
     * Fetches the client config from the performance server; a reply with a "data" object is
     * cached as the local config for the next start.
     */
    @JvmStatic
    fun download2Cache() {
        try {
            val params = hashMapOf("appId" to (Global.appId ?: ""), "platform" to "1")
            val response = RifleHttp.executeGet(Request.Builder().urlString(CashierRequest.clientConfigUrl)
                .params(params).setGet().build())
            if (response == null || !response.isSuccessful || response.responseStr.isNullOrEmpty()) return
            val data = JSONObject(response.responseStr).optJSONObject("data") ?: return
            prefs.edit().putString("radar_local_config", data.toString()).apply()
            localConfig = data
            localConfigMissing = false
        } catch (e: Exception) {
            po.Logger2.log("Radar.Config", "download config failed: $e")
        }
    }

    private fun strategyOf(json: JSONObject) = ApmStrategy(
        anrOpen = json.optBoolean("anrOpen"),
        lagOpen = json.optBoolean("lagOpen"),
        pageLaunchTimeOpen = json.optBoolean("pageLaunchTimeOpen"),
        memoryLeakOpen = json.optBoolean("memoryLeakOpen"),
        memoryAlertOpen = json.optBoolean("memoryAlertOpen"),
        sqlLintOpen = json.optBoolean("sqlLintOpen"),
        ioLeakOpen = json.optBoolean("ioLeakOpen"),
        energyOpen = json.optBoolean("energyOpen"),
        threadNumOpen = json.optBoolean("threadNumOpen"),
        trimArm32Memory = json.optBoolean("trimArm32Memory"),
    )
}
