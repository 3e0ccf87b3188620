/*
 * Adapts the push library's receiver callbacks to the Dart listener. The vendor switches answer
 * from the plugin's enabledVendors list. Each event callback launches a coroutine on the plugin's
 * scope that calls the matching top-level sender, and returns without waiting for delivery to
 * Dart. Null notifications or messages are not forwarded, and the notification callbacks still
 * return whatever the base receiver returns.
 */
package app.cosmos.push

import com.galravan.photon.push.PushMessageReceiver
import com.galravan.photon.push.msg.MoMessage
import com.galravan.photon.push.notification.MoNotify
import com.google.android.gms.internal.measurement.b4
import kotlinx.coroutines.launch

public class PushEventReceiver(private val plugin: PushPlugin) : PushMessageReceiver() {

    /**
     * Each vendor check reads the live list, so a change to enabledVendors shows up on the next
     * call.
     */
    override fun isMiPushOpen(): Boolean {
        return plugin.enabledVendors.contains(PushVendor.XIAOMI)
    }

    override fun isHuaweiPushOpen(): Boolean {
        return plugin.enabledVendors.contains(PushVendor.HUAWEI)
    }

    override fun isHonorPushOpen(): Boolean {
        return plugin.enabledVendors.contains(PushVendor.HONOR)
    }

    override fun isMeizuPushOpen(): Boolean {
        return plugin.enabledVendors.contains(PushVendor.MEIZU)
    }

    override fun isOppoPushOpen(): Boolean {
        return plugin.enabledVendors.contains(PushVendor.OPPO)
    }

    override fun isVivoPushOpen(): Boolean {
        return plugin.enabledVendors.contains(PushVendor.VIVO)
    }

    override fun onCommand(typeCode: Int, timestamp: Int, payload: String?) {
        plugin.scope.launch {
            // The named plugin argument makes this call resolve to the top-level suspend function,
            // not back to this override; the same holds for the other forwarding calls.
            onCommand(
                plugin = plugin,
                typeCode = typeCode,
                timestamp = timestamp,
                payload = payload
            )
        }
    }

    override fun onNotificationMessageClicked(notify: MoNotify?): Boolean {
        // A null notify skips forwarding and defers entirely to the base receiver.
        if (notify == null) {
            return super.onNotificationMessageClicked(notify)
        }
        val notification = b4.m(notify)
        plugin.scope.launch {
            onNotificationClick(
                plugin = plugin,
                notification = notification
            )
        }
        return super.onNotificationMessageClicked(notify)
    }

    override fun onNotificationShow(notify: MoNotify?): Boolean {
        if (notify == null) {
            return super.onNotificationShow(notify)
        }
        val notification = b4.m(notify)
        plugin.scope.launch {
            onNotificationShow(
                plugin = plugin,
                notification = notification
            )
        }
        return super.onNotificationShow(notify)
    }

    override fun onReceivePassThroughMessage(message: MoMessage?) {
        if (message == null) {
            return
        }
        // The fields are copied before launching, with type widened to Long, so the coroutine
        // never reads the library's message object.
        val passThrough = MoMessage2(
            id = message.id,
            time = message.time,
            toPkg = message.toPkg,
            type = message.type.toLong(),
            text = message.text
        )
        plugin.scope.launch {
            onReceivePassThroughMessage(
                plugin = plugin,
                message = passThrough
            )
        }
    }

    override fun onToken(typeCode: Int, token: String?, message: String?) {
        // Token and message may be null here; the sender turns them into empty strings.
        plugin.scope.launch {
            onToken(
                plugin = plugin,
                typeCode = typeCode,
                token = token,
                message = message
            )
        }
    }
}
