package registry

import java.util.concurrent.ConcurrentHashMap

/** The shared cache the FDT subscribers touch before they report. */
object AtType {
    @JvmField
    val cache = ConcurrentHashMap<Any, Any>()
}
