package app.core2

import io.flutter.plugin.common.MessageCodec
import unnamed.ComponentId

/** The SdkMulogHostApi codec (the LogItems type set, kind 1 of unnamed.ComponentId), made on first use. */
object LogApiCodecHolder {
    @JvmField
    val codec: Lazy<MessageCodec<Any?>> = lazy { ComponentId(1) }
}
