package converter

import com.galravan.photon.im.PelleLixMessage
import com.galravan.photon.im.messagebody.*
import pellelix.ChatMessage
import pellelix.CustomMessageBody

/** Pigeon ChatMessage to the IM SDK's message, as app.sql.MkUtils.toPhotonMessage does. */
fun ChatMessage.toPhotonMessage(): PelleLixMessage {
    val message = PelleLixMessage()
    message.id = id
    message.chatWith = chatWith
    message.from = from
    message.to = to
    message.time = time
    message.messageType = messageType.entityValue
    message.status = status.entityValue
    message.chatType = chatType.entityValue
    message.snippetContent = snippetContent
    message.notic = notic
    message.extra = extra
    message.msgIds = msgIds
    if (saveMessageOnServer == false) message.unSaveMessageOnServer()
    if (saveMessage == false) message.unSaveMessage()
    if (sendPush == false) message.unSendPush()
    if (increaseUnRead == false) message.unIncreaseUnRead()
    if (updateSessionOrderId == false) message.unUpdateSessionOrderId()
    if (markResendMsg == true) message.markResendMsg()
    message.remainHistory = remainHistory
    message.atType = atType.entityValue
    message.msgAtList = msgAtList
    val t = textBody; val i = imageBody; val a = audioBody; val v = videoBody; val c = customBody
    val l = locationBody; val f = fileBody
    message.body = when {
        t != null -> PelleLixTextBody().apply { srcDescription = t.srcDescription; content = t.content }
        i != null -> PelleLixImageBody().apply { srcDescription = i.srcDescription; url = i.url; thumbUrl = i.thumbUrl
            whRatio = i.whRatio; localFile = i.localFile; localMediaPlayed = i.localMediaPlayed }
        a != null -> PelleLixAudioBody().apply { srcDescription = a.srcDescription; url = a.url; audioTime = a.audioTime
            localFile = a.localFile; localMediaPlayed = a.localMediaPlayed }
        v != null -> PelleLixVideoBody().apply { srcDescription = v.srcDescription; url = v.url; videoTime = v.videoTime
            whRatio = v.whRatio; coverUrl = v.coverUrl; localFile = v.localFile; localMediaPlayed = v.localMediaPlayed }
        c != null -> c.toPhotonCustomBody()
        l != null -> PelleLixLocationBody().apply { srcDescription = l.srcDescription
            coordinateSystem = l.coordinateSystem.entityValue; lng = l.lng; lat = l.lat; address = l.address
            detailedAddress = l.detailedAddress }
        f != null -> PelleLixFileBody().apply { srcDescription = f.srcDescription; url = f.url; localFile = f.localFile
            size = f.size; hash = f.hash; hashAlg = f.hashAlg.entityValue }
        else -> null
    }
    return message
}

fun CustomMessageBody.toPhotonCustomBody(): PelleLixCustomBody {
    val body = PelleLixCustomBody()
    body.srcDescription = srcDescription
    body.arg1 = arg1.toInt()
    body.arg2 = arg2.toInt()
    body.data = data
    body.size = body.data.size
    return body
}
