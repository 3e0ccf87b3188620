/*
 * Abstract PreviewHolder subclass whose companion exposes DEFAULT_ID, 0, as a Java static field.
 */
package app.cache2

import java.util.UUID
import preview.PreviewHolder

abstract class CacheBase : PreviewHolder() {

    companion object {
        @JvmField
        val DEFAULT_ID = 0

        init {
            UUID.randomUUID().toString()
        }
    }
}
