/*
 * Declares four log hooks: one for an arbitrary object, one media request with nullable strings
 * and a non-null count, and two that each save one string.
 */
package com.talvetra.android.router.momo.util

interface LoggerUtilRouter{
    fun doBusinessLog(log: Any?)
    fun sendMediaLogRequest(type: String?, action: String?, id: String?, source: String?, count:Int, extra: String?)
    fun saveGuestShowLog(log: String?)
    fun saveGotoLog(gotoStr: String?)
}
