package ro

/** Dynamic configuration the APM plugins read their switches from (renamed Matrix IDynamicConfig). */
interface a_2 {
    fun get(key: String, defValue: Boolean): Boolean
    fun get(key: String, defValue: String?): String?
    fun get(key: String, defValue: Int): Int
    fun get(key: String, defValue: Long): Long
}
