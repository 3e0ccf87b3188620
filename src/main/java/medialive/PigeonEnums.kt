package medialive

// Pigeon enums of the sdk_medialive API. On the wire each travels as its `value` (see MediaLiveCodec).

enum class LinkType(val value: Int) {
    CONF_NONE(0),
    CONF_AG(1);
}

enum class ClientRole(val value: Int) {
    BROADCASTER(0),
    AUDIENCE(1);
}

enum class RenderViewType(val value: Int)

enum class AudioScenario(val value: Int)

enum class AudioProfile(val value: Int)
