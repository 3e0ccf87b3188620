/*
 * Binds each send-message operation called from Flutter to its own BasicMessageChannel on a
 * BinaryMessenger, all sharing one codec. setUp builds every channel name from a fixed base plus
 * an optional suffix, then installs an ApiMessageHandler whose index selects the branch that
 * serves that name, or removes the handler when no repository is given. The indexes passed here
 * and the cases in ApiMessageHandler.onMessage must stay paired; a mismatch would route one
 * channel's arguments into another client call.
 */
package pellelix

import app.im.ImRepository
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import unnamed.CodecProvider
import unnamed.StringUtils
import kotlin.lazy as lazyValue

/** Registers the message channels of the send-message API. */
internal object SendMessageApi {

    /**
     * Built on first read of getCodec and reused afterwards, so every channel that setUp creates
     * encodes with the same codec instance.
     */
    private val codec = lazyValue(CodecProvider(7))

    val getCodec: MessageCodec<Any?> get() = codec.value

    @JvmOverloads
    fun setUp(binaryMessenger: BinaryMessenger, api: ImRepository?, messageChannelSuffix: String = "") {
        // An empty suffix leaves names as they are; a suffix "a" becomes ".a", giving for example
        // ...sendMessage.a, so distinct suffixes yield distinct channel names on one messenger.
        val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
        // Index 6 is the plain send branch, which passes a null message through unconverted.
        val sendMessageChannel =
            BasicMessageChannel<Any?>(binaryMessenger, StringUtils.concat(
                "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixSendMessageAPI.sendMessage",
                separatedMessageChannelSuffix), getCodec)
        // With a null repository every one of the fifteen channels gets a null handler, so calling
        // setUp again with null drops them all, and calling it with a repository replaces the
        // previous handlers.
        if (api != null) {
            sendMessageChannel.setMessageHandler(ApiMessageHandler(api,6))
        } else {
            sendMessageChannel.setMessageHandler(null)
        }
        // Index 12 multiplies the Double delay by 1000 before truncating it to a Long.
        val sendMessageWithTimeoutChannel =
            BasicMessageChannel<Any?>(binaryMessenger, StringUtils.concat(
                "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixSendMessageAPI.sendMessageWithTimeout",
                separatedMessageChannelSuffix), getCodec)
        if (api != null) {
            sendMessageWithTimeoutChannel.setMessageHandler(ApiMessageHandler(api,12))
        } else {
            sendMessageWithTimeoutChannel.setMessageHandler(null)
        }
        // Index 13 truncates its Double timeout without scaling.
        val sendJoinRoomChannel =
            BasicMessageChannel<Any?>(binaryMessenger, StringUtils.concat(
                "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixSendMessageAPI.sendJoinRoom",
                separatedMessageChannelSuffix), getCodec)
        if (api != null) {
            sendJoinRoomChannel.setMessageHandler(ApiMessageHandler(api,13))
        } else {
            sendJoinRoomChannel.setMessageHandler(null)
        }
        // Index 14 has no case of its own and is served by the else branch.
        val sendQuitRoomChannel =
            BasicMessageChannel<Any?>(binaryMessenger, StringUtils.concat(
                "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixSendMessageAPI.sendQuitRoom",
                separatedMessageChannelSuffix), getCodec)
        if (api != null) {
            sendQuitRoomChannel.setMessageHandler(ApiMessageHandler(api,14))
        } else {
            sendQuitRoomChannel.setMessageHandler(null)
        }
        // Index 0 expects five slots: chat type, from, to, message id and lt.
        val recallMessageChannel =
            BasicMessageChannel<Any?>(binaryMessenger, StringUtils.concat(
                "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixSendMessageAPI.recallMessage",
                separatedMessageChannelSuffix), getCodec)
        if (api != null) {
            recallMessageChannel.setMessageHandler(ApiMessageHandler(api,0))
        } else {
            recallMessageChannel.setMessageHandler(null)
        }
        // Index 1 receives the id list first but passes it after from and to.
        val sendReadMessageChannel =
            BasicMessageChannel<Any?>(binaryMessenger, StringUtils.concat(
                "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixSendMessageAPI.sendReadMessage",
                separatedMessageChannelSuffix), getCodec)
        if (api != null) {
            sendReadMessageChannel.setMessageHandler(ApiMessageHandler(api,1))
        } else {
            sendReadMessageChannel.setMessageHandler(null)
        }
        // Index 2 takes a chat type, a target and a list of ids to delete.
        val sendDeleteMessageChannel =
            BasicMessageChannel<Any?>(binaryMessenger, StringUtils.concat(
                "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixSendMessageAPI.sendDeleteMessage",
                separatedMessageChannelSuffix), getCodec)
        if (api != null) {
            sendDeleteMessageChannel.setMessageHandler(ApiMessageHandler(api,2))
        } else {
            sendDeleteMessageChannel.setMessageHandler(null)
        }
        // Index 3 is the only branch that replies directly when the client call returns null.
        val sendChannelMessageChannel =
            BasicMessageChannel<Any?>(binaryMessenger, StringUtils.concat(
                "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixSendMessageAPI.sendChannelMessage",
                separatedMessageChannelSuffix), getCodec)
        if (api != null) {
            sendChannelMessageChannel.setMessageHandler(ApiMessageHandler(api,3))
        } else {
            sendChannelMessageChannel.setMessageHandler(null)
        }
        // Index 4 narrows the badge count to Int and replies at once, without a callback.
        val sendCurrentBadgeChannel =
            BasicMessageChannel<Any?>(binaryMessenger, StringUtils.concat(
                "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixSendMessageAPI.sendCurrentBadge",
                separatedMessageChannelSuffix), getCodec)
        if (api != null) {
            sendCurrentBadgeChannel.setMessageHandler(ApiMessageHandler(api,4))
        } else {
            sendCurrentBadgeChannel.setMessageHandler(null)
        }
        // Index 5 narrows the interval to Int, keeping only the low 32 bits.
        val setCustomPingIntervalChannel =
            BasicMessageChannel<Any?>(binaryMessenger, StringUtils.concat(
                "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixSendMessageAPI.setCustomPingInterval",
                separatedMessageChannelSuffix), getCodec)
        if (api != null) {
            setCustomPingIntervalChannel.setMessageHandler(ApiMessageHandler(api,5))
        } else {
            setCustomPingIntervalChannel.setMessageHandler(null)
        }
        // Index 7 narrows the pong timeout to Int the same way.
        val setCustomPongTimeOutChannel =
            BasicMessageChannel<Any?>(binaryMessenger, StringUtils.concat(
                "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixSendMessageAPI.setCustomPongTimeOut",
                separatedMessageChannelSuffix), getCodec)
        if (api != null) {
            setCustomPongTimeOutChannel.setMessageHandler(ApiMessageHandler(api,7))
        } else {
            setCustomPongTimeOutChannel.setMessageHandler(null)
        }
        // Index 8 narrows the retry count to Int the same way.
        val setCustomPongTimeoutRetryNumChannel =
            BasicMessageChannel<Any?>(binaryMessenger, StringUtils.concat(
                "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixSendMessageAPI.setCustomPongTimeoutRetryNum",
                separatedMessageChannelSuffix), getCodec)
        if (api != null) {
            setCustomPongTimeoutRetryNumChannel.setMessageHandler(ApiMessageHandler(api,8))
        } else {
            setCustomPongTimeoutRetryNumChannel.setMessageHandler(null)
        }
        // Index 9 passes its Boolean unchanged.
        val setAutoConsumePacketChannel =
            BasicMessageChannel<Any?>(binaryMessenger, StringUtils.concat(
                "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixSendMessageAPI.setAutoConsumePacket",
                separatedMessageChannelSuffix), getCodec)
        if (api != null) {
            setAutoConsumePacketChannel.setMessageHandler(ApiMessageHandler(api,9))
        } else {
            setAutoConsumePacketChannel.setMessageHandler(null)
        }
        // Index 10 hands the decoded map straight to consumePacket without checking its entries.
        val consumePacketChannel =
            BasicMessageChannel<Any?>(binaryMessenger, StringUtils.concat(
                "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixSendMessageAPI.consumePacket",
                separatedMessageChannelSuffix), getCodec)
        if (api != null) {
            consumePacketChannel.setMessageHandler(ApiMessageHandler(api,10))
        } else {
            consumePacketChannel.setMessageHandler(null)
        }
        // Index 11 uses the other consumePacket overload, taking an lt String and an lv Long.
        val consumePacketWithLtLvChannel =
            BasicMessageChannel<Any?>(binaryMessenger, StringUtils.concat(
                "dev.flutter.pigeon.sdk_photon_im.SDKPelleLixSendMessageAPI.consumePacketWithLtLv",
                separatedMessageChannelSuffix), getCodec)
        if (api != null) {
            consumePacketWithLtLvChannel.setMessageHandler(ApiMessageHandler(api,11))
        } else {
            consumePacketWithLtLvChannel.setMessageHandler(null)
        }
    }
}
