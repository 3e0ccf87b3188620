package app.channel

import app.lordanix.PigeonError

/** The error a Pigeon call gets when nothing answers on its channel. */
object EventTracker {
    @JvmStatic
    fun channelError(channelName: String): Throwable =
        PigeonError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
}
