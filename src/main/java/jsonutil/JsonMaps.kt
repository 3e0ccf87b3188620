package jsonutil

import org.json.JSONArray
import org.json.JSONObject

/** A JSON object as plain maps and lists (null gives an empty map), for the Flutter codec. */
fun jsonObjectToMap(obj: JSONObject?): Map<String, Any?> {
    val map = LinkedHashMap<String, Any?>()
    obj?.keys()?.forEach { map[it] = plain(obj.opt(it)) }
    return map
}

private fun plain(v: Any?): Any? = when (v) {
    is JSONObject -> jsonObjectToMap(v)
    is JSONArray -> (0 until v.length()).map { plain(v.opt(it)) }
    JSONObject.NULL -> null
    else -> v
}
