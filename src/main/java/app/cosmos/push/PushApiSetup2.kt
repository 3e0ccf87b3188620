package app.cosmos.push

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** Registers the handlers of the SDKCosmosIOSPushApi message channels. */
class PushApiSetup2 {
    companion object {
        /** The codec used by PushApi. */
        private val codec: Lazy<MessageCodec<Any?>> = lazy { unnamed.ComponentId(7) }
        /**
         * Every channel set up below shares this one codec instance, created on its first read.
         */
        val getCodec: MessageCodec<Any?>
            get() = codec.value

        /** Sets up an instance of `PushApi` to handle messages through the `binaryMessenger`. */
        @JvmOverloads
        fun setUp(binaryMessenger: BinaryMessenger, api: Any?, messageChannelSuffix: String = "") {
            // Each block builds its own name and channel. The names are distinct, so the order of
            // the blocks does not affect routing.
            run {
                // A non-empty suffix is appended after a dot, so suffix "a" gives
                // "...SDKCosmosIOSPushApi.isSupport.a". An empty suffix leaves the base name, and
                // the sending side must use the same suffix.
                val channelSuffix = if (messageChannelSuffix.isNotEmpty()) {".$messageChannelSuffix"} else {""}
                // Messages are routed by this exact name, so it must match the name the Flutter
                // side sends on.
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.isSupport" + channelSuffix, getCodec)
                if (api != null) {
                    // The number picks the branch in PushMessageHandler.onMessage, and 8 is the
                    // branch that replies false. Renumbering on either side without the other
                    // misroutes calls.
                    channel.setMessageHandler(PushMessageHandler(api,8))

                } else {
                    // A null api clears any handler registered earlier under this name, so calling
                    // setUp again with null detaches every channel.
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channelSuffix = if (messageChannelSuffix.isNotEmpty()) {".$messageChannelSuffix"} else {""}
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.initSDK" + channelSuffix, getCodec)
                if (api != null) {
                    // 16 has no branch of its own and falls to the else branch, which reads the
                    // app id.
                    channel.setMessageHandler(PushMessageHandler(api,16))
                } else {
                    channel.setMessageHandler(null)
                }

            }
            run {
                val channelSuffix = if (messageChannelSuffix.isNotEmpty()) {".$messageChannelSuffix"} else {""}
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.setServerType" + channelSuffix, getCodec)
                if (api != null) {
                    // Branch 0 casts its first argument to ServerType, so this channel's messages
                    // must carry that type in position 0.
                    channel.setMessageHandler(PushMessageHandler(api,0))
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channelSuffix = if (messageChannelSuffix.isNotEmpty()) {".$messageChannelSuffix"} else {""}
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.registerNotificationCenter" + channelSuffix, getCodec)
                if (api != null) {
                    channel.setMessageHandler(PushMessageHandler(api,1))
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channelSuffix = if (messageChannelSuffix.isNotEmpty()) {".$messageChannelSuffix"} else {""}
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.registerToken" + channelSuffix, getCodec)
                if (api != null) {
                    channel.setMessageHandler(PushMessageHandler(api,2))
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channelSuffix = if (messageChannelSuffix.isNotEmpty()) {".$messageChannelSuffix"} else {""}
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.registerWithAlias" + channelSuffix, getCodec)
                if (api != null) {
                    channel.setMessageHandler(PushMessageHandler(api,3))
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channelSuffix = if (messageChannelSuffix.isNotEmpty()) {".$messageChannelSuffix"} else {""}
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.setAlias" + channelSuffix, getCodec)
                if (api != null) {
                    // setAlias and unAlias (branches 4 and 6) both take a nullable trackId
                    // followed by an alias.
                    channel.setMessageHandler(PushMessageHandler(api,4))
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channelSuffix = if (messageChannelSuffix.isNotEmpty()) {".$messageChannelSuffix"} else {""}
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.setAliasSimple" + channelSuffix, getCodec)
                // The simple variants take only the alias (5, 7) or nothing (10). Branches 4, 6
                // and 9 also read a trackId.
                if (api != null) {
                    channel.setMessageHandler(PushMessageHandler(api,5))
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channelSuffix = if (messageChannelSuffix.isNotEmpty()) {".$messageChannelSuffix"} else {""}
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.unAlias" + channelSuffix, getCodec)
                if (api != null) {
                    channel.setMessageHandler(PushMessageHandler(api,6))
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channelSuffix = if (messageChannelSuffix.isNotEmpty()) {".$messageChannelSuffix"} else {""}
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.unAliasSimple" + channelSuffix, getCodec)
                if (api != null) {
                    channel.setMessageHandler(PushMessageHandler(api,7))
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channelSuffix = if (messageChannelSuffix.isNotEmpty()) {".$messageChannelSuffix"} else {""}
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.logout" + channelSuffix, getCodec)
                if (api != null) {
                    channel.setMessageHandler(PushMessageHandler(api,9))
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channelSuffix = if (messageChannelSuffix.isNotEmpty()) {".$messageChannelSuffix"} else {""}
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.logoutSimple" + channelSuffix, getCodec)
                if (api != null) {
                    channel.setMessageHandler(PushMessageHandler(api,10))
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channelSuffix = if (messageChannelSuffix.isNotEmpty()) {".$messageChannelSuffix"} else {""}
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.setTag" + channelSuffix, getCodec)
                if (api != null) {
                    channel.setMessageHandler(PushMessageHandler(api,11))
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channelSuffix = if (messageChannelSuffix.isNotEmpty()) {".$messageChannelSuffix"} else {""}
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.unTag" + channelSuffix, getCodec)
                if (api != null) {
                    channel.setMessageHandler(PushMessageHandler(api,12))
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channelSuffix = if (messageChannelSuffix.isNotEmpty()) {".$messageChannelSuffix"} else {""}
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.setTagWithAlias" + channelSuffix, getCodec)
                if (api != null) {
                    channel.setMessageHandler(PushMessageHandler(api,13))
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channelSuffix = if (messageChannelSuffix.isNotEmpty()) {".$messageChannelSuffix"} else {""}
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.unTagWithAlias" + channelSuffix, getCodec)
                if (api != null) {
                    channel.setMessageHandler(PushMessageHandler(api,14))
                } else {
                    channel.setMessageHandler(null)
                }
            }
            run {
                val channelSuffix = if (messageChannelSuffix.isNotEmpty()) {".$messageChannelSuffix"} else {""}
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.sdk_cosmos_push.SDKCosmosIOSPushApi.shouldConsoleLog" + channelSuffix, getCodec)
                if (api != null) {
                    channel.setMessageHandler(PushMessageHandler(api,15))
                } else {
                    channel.setMessageHandler(null)
                }
            }
        }
    }
}
