package storage

import android.content.ContentValues

/** The system key-value store router. */
interface KVRouter {
    fun saveSysValue(key: String, value: Int)
    fun saveSysValue(key: String, value: String?)
    fun containSysKey(key: String): Boolean
    fun saveSysValues(values: ContentValues?)
    fun removeSysValue(key: String)
    fun getSysInt(key: String, defaultValue: Int): Int
    fun getSysStr(key: String, defaultValue: String?): String?
}
