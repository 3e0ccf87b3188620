/*
 * Joins a library name, an action and an optional extra into one pipe-separated string, then
 * uploads it as a dynamic_so log event.
 */
package com.talvetra.ttqchat.util.dynamicso

import analytics.EventParam
import android.util.Log
import logging.LogFactory

object DynamicSoLogUtil {

    private const val TAG = "DynamicSoLogUtil"
    private const val KEY2 = "dynamic_so"

    /**
     * soName字段不能带有|字符，不然会被误解为action与具体内容的分割
     * soName默认为"all"
     */
    fun log(soName: String = "all", action: String, extra: String = "") {
        // Example: log(action = "load") gives "all|load", and adding extra "x" gives "all|load|x".
        val str = if (extra.isEmpty()) {
            "$soName|$action"
        } else {
            "$soName|$action|$extra"
        }
        try {
            val businessConfig = LogFactory.create("ttq")
            businessConfig.logKey = KEY2
            businessConfig.addParam(EventParam("content", str))
            businessConfig.upload()
        } catch (e: Exception) {
            Log.w(TAG, "upload log failed: $str", e)
        }
    }
}
