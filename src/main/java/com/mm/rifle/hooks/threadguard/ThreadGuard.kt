package com.mm.rifle.hooks.threadguard

import xr.BaseJsBridge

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
        // Reaching here with no hook set throws BaseJsBridge; callers stay away by checking
        // shouldHook first.
        val currentHook = hook ?: throw BaseJsBridge("Should not be called.", 0)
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
        // With no hook set, the answer is false rather than an exception.
        return hook?.shouldHook(caller, callee, calleeClassName, calleeMethodName, calleeDescriptor) ?: false
    }
}
