package logging

import analytics.EventParam
import android.util.Log
import org.json.JSONObject

/** Business log entries: create(business) gives an entry that upload() hands to the log pipeline. */
object LogFactory {
    class BusinessLog(val business: String) {
        var logKey: String? = null
        val params = ArrayList<EventParam>()
        @JvmField var bizType: String? = null
        @JvmField var logLevel: String? = null

        fun put(param: EventParam) = addParam(param)

        /** Adds the parameter only when it has a value. */
        fun putOptional(param: EventParam) {
            if (param.value != null) addParam(param)
        }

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

    /** A log-SDK entry under the top-level key [key1]. */
    @JvmStatic
    fun createLog(key1: String): business.BusinessConfig = business.BusinessConfig(key1)
}
