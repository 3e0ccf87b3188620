// Stand-in for the Douyin pay SDK's mini app-log device id source (the SDK can't be had here).
package com.ss.android.dypay.miniapplog.device

interface IdProvider {
    fun getDeviceId(): String?
}
