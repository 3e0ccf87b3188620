package util

import app.liveconfig.LinkType

/** The text of an engine error reported to Flutter: the link type and the engine's codes. */
object Config {
    @JvmStatic
    fun getErrorMessage(type: LinkType?, what: Int, extra: Int): String? =
        "${type ?: LinkType.MMLiveTypeConfNONE} error what:$what extra:$extra"
}
