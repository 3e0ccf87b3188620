/*
 * Answers Flutter messages for the push API: each handler instance is fixed to one operation by
 * kind, reads its arguments by position from the message list, calls either the PushPlugin behind
 * api or the PhotonPushManager singleton, and replies with a one-element list. A successful call
 * replies listOf(null), or listOf(true) for the support and permission checks, while any Throwable
 * raised inside a try is answered with the list its catch branch builds instead. Kinds that need
 * plugin state cast api to PushPlugin. Only the permission request can answer after onMessage
 * returns, by parking its callback on the plugin.
 */
package app.cosmos.push

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.galravan.photon.push.PhotonPushManager
import com.galravan.photon.push.log.LogUtil
import com.galravan.photon.push.thirdparty.PushLogger
import com.google.android.gms.internal.measurement.b4
import com.google.android.gms.internal.measurement.d4
import io.flutter.plugin.common.BasicMessageChannel

/** Handles one SDKCosmosAndroidPushApi channel; [kind] selects the method, anything unknown is openLog. */
class PushApiHandler(
  val api: ApiChannels,
  val kind: Int) :
  BasicMessageChannel.MessageHandler<Any?> {
  /**
   * Argument casts sit before each try, so a message whose list is too short or holds other types
   * throws out of onMessage rather than being answered through the catch branch; the same holds
   * for the PushPlugin cast in kind 2.
   */
  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
    when (kind) {
      0 -> {
        val args = message as List<Any?>
        val typesArg = args[0] as List<Any?>
        val wrapped: List<Any?> = try {
          val pushTypes = (api as PushPlugin).enabledVendors
          // Clearing before adding makes the call replace the vendor selection wholesale, so an
          // empty list leaves no vendors enabled.
          pushTypes.clear()
          pushTypes.addAll(typesArg as List<PushVendor>)
          listOf(null)
        } catch (exception: Throwable) {
          d4.e(exception)
        }
        reply.reply(wrapped)
      }
      1 -> {
        val args = message as List<Any?>
        val channelIdArg = args[0] as String
        val channelNameArg = args[1] as String
        val channelDescArg = args[2] as String
        val channelImportanceArg = args[3] as Long
        val channelVibrationLengthArg = args[4] as Long
        // Arguments are forwarded in their positional order: id, name, description, importance,
        // vibration length, with both numbers read as Long.
        val wrapped: List<Any?> = try {
          (api as PushPlugin).ensureNotificationChannel(channelIdArg, channelNameArg, channelDescArg, channelImportanceArg, channelVibrationLengthArg)
          listOf(null)
        } catch (exception: Throwable) {
          d4.e(exception)
        }
        reply.reply(wrapped)
      }
      2 -> {
        // Every outcome below reaches Flutter through this one callback, whether it is answered at
        // once or later.
        val callback = ResultCallback(reply, 0)
        val plugin = api as PushPlugin
        // A non-null activityRef marks a request still awaiting its result, so a second call fails
        // at once rather than overwriting the stored callback and leaving the first caller
        // unanswered.
        if (plugin.activityRef != null) {
          callback(Result.failure(SecurityException("Request already in progress")))
        } else {
          // requestPermissions needs an Activity, so without an attached one the call fails
          // instead of waiting.
          val activity: Activity? = plugin.activityBinding?.activity
          if (activity == null) {
            callback(Result.failure(SecurityException("Activity not attached")))
          } else if (Build.VERSION.SDK_INT >= 33) {
            // Reached only on API 33 and above, where POST_NOTIFICATIONS is a runtime permission;
            // an existing grant answers true with no dialog.
            if (ContextCompat.checkSelfPermission(plugin.context, "android.permission.POST_NOTIFICATIONS")
                != PackageManager.PERMISSION_GRANTED) {
              // The result arrives later through the plugin's permission listener.
              plugin.activityRef = callback
              // The callback is stored before the request so it is already in place when the
              // result is delivered.
              ActivityCompat.requestPermissions(activity, arrayOf("android.permission.POST_NOTIFICATIONS"), 100)
            } else {
              callback(Result.success(true))
            }
          } else {
            // Below API 33 posting notifications needs no runtime grant, so the answer is true
            // without asking.
            callback(Result.success(true))
          }
        }
      }
      3 -> {
        val args = message as List<Any?>
        val appIdArg = args[0] as String
        val deviceIdArg = args[1] as String
        val wrapped: List<Any?> = try {
          val plugin = api as PushPlugin
          // A plugin.context that is not an Application fails the cast inside the try and is
          // answered through the catch branch; a PushEventReceiver built on the plugin is handed
          // to the SDK as its receiver.
          PhotonPushManager.getInstance().init(plugin.context as Application, appIdArg, deviceIdArg, PushEventReceiver(plugin))
          listOf(null)
        } catch (exception: Throwable) {
          d4.e(exception)
        }
        reply.reply(wrapped)
      }
      4 -> {
        val wrapped: List<Any?> = try {
          // Kinds 4 to 7 and 9 to 15 act on the same PhotonPushManager singleton that kind 3 calls
          // init on, and never touch the plugin.
          PhotonPushManager.getInstance().register()
          listOf(null)
        } catch (exception: Throwable) {
          d4.e(exception)
        }
        reply.reply(wrapped)
      }
      5 -> {
        val args = message as List<Any?>
        val aliasArg = args[0] as String
        val wrapped: List<Any?> = try {
          PhotonPushManager.getInstance().registerWithAlias(aliasArg)
          listOf(null)
        } catch (exception: Throwable) {
          d4.e(exception)
        }
        reply.reply(wrapped)
      }
      6 -> {
        val wrapped: List<Any?> = try {
          PhotonPushManager.getInstance().unRegister()
          listOf(null)
        } catch (exception: Throwable) {
          d4.e(exception)
        }
        reply.reply(wrapped)
      }
      7 -> {
        val args = message as List<Any?>
        val aliasArg = args[0] as String
        val wrapped: List<Any?> = try {
          PhotonPushManager.getInstance().setAlias(aliasArg)
          listOf(null)
        } catch (exception: Throwable) {
          d4.e(exception)
        }
        reply.reply(wrapped)
      }
      8 -> {
        val wrapped: List<Any?> = try {
          // Replies true without consulting the plugin or the SDK.
          listOf(true)
        } catch (exception: Throwable) {
          d4.e(exception)
        }
        reply.reply(wrapped)
      }
      9 -> {
        val args = message as List<Any?>
        val aliasArg = args[0] as String
        val wrapped: List<Any?> = try {
          PhotonPushManager.getInstance().unAlias(aliasArg)
          listOf(null)
        } catch (exception: Throwable) {
          d4.e(exception)
        }
        reply.reply(wrapped)
      }
      10 -> {
        val args = message as List<Any?>
        val tagArg = args[0] as String
        val wrapped: List<Any?> = try {
          PhotonPushManager.getInstance().setTag(tagArg)
          listOf(null)
        } catch (exception: Throwable) {
          d4.e(exception)
        }
        reply.reply(wrapped)
      }
      11 -> {
        val args = message as List<Any?>
        val tagArg = args[0] as String
        val wrapped: List<Any?> = try {
          PhotonPushManager.getInstance().removeTag(tagArg)
          listOf(null)
        } catch (exception: Throwable) {
          d4.e(exception)
        }
        reply.reply(wrapped)
      }
      12 -> {
        val args = message as List<Any?>
        val aliasArg = args[0] as String
        val tagArg = args[1] as String
        val wrapped: List<Any?> = try {
          // Alias comes first and tag second, in both the message and the SDK call.
          PhotonPushManager.getInstance().setTagToAlias(aliasArg, tagArg)
          listOf(null)
        } catch (exception: Throwable) {
          d4.e(exception)
        }
        reply.reply(wrapped)
      }
      13 -> {
        val args = message as List<Any?>
        val aliasArg = args[0] as String
        val tagArg = args[1] as String
        val wrapped: List<Any?> = try {
          PhotonPushManager.getInstance().removeTagToAlias(aliasArg, tagArg)
          listOf(null)
        } catch (exception: Throwable) {
          d4.e(exception)
        }
        reply.reply(wrapped)
      }
      14 -> {
        val args = message as List<Any?>
        val msgArg = args[0] as NotifyMessage
        val isShowArg = args[1] as Boolean
        val wrapped: List<Any?> = try {
          // The message goes through b4.o before the SDK sees it, and isShowArg is forwarded
          // unchanged.
          PhotonPushManager.getInstance().onPushShow(b4.o(msgArg), isShowArg)
          listOf(null)
        } catch (exception: Throwable) {
          d4.e(exception)
        }
        reply.reply(wrapped)
      }
      15 -> {
        val args = message as List<Any?>
        val msgArg = args[0] as NotifyMessage
        val wrapped: List<Any?> = try {
          PhotonPushManager.getInstance().onPushClick(b4.o(msgArg))
          listOf(null)
        } catch (exception: Throwable) {
          d4.e(exception)
        }
        reply.reply(wrapped)
      }
      else -> {
        // Reached by kind 16 from the openLog channel and by any other kind without a case above.
        val args = message as List<Any?>
        val openArg = args[0] as Boolean
        val wrapped: List<Any?> = try {
          // The SDK's LogUtil switch and PushLogger.DEBUG receive the same flag, keeping the two
          // in step.
          LogUtil.setLogOpen(openArg)
          PushLogger.DEBUG = openArg
          listOf(null)
        } catch (exception: Throwable) {
          d4.e(exception)
        }
        reply.reply(wrapped)
      }
    }
  }
}
