package unnamed

import io.flutter.plugin.common.MessageCodec
import pellelix.PelleLixCodec

/** Supplies a Pigeon API's codec on first use; kind 7 is the sdk_photon_im codec. */
class CodecProvider(private val kind: Int) : () -> MessageCodec<Any?> {
    override fun invoke(): MessageCodec<Any?> = when (kind) {
        7 -> PelleLixCodec
        else -> throw IllegalArgumentException("codec kind $kind")
    }
}
