/*
 * Static entry points, marked @JvmStatic so they compile to static JVM methods, that pass a
 * call-site check and the call itself on to an optional ThreadGuardHook. Both take the same five
 * strings.
 */
package com.mm.rifle.hooks.threadguard



object ThreadGuard {

    private val hook: ThreadGuardHook? = null

    @JvmStatic
    fun <T> hook(
        caller: String,
        callee: String,
        calleeClassName: String,
        calleeMethodName: String,
        calleeDescriptor: String,
        vararg args: Any?
    ): T {
        // Reaching here with no hook set throws IllegalStateException; callers stay away by checking
        // shouldHook first.
        val currentHook = hook ?: throw IllegalStateException("Should not be called.")
        return currentHook.hook(caller, callee, calleeClassName, calleeMethodName, calleeDescriptor, *args)
    }

    @JvmStatic
    fun shouldHook(
        caller: String,
        callee: String,
        calleeClassName: String,
        calleeMethodName: String,
        calleeDescriptor: String
    ): Boolean {
        // With no hook set the answer is false, so the matching hook call is skipped.
        return hook?.shouldHook(caller, callee, calleeClassName, calleeMethodName, calleeDescriptor) ?: false
    }
}
