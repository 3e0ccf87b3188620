package app.liveconfig

/**
 * The live engine's link (push) type: no conference, or a conference over the RTC pusher. The
 * engine events carry it as its ordinal under "pushtype".
 */
enum class LinkType {
    MMLiveTypeConfNONE,
    MMLiveTypeConfAG
}
