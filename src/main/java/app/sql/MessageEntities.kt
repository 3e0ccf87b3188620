package app.sql

import com.galravan.photon.im.PelleLixMessage
import com.galravan.photon.im.messagebody.*
import pellelix.*

/**
 * The IM SDK's message as the Pigeon ChatMessage, as MkUtils.toMessageEntity does; SDK values
 * with no matching entry become UNKNOWN, DEFAULT_STATUS and NO_AT.
 */
fun PelleLixMessage.toMessageEntity(): ChatMessage {
    val b = body
    return ChatMessage(id, chatWith, time, from, to,
        MessageType.values().firstOrNull { it.entityValue == messageType } ?: MessageType.UNKNOWN,
        ChatType.findFlowByValue(chatType) ?: ChatType.UNKNOWN, extra, snippetContent,
        LastMsgStatus.values().firstOrNull { it.entityValue == status } ?: LastMsgStatus.DEFAULT_STATUS, notic,
        saveMessageValue, saveMessageOnServerValue, sendPushValue, increaseUnReadValue, updateSessionOrderIdValue,
        markResendMsgValue, msgIds, AtType.values().firstOrNull { it.entityValue == atType } ?: AtType.NO_AT, msgAtList,
        remainHistory,
        (b as? PelleLixTextBody)?.let { MessageTextBody(null, null, it.srcDescription, it.content) },
        (b as? PelleLixImageBody)?.let { ImageMessageBody(it.url, it.localFile, it.srcDescription, it.thumbUrl, it.whRatio, it.localMediaPlayed) },
        (b as? PelleLixAudioBody)?.let { AudioMessageBody(it.url, it.localFile, it.srcDescription, it.audioTime, it.localMediaPlayed) },
        (b as? PelleLixVideoBody)?.let { MessageVideoBody(it.url, it.localFile, it.srcDescription, it.videoTime, it.localMediaPlayed, it.coverUrl, it.whRatio) },
        (b as? PelleLixCustomBody)?.let { CustomMessageBody(null, null, it.srcDescription, it.arg1.toLong(), it.arg2.toLong(), it.data) },
        (b as? PelleLixLocationBody)?.let { l -> MessageLocationBody(null, null, l.srcDescription,
            CoordinateSystem2.values().first { it.entityValue == l.coordinateSystem }, l.address, l.detailedAddress, l.lng, l.lat) },
        (b as? PelleLixFileBody)?.let { f -> FileMessageBody(f.url, f.localFile, f.srcDescription,
            HashAlgorithm.values().first { it.entityValue == f.hashAlg }, f.hash, f.size) })
}
