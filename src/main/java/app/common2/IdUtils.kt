package app.common2

import java.util.UUID

/** Fresh random ids. */
object IdUtils {
    @JvmStatic
    fun newId(): String = UUID.randomUUID().toString()
}
