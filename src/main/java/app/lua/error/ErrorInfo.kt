/*
 * Holds one error report; key joins userId, bid, buildId and exception with hyphens.
 */
package app.lua.error

data class ErrorInfo(
    val userId: String,
    val bid: String?,
    val buildId: String?,
    val exception: String?,
    val errorFile: String?,
    val happenTime: Long,
    val callStack: String
) {
    @JvmField
    val key: String = "$userId-$bid-$buildId-$exception"
}
