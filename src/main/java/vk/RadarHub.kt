package vk

/** The APM hub: the services the APM components are given, registered through its builder. */
object RadarHub {

    @JvmField
    val builder = Builder()

    class Builder {
        @JvmField
        val services: MutableList<Any> = ArrayList()
    }
}
