package com.talvetra.mk.bussiness.util

/**
 * Receives a single result per check, since the utility clears the listener after each call.
 */
interface LaunchOfflinePkgListener {

    /**
     * 解压完成监听
     * @param unzipSuccess 是否解压成功
     */
    fun onUnzipListener(unzipSuccess: Boolean)
}
