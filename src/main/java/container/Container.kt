package container

/**
 * A container whose uniqueId is null never matches findById, so it cannot be looked up.
 */
internal interface Container {

    /** Unique String resembling container in all containers. */
    fun uniqueId(): String?

    /** Save history of route. */
    fun history(): MutableList<Any>?

    /** Is transparent style. */
    fun isTransparent(): Boolean
}
