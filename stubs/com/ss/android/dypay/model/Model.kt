// Stand-in for the Douyin pay SDK's pay-parameter model (the SDK itself can't be had here).
package com.ss.android.dypay.model

import org.json.JSONObject

interface ParamLookup {
    fun get(key: String): String
}

class MapLookup(private val map: Map<String, String>) : ParamLookup {
    override fun get(key: String): String = map[key] ?: ""
}

class JsonOrderSource(private val json: JSONObject) : ParamLookup {
    override fun get(key: String): String = json.optString(key)
}

class PayParams {
    var partnerId = ""
    var appId = ""
    var prepayId = ""
    var preEntrustwebId = ""
    var payscoreApplyToken = ""

    class Reader {
        fun fill(p: PayParams, lookup: ParamLookup) {
            p.partnerId = lookup.get("partnerid")
            p.appId = lookup.get("appid")
            p.prepayId = lookup.get("prepayid")
            p.preEntrustwebId = lookup.get("pre_entrustweb_id")
            p.payscoreApplyToken = lookup.get("payscore_apply_token")
        }
    }

    companion object {
        val reader = Reader()
    }
}
