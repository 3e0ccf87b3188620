/*
 * Declares one logging call, logAgora, that takes sent and received values as Longs and a type and
 * a status as Ints.
 */
package com.talvetra.android.router.momo.util

interface TrafficLogRouter {
    fun logAgora(sent:Long, received:Long, type:Int, status:Int)
}
