package app.sql

import sqlite.ResultSink
import java.io.Serializable

/**
 * This built part holds the operation-base role (the sqlite method-call and batch operations) and the
 * JSON-to-map conversion of its companion; the
 * other roles of its companion (trace events, record config, preferences) and the
 * unimplemented members wait in src/pending/java under this name.
 */
abstract class SqlOperation(val operationType: Int) : ResultSink {

    /**
     * Both result callbacks are forwarded unchanged to resultSink.
     */
    override fun success(serializable: Serializable?) {
        resultSink.success(serializable)
    }

    override fun error(s: String?, map: HashMap<*, *>?) {
        resultSink.error(s, map)
    }

    abstract val method: String

    abstract val resultSink: ResultSink

    abstract val isInTransaction: Boolean

    /**
     * True only for Boolean.TRUE. A missing value or any other type counts as false.
     */
    open val isNoResult: Boolean
        get() = java.lang.Boolean.TRUE == getArgument("noResult")

    abstract fun getArgument(param: String): Any?

    override fun toString(): String {
        // Only TYPE_EXECUTE includes the SQL and its arguments. Every other type falls back to the
        // default Object string.
        when (operationType) {
            TYPE_EXECUTE -> {
                // A "sql" that is not a String, or "arguments" that is not a List, throws
                // ClassCastException here.
                val sql = getArgument("sql") as String?
                val arguments = getArgument("arguments") as List<*>?
                return "$method $sql $arguments"
            }
        }
        return super.toString()
    }

    companion object {

        private const val TYPE_EXECUTE = 3

        // whole-number doubles become Int or Long; nested objects and arrays are converted too
        @JvmStatic
        fun jsonObjectToMap(obj: org.json.JSONObject): LinkedHashMap<String, Any?> {
            val map = LinkedHashMap<String, Any?>()
            for (key in obj.keys()) {
                var value: Any? = obj.get(key)
                if (value !is String && value !is Int && value !is Long) {
                    if (value is Double) {
                        // Only whole-number doubles are narrowed: 3.0 becomes Int 3, 5e9 becomes
                        // Long 5000000000, and 2.5 stays Double. NaN and infinities fail this
                        // equality test and stay Double.
                        if (value == value.toLong().toDouble()) {
                            val lv = value.toLong()
                            value = if (lv in Int.MIN_VALUE..Int.MAX_VALUE) lv.toInt() else lv
                        }
                    } else if (value !is Boolean) {
                        value = when {
                            value is org.json.JSONObject -> jsonObjectToMap(value)
                            value is org.json.JSONArray -> jsonArrayToList(value)
                            // JSONObject.NULL becomes a real null, and the key is still put into
                            // the map.
                            value == org.json.JSONObject.NULL || value == null -> null
                            // 兜底：JSONString 等未显式处理的类型统一转字符串
                            else -> value.toString()
                        }
                    }
                }
                map.put(key, value)
            }
            return map
        }

        // unlike jsonObjectToMap, doubles are kept as they are
        @JvmStatic
        @Throws(org.json.JSONException::class)
        fun jsonArrayToList(array: org.json.JSONArray): ArrayList<Any?> {
            val list = ArrayList<Any?>()
            for (i in 0 until array.length()) {
                var value: Any? = array.get(i)
                // Primitives pass through untouched. Only containers, NULL and other types are
                // converted.
                if (value !is String && value !is Int && value !is Long && value !is Double && value !is Boolean) {
                    value = when {
                        value is org.json.JSONObject -> jsonObjectToMap(value)
                        value is org.json.JSONArray -> jsonArrayToList(value)
                        // NULL entries become null rather than being skipped, so element indexes
                        // match the JSON array.
                        value == org.json.JSONObject.NULL || value == null -> null
                        // 兜底：JSONString 等未显式处理的类型统一转字符串
                        else -> value.toString()
                    }
                }
                list.add(value)
            }
            return list
        }
    }
}
