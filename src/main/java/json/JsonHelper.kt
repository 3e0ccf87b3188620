package json

import org.json.JSONObject

/** Puts one value into a JSON object; a null value leaves the key out. */
object JsonHelper {
    @JvmStatic
    fun put(json: JSONObject, key: String, value: Any?) {
        if (value != null) json.put(key, value)
    }
}
