package push

/**
 * Enums of the push Pigeon codec (kind 7 of unnamed.ComponentId, tags 130 and 131). The tree names no
 * values for them: chosen, as Pigeon numbers enum values in order.
 */
enum class PushPriority(val value: Int) { LOW(0), NORMAL(1), HIGH(2) }

/** How a push reaches the app: shown as a notification (tag 134) or passed through (tag 135); chosen. */
enum class PushChannelType(val value: Int) { NOTIFICATION(0), PASS_THROUGH(1) }
