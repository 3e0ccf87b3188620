package app.sql

import com.galravan.photon.im.PelleLixMessage
import pellelix.ChatMessage

/** The imported top-level form of MkUtils.toMessageEntity. */
fun PelleLixMessage.toMessageEntity(): ChatMessage = MkUtils.toMessageEntity(this)

/** The imported top-level forms of MkUtils.toMessageEntities and MkUtils.toPhotonMessage. */
fun List<PelleLixMessage>.toMessageEntities(): ArrayList<ChatMessage> = MkUtils.toMessageEntities(this)

fun ChatMessage.toPhotonMessage(): PelleLixMessage = MkUtils.toPhotonMessage(this)

/** The imported top-level forms of MkUtils.toConversations and MkUtils.toPhotonSession. */
fun List<com.galravan.photon.im.PelleLixSession>.toConversations(): ArrayList<pellelix.Conversation> = MkUtils.toConversations(this)

fun pellelix.Conversation.toPhotonSession(): com.galravan.photon.im.PelleLixSession = MkUtils.toPhotonSession(this)
