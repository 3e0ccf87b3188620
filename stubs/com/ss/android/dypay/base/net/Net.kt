// Stand-in for the Douyin pay SDK's image download helper (the SDK itself can't be had here): a plain GET.
package com.ss.android.dypay.base.net

import java.io.InputStream
import java.net.URL

interface LogApi {
    fun onFailure()
    fun onResponse(`is`: InputStream?)
}

class BidHelper(private val url: String, private val callback: LogApi) : Runnable {
    override fun run() {
        try {
            URL(url).openStream().use { callback.onResponse(it) }
        } catch (e: Exception) {
            callback.onFailure()
        }
    }
}
