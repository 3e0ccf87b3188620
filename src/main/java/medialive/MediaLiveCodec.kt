package medialive


/** The error a callback gets when no Dart handler answers on [channelName]. */
fun createConnectionError(channelName: String): MediaLiveException =
    MediaLiveException("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
