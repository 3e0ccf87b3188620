// Stand-in for the Douyin pay SDK's small utilities (the SDK itself can't be had here).
package com.ss.android.dypay.utils

import java.security.MessageDigest

object DuplicateGuard {
    val lastTimes = HashMap<String, Long>()
}

object TraceHolder {
    var traceId = ""
}

object Md5Util {
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
