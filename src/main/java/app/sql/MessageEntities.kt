package app.sql

import com.galravan.photon.im.PelleLixMessage
import pellelix.ChatMessage

/** The imported top-level form of MkUtils.toMessageEntity. */
fun PelleLixMessage.toMessageEntity(): ChatMessage = MkUtils.toMessageEntity(this)
