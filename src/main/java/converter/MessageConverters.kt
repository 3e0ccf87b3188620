package converter

import app.sql.MkUtils
import com.galravan.photon.im.PelleLixMessage
import com.galravan.photon.im.messagebody.PelleLixCustomBody
import pellelix.ChatMessage
import pellelix.CustomMessageBody

/** The imported extension forms of MkUtils.toPhotonMessage and MkUtils.toPhotonCustomBody. */
fun ChatMessage.toPhotonMessage(): PelleLixMessage = MkUtils.toPhotonMessage(this)

fun CustomMessageBody.toPhotonCustomBody(): PelleLixCustomBody = MkUtils.toPhotonCustomBody(this)
