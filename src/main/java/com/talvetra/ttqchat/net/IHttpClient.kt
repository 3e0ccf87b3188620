/*
 * Declares a suspending POST call that returns an untyped result and may throw.
 */
package com.talvetra.ttqchat.net

interface IHttpClient {
    @Throws(Exception::class)
    suspend fun doPost(
        url: String,
        params: Map<String, Any?>?,
        headers: HashMap<String, String>?
    ): Any?
}
