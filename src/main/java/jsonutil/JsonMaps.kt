package jsonutil

import app.sql.SqlOperation
import org.json.JSONObject

/** A JSON object as plain maps and lists (null gives an empty map), for the Flutter codec: SqlOperation's conversion. */
fun jsonObjectToMap(obj: JSONObject?): Map<String, Any?> =
    if (obj == null) LinkedHashMap() else SqlOperation.jsonObjectToMap(obj)
