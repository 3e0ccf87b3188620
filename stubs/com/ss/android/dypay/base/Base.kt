// Stand-in for the Douyin pay SDK's base holders (context, app log, device id, open activities, order record);
// the SDK itself can't be had here. Nothing is logged or sent anywhere.
package com.ss.android.dypay.base

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference

object ActivityHolder {
    var ref: WeakReference<Context>? = null
    val contextRef: WeakReference<Context>? get() = ref
    val activityRef: WeakReference<Activity>? get() = (ref?.get() as? Activity)?.let { WeakReference(it) }
}

interface LogWriter {
    fun initMiniAppLog(context: Context?)
    fun flush()
}

class ToBAppLogImpl : LogWriter {
    override fun initMiniAppLog(context: Context?) {}
    override fun flush() {}
}

object AppLogRegistry {
    var appLog: LogWriter? = null
    val logWriter: LogWriter? get() = appLog
}

object DeviceInfo {
    @JvmStatic fun getDeviceId(): String = ""
    @JvmStatic fun getDevUdid(): String = ""
}

object ActivityStack {
    val list = mutableListOf<WeakReference<Activity>>()
    fun activities(): List<Activity> = list.mapNotNull { it.get() }
}

class PayOrder(
    val orderId: String,
    val partnerId: String,
    val appId: String,
    val scene: String,
    val startTime: Long,
    val payInfo: Map<String, String>,
    val extra: MutableMap<String, Any?>?,
) {
    companion object {
        var lastOrder: PayOrder? = null
    }
}
