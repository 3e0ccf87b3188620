package video

object LogApi {
    /** The ordinal of an enum value, -1 for none. */
    @JvmStatic
    fun ordinalOf(value: Enum<*>?): Int = value?.ordinal ?: -1
}
