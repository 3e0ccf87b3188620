/*
 * Holds the push bridge's shared state: the vendor list the receiver consults, the coroutine scope
 * its callbacks launch in, and one pending permission callback. ensureNotificationChannel creates
 * or refreshes an Android notification channel. onRequestPermissionsResult completes the pending
 * callback for request code 100.
 */
package app.cosmos.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Context.NOTIFICATION_SERVICE
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Color
import android.net.Uri
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import android.provider.Settings
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.PluginRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

public class PushPlugin(
    val context: Context,
    val sdkCosmosAndroidPushListenerApi: PushMessenger,
) : ApiChannels, PluginRegistry.RequestPermissionsResultListener {

    /**
     * PushEventReceiver's vendor checks read this list; the mere presence of a vendor value
     * switches that vendor on.
     */
    internal val enabledVendors: MutableList<PushVendor> = mutableListOf()
    /**
     * This is taken and cleared when the result for request 100 arrives, so a stored callback is
     * answered at most once.
     */
    var activityRef: ResultCallback? = null
    var activityBinding: ActivityPluginBinding? = null

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others, and Main runs them on
     * the UI thread.
     */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    fun ensureNotificationChannel(
        channelId: String,
        channelName: String,
        channelDesc: String,
        importance: Long,
        soundResId: Long,
    ) {
        // Channels exist only from Android O onward; on older versions this call does nothing.
        if (SDK_INT >= O) {
            val notificationManager = context.getSystemService(NOTIFICATION_SERVICE) as? NotificationManager
            if (notificationManager != null) {
                val notificationChannel = notificationManager.getNotificationChannel(channelId)
                // An existing channel with the same description is left untouched.
                if (notificationChannel?.description?.contentEquals(channelDesc) != true) {
                    // On Android, recreating an existing id only refreshes the name and
                    // description, so lights, vibration and sound take effect only when the
                    // channel is first created.
                    val channel = NotificationChannel(channelId, channelName, importance.toInt()).apply {
                        description = channelDesc
                        enableLights(true)
                        lightColor = Color.GREEN
                        enableVibration(true)
                        // The pattern alternates off and on: wait 50 ms, then vibrate for 100 ms.
                        vibrationPattern = longArrayOf(50L, 100L)

                        // -1 selects the system default sound, anything else is a raw resource id.
                        val sound = if (soundResId == -1L) {
                            val audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT
                            Settings.System.DEFAULT_NOTIFICATION_URI to audioAttributes
                        } else {
                            val uri = Uri.parse("android.resource://${context.packageName}/$soundResId")
                            val audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT
                            uri to audioAttributes
                        }
                        setSound(sound.first, sound.second)
                    }
                    notificationManager.createNotificationChannel(channel)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ): Boolean {
        return when (requestCode) {
            100 -> {
                // An empty grantResults, as when the request is interrupted, counts as denied;
                // only the first entry is checked.
                if (grantResults.isEmpty() || grantResults[0] != PERMISSION_GRANTED) {
                    val pending = activityRef
                    // The callback is cleared before launching, so a repeated result finds no
                    // callback and answers nothing.
                    activityRef = null
                    scope.launch {
                        pending?.success(false)
                    }
                } else {
                    val pending = activityRef
                    activityRef = null
                    scope.launch {
                        pending?.success(true)
                    }
                }
                // Returning true marks the result as handled; any other request code is left to
                // other listeners.
                true
            }

            else -> false
        }
    }
}
