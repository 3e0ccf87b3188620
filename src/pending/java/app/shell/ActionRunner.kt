/*
 * A zero-argument function whose kind picks one action on target, which is cast to the type that
 * action needs. The actions are: read the channel from the app, start a prepared player, relaunch
 * the app's launch activity, wrap a service in its delegate, return target itself, or send a
 * message over a Flutter page's message channel. That last action is for a FusionActivity, or for
 * a FusionFragment on every other kind, after attaching the fragment to its engine once. Actions
 * with nothing to return give Unit.
 */
package app.shell

import android.app.Activity
import android.content.Intent
import app.audio2.PlaybackController
import app.callbacks.CallbackDispatcher
import app.handlers.ReplyHandler
import com.gtbluesky.fusion.container.FusionActivity
import com.gtbluesky.fusion.container.FusionFragment
import com.gtbluesky.fusion.container.FusionFragmentActivity
import com.talvetra.ttqchat.MainApplication
import flutter.FlutterChannelBinder
import io.flutter.plugin.platform.PlatformPlugin
import wechat.WechatService
import wechat.WechatServiceDelegate

class ActionRunner(
    val target: Any?,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> MainApplication.readChannelFromApk(target as MainApplication)
            1 -> {
                val controller = target as PlaybackController
                // The player starts only once the controller is prepared. An unprepared controller
                // or a null player does nothing.
                if (controller.isPrepared) {
                    controller.player?.start()
                }
                Unit
            }
            // kind 2 (the share_plus FileProvider authority) stands in src/main/java/app/shell/ActionRunner.kt, its
            // LiveEngineManager slots read as second (Activity) and first (Context)
            3 -> {
                val activity = target as Activity
                // Clearing the package and setting only FLAG_ACTIVITY_CLEAR_TOP, which replaces
                // any earlier flags, brings the launch activity back to the top and closes the
                // activities above it in its task.
                val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
                intent?.setPackage(null)
                intent?.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                activity.startActivity(intent)
                Unit
            }
            4 -> WechatServiceDelegate(target as WechatService)
            5 -> target
            6 -> {
                val activity = target as FusionActivity
                // Nothing is sent when Z or its message channel is null. The reply goes to
                // ReplyHandler kind 5, which wraps CallbackDispatcher kind 11.
                activity.Z?.also { pageChannels ->
                    val callback = CallbackDispatcher(activity, 11)
                    pageChannels.messageChannel?.send(null, ReplyHandler(pageChannels, callback, 5))
                }
                Unit
            }
            else -> {
                val fragment = target as FusionFragment
                run {
                    // Once Y is true the attach block is skipped. Y is set before the engine
                    // checks, so later calls skip the block even if this call returned early.
                    if (fragment.Y) return@run
                    fragment.Y = true
                    val pageChannels = fragment.a0 ?: return@run
                    val engine = pageChannels.engine ?: return@run

                    engine.activityControlSurface.attachToActivity(fragment.exclusiveAppComponent, fragment.lifecycle)

                    fragment.X?.attachToFlutterEngine(engine)

                    // init platformPlugin
                    if (fragment.b0 == null) {
                        val platformChannel = fragment.a0?.engine?.platformChannel ?: return@run
                        val activity = fragment.activity ?: return@run
                        fragment.b0 = PlatformPlugin(activity, platformChannel, fragment)
                    }

                    // Hand the engine's messenger to whichever side binds the channels
                    if (fragment.activity is FusionFragmentActivity) {
                        (fragment.activity as? FlutterChannelBinder)?.configureFlutterChannel(engine.dartExecutor.binaryMessenger)
                    } else {
                        (fragment as? FlutterChannelBinder)?.configureFlutterChannel(engine.dartExecutor.binaryMessenger)
                    }
                }
                // The message is sent on every call, including calls where the guard skipped
                // attaching. The reply goes through CallbackDispatcher kind 12.
                fragment.a0?.also { pageChannels ->
                    val callback = CallbackDispatcher(fragment, 12)
                    pageChannels.messageChannel?.send(null, ReplyHandler(pageChannels, callback, 5))
                }
                Unit
            }
        }
    }
}
