/*
 * Declares a two-step log contract. parseActions turns a nullable JSONArray into a nullable list
 * of strings, which is the same type executeLogs takes along with a Context and a params map.
 */
package com.talvetra.android.router.momo.util

import android.content.Context

import org.json.JSONArray

interface LogActionUtilRouter

{
    // logActions and logParams may both be null. logParams is a MutableMap, so an implementation
    // is allowed to change the caller's map.
    fun executeLogs(context: Context, logActions: List<String>?, logParams: MutableMap<String, String>?)
    fun parseActions(jsonArray: JSONArray?): List<String>?
}
