/*
 * Starts OAidManager and caches the resulting OAID both in a key-value store under SP_OAID_VALUE
 * and in the in-memory oaid field.
 */
package com.talvetra.ttqchat.oaid

import android.content.Context
import android.text.TextUtils
import kvstore.GlobalKvStore

object OaidDataHelper {

    var SP_OAID_VALUE = "sp_oaid_value"

    var oaid: String = ""

    /**
     * Returns oaid, which starts empty and is filled only by the listener below.
     */
    val OAID: String
        get() = if (null == oaid) GlobalKvStore.mmkv.decodeString(SP_OAID_VALUE) ?: "" else oaid

    fun initOaidManager(context: Context) {
        val oaidManager = OAidManager
        // If the native library fails to load, the stored value is reset to empty, no lookup runs,
        // and oaid is left unchanged.
        if (oaidManager.init()) {
            oaidManager.getDeviceIds(context , object : OAidManager.OAidListener {
                override fun oAidGetInSubThread(
                    isSupported: Boolean,
                    isLimited: Boolean,
                    oaid: String?
                ) {
                    // A null or empty OAID is stored as an empty string, so a failed lookup
                    // replaces any older stored value.
                    if (!TextUtils.isEmpty(oaid)) {
                        GlobalKvStore.mmkv.encode(SP_OAID_VALUE, oaid!!)
                    } else {
                        GlobalKvStore.mmkv.encode(SP_OAID_VALUE, "")
                    }
                    // The field is read back from the store rather than set directly, so field and
                    // store hold the same value; this runs on the thread the SDK calls back on.
                    OaidDataHelper.oaid = GlobalKvStore.mmkv.decodeString(SP_OAID_VALUE) ?: ""
                }
            })
        } else {
            GlobalKvStore.mmkv.encode(SP_OAID_VALUE, "")
        }
    }
}
