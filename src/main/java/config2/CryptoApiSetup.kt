/*
 * Binds the eight SDKMomoSecCryptoApi message channels on a Flutter BinaryMessenger to one api
 * object, or unbinds them. setUp builds each channel name from a fixed base plus an optional
 * suffix. Every channel gets the same lazily built codec from getCodec and a BidHelper carrying
 * the api and a fixed index from 0 to 7. Passing a null api clears all eight handlers instead, so
 * the same method serves both attach and detach.
 */
package config2

import app.httpdns.api.ComponentFactory
import app.push.AdAndLiveCallbacks
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import kotlin.lazy as createLazy
import unnamed.StringUtils

object CryptoApiSetup {
    /**
     * Built on the first getCodec call and reused afterwards, so all eight channels share one
     * codec instance.
     */
    @JvmField
    val codecLazy = createLazy(ComponentFactory(6))

    @JvmStatic
    fun getCodec(): MessageCodec<Any?> = codecLazy.value

    // Each handler is told by its index which API call it serves.
    @JvmStatic
    fun setUp(
        binaryMessenger: BinaryMessenger,
        api: AdAndLiveCallbacks?,
        messageChannelSuffix: String = ""
    ) {
        // A non-empty suffix gets a leading dot, e.g. "test" becomes ".test" and createKey is
        // served at ...createKey.test; an empty suffix leaves the base names unchanged.
        val channelSuffix: String = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else messageChannelSuffix
        // createKey is index 0. Only the number reaches BidHelper to say which call it serves, so
        // a channel name and its index must move together.
        BasicMessageChannel<Any?>(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_momo_sec_crypto.SDKMomoSecCryptoApi.createKey", channelSuffix),
            getCodec()
        ).also { channel ->
            if (api != null) {
                channel.setMessageHandler(BidHelper(api, 0))
            } else {
                // With no api the channel's handler is removed, so messages on this name are no
                // longer dispatched to an earlier BidHelper.
                channel.setMessageHandler(null)
            }
        }
        BasicMessageChannel<Any?>(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_momo_sec_crypto.SDKMomoSecCryptoApi.calcSecret", channelSuffix),
            getCodec()
        ).also { channel ->
            if (api != null) {
                channel.setMessageHandler(BidHelper(api, 1))
            } else {
                channel.setMessageHandler(null)
            }
        }
        BasicMessageChannel<Any?>(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_momo_sec_crypto.SDKMomoSecCryptoApi.getEncryptData", channelSuffix),
            getCodec()
        ).also { channel ->
            if (api != null) {
                channel.setMessageHandler(BidHelper(api, 2))
            } else {
                channel.setMessageHandler(null)
            }
        }
        BasicMessageChannel<Any?>(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_momo_sec_crypto.SDKMomoSecCryptoApi.getDecryptData", channelSuffix),
            getCodec()
        ).also { channel ->
            if (api != null) {
                channel.setMessageHandler(BidHelper(api, 3))
            } else {
                channel.setMessageHandler(null)
            }
        }
        BasicMessageChannel<Any?>(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_momo_sec_crypto.SDKMomoSecCryptoApi.getInitCryptoData", channelSuffix),
            getCodec()
        ).also { channel ->
            if (api != null) {
                channel.setMessageHandler(BidHelper(api, 4))
            } else {
                channel.setMessageHandler(null)
            }
        }
        BasicMessageChannel<Any?>(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_momo_sec_crypto.SDKMomoSecCryptoApi.getInitDecryptoData", channelSuffix),
            getCodec()
        ).also { channel ->
            if (api != null) {
                channel.setMessageHandler(BidHelper(api, 5))
            } else {
                channel.setMessageHandler(null)
            }
        }
        BasicMessageChannel<Any?>(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_momo_sec_crypto.SDKMomoSecCryptoApi.getPubKey", channelSuffix),
            getCodec()
        ).also { channel ->
            if (api != null) {
                channel.setMessageHandler(BidHelper(api, 6))
            } else {
                channel.setMessageHandler(null)
            }
        }
        BasicMessageChannel<Any?>(
            binaryMessenger,
            StringUtils.concat("dev.flutter.pigeon.sdk_momo_sec_crypto.SDKMomoSecCryptoApi.getSharedSecret", channelSuffix),
            getCodec()
        ).also { channel ->
            if (api != null) {
                // getSharedSecret is the last, index 7; a new API call needs its own block with
                // the next index.
                channel.setMessageHandler(BidHelper(api, 7))
            } else {
                channel.setMessageHandler(null)
            }
        }
    }
}
