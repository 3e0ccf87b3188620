package logging

import analytics.EventParam
import android.util.Log
import org.json.JSONObject

/** Business log entries: create(business) gives an entry that upload() hands to the log pipeline. */
object LogFactory {
    class BusinessLog(val business: String) {
        var logKey: String? = null
        val params = ArrayList<EventParam>()

        fun addParam(param: EventParam) {
            params.add(param)
        }

        /** Writes the entry as one JSON line to the "business_log" tag. */
        fun upload() {
            val body = JSONObject()
            for (p in params) body.put(p.name, p.value)
            Log.i("business_log", "$business|$logKey|$body")
        }
    }

    @JvmStatic
    fun create(business: String): BusinessLog = BusinessLog(business)
}
