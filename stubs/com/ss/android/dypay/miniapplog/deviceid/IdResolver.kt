// Stand-in for the Douyin pay SDK's device id resolver (the SDK and its id service can't be had here):
// no device id is ever resolved, so every lookup answers "".
package com.ss.android.dypay.miniapplog.deviceid

import android.content.Context

interface IdResolver {
    fun resolve(clientId: String, sessionId: String, callback: IdResolverCallback): String
}

class IdResolverCallback(resolver: IdResolver)

class AppIdResolver(context: Context, param: String?) : IdResolver {
    override fun resolve(clientId: String, sessionId: String, callback: IdResolverCallback): String = ""
}
