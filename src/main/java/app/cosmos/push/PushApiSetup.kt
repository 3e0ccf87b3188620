/*
 * Binds each of seventeen push API channel names to its own PushApiHandler carrying a distinct
 * kind from 0 to 16, all sharing one lazily built codec, or removes every handler when api is
 * null. A message arriving on a channel is decoded by the codec and passed to that handler's
 * onMessage, where the kind alone picks the operation. Calling setUp with an api attaches the
 * handlers, and calling it again with null on the same messenger and suffix detaches them.
 */
package app.cosmos.push

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** Registers the SDKCosmosAndroidPushApi channels on a messenger. */
object PushApiSetup {
  /**
   * Built on first access and then shared by every channel below.
   */
  val codec: MessageCodec<Any?> by lazy {
    unnamed.ComponentId(7)
  }

  /** Binds every channel to [api], or clears the handlers when [api] is null. */
  fun setUp(binaryMessenger: BinaryMessenger, api: ApiChannels?, messageChannelSuffix: String = "") {
    // A non-empty suffix is joined with a dot, so suffix "main" turns a name ending in isSupport
    // into one ending in isSupport.main; an empty suffix leaves every name unchanged, and distinct
    // suffixes give distinct channel names.
    val separatedSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
    run {
      // Each name must match exactly what the Flutter side sends, suffix included; kind 8 here
      // replies true.
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.isSupport$separatedSuffix", codec)
      if (api != null) {
        // A fresh handler is made per channel, and its kind value, not the channel name, decides
        // the operation, so a kind that disagrees with the name runs a different operation.
        channel.setMessageHandler(PushApiHandler(api, 8))
      } else {
        // A null api detaches whatever handler was set earlier under this name.
        channel.setMessageHandler(null)
      }
    }
    run {
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.openLog$separatedSuffix", codec)
      if (api != null) {
        // Kind 16 has no case of its own in PushApiHandler and falls into its else branch, which
        // switches logging.
        channel.setMessageHandler(PushApiHandler(api, 16))
      } else {
        channel.setMessageHandler(null)
      }
    }
    run {
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.setPushTypes$separatedSuffix", codec)
      if (api != null) {
        // Kind 0 replaces the plugin's enabled vendor list.
        channel.setMessageHandler(PushApiHandler(api, 0))
      } else {
        channel.setMessageHandler(null)
      }
    }
    run {
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.createNotificationChannel$separatedSuffix", codec)
      if (api != null) {
        // Kind 1 expects five arguments: three strings followed by two numbers.
        channel.setMessageHandler(PushApiHandler(api, 1))
      } else {
        channel.setMessageHandler(null)
      }
    }
    run {
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.requestPermission$separatedSuffix", codec)
      if (api != null) {
        // Kind 2 is the only handler that may reply after onMessage returns, once the permission
        // result comes back.
        channel.setMessageHandler(PushApiHandler(api, 2))
      } else {
        channel.setMessageHandler(null)
      }
    }
    run {
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.initSDK$separatedSuffix", codec)
      if (api != null) {
        // Kind 3 calls init on the SDK singleton that the later kinds, apart from 8 and 16, call
        // into.
        channel.setMessageHandler(PushApiHandler(api, 3))
      } else {
        channel.setMessageHandler(null)
      }
    }
    run {
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.register$separatedSuffix", codec)
      if (api != null) {
        channel.setMessageHandler(PushApiHandler(api, 4))
      } else {
        channel.setMessageHandler(null)
      }
    }
    run {
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.registerWithAlias$separatedSuffix", codec)
      if (api != null) {
        channel.setMessageHandler(PushApiHandler(api, 5))
      } else {
        channel.setMessageHandler(null)
      }
    }
    run {
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.unRegister$separatedSuffix", codec)
      if (api != null) {
        // Kind 6 takes no arguments, like kind 4 above.
        channel.setMessageHandler(PushApiHandler(api, 6))
      } else {
        channel.setMessageHandler(null)
      }
    }
    run {
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.setAliasSimple$separatedSuffix", codec)
      if (api != null) {
        // setAliasSimple maps to kind 7 and unAliasSimple to kind 9, since kind 8 went to
        // isSupport.
        channel.setMessageHandler(PushApiHandler(api, 7))
      } else {
        channel.setMessageHandler(null)
      }
    }
    run {
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.unAliasSimple$separatedSuffix", codec)
      if (api != null) {
        channel.setMessageHandler(PushApiHandler(api, 9))
      } else {
        channel.setMessageHandler(null)
      }
    }
    run {
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.setTag$separatedSuffix", codec)
      if (api != null) {
        channel.setMessageHandler(PushApiHandler(api, 10))
      } else {
        channel.setMessageHandler(null)
      }
    }
    run {
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.unTag$separatedSuffix", codec)
      if (api != null) {
        // unTag is kind 11, the removal counterpart of setTag.
        channel.setMessageHandler(PushApiHandler(api, 11))
      } else {
        channel.setMessageHandler(null)
      }
    }
    run {
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.setTagWithAlias$separatedSuffix", codec)
      if (api != null) {
        // Kinds 12 and 13 both read alias then tag, in that order.
        channel.setMessageHandler(PushApiHandler(api, 12))
      } else {
        channel.setMessageHandler(null)
      }
    }
    run {
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.unTagWithAlias$separatedSuffix", codec)
      if (api != null) {
        channel.setMessageHandler(PushApiHandler(api, 13))
      } else {
        channel.setMessageHandler(null)
      }
    }
    run {
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.logPushShow$separatedSuffix", codec)
      if (api != null) {
        // logPushShow expects a NotifyMessage and a Boolean, while logPushClick below takes only
        // the message.
        channel.setMessageHandler(PushApiHandler(api, 14))
      } else {
        channel.setMessageHandler(null)
      }
    }
    run {
      val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosAndroidPushApi.logPushClick$separatedSuffix", codec)
      if (api != null) {
        channel.setMessageHandler(PushApiHandler(api, 15))
      } else {
        channel.setMessageHandler(null)
      }
    }
  }
}
