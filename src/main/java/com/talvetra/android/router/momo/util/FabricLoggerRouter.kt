/*
 * Declares logging hooks: one for a nullable Throwable, plus two pairs of logEvent and
 * logUserEvent overloads, where one form takes a single key and value and the other takes a params
 * map.
 */
package com.talvetra.android.router.momo.util

interface FabricLoggerRouter {

    fun logException(th: Throwable?)

    fun logEvent(name: String, key: String, value: Any?)

    /**
     * Defaults on interface methods are applied at Kotlin call sites, so Java callers must pass
     * params themselves. Overriding implementations cannot redeclare the default.
     */
    fun logEvent(name: String, params: Map<String, Any>? = null)

    fun logUserEvent(name: String, key: String, value: Any?)

    fun logUserEvent(name: String, params: Map<String, Any>? = null)
}
