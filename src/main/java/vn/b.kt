package vn

import org.json.JSONObject

/**
 * An issue a plugin reports (renamed Matrix Issue): [b] is its type ("memory", "Trace_EvilMethod"...),
 * [d] its content.
 */
class b(@JvmField val b: String, @JvmField val d: JSONObject) {

    /** The tag of the plugin that reported it. */
    @JvmField
    var tag: String? = null

    override fun toString(): String = "tag[$tag] type[$b] content[$d]"
}
