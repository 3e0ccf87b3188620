/*
 * Keeps an ordered list of weak references to containers, newest last, so lookups by id or by
 * recency never keep a container alive.
 */
package container

import android.app.Activity
import java.lang.ref.WeakReference

internal object ContainerRegistry {
    val containers = mutableListOf<WeakReference<Container>>()

    fun register(container: Container) {
        // Dropping any prior entry first keeps one entry per container and moves a re-registered
        // container to the end.
        removeExisting(container)
        containers.add(WeakReference(container))
    }
    fun findById(uniqueId: String): Container? {
        if (uniqueId.isEmpty()) return null
        return containers.find{it.get()?.uniqueId() == uniqueId}?.get()
    }

    fun findTopActivity(): Container? {
        if (containers.isEmpty()) {
            return null
        }
        val activities = containers.filter {
            return@filter it.get() is Activity
        }
        return activities.lastOrNull()?.get()
    }

    fun findLast(): Container? {
        if (containers.isEmpty()) {
            return null
        }
        return containers.last().get()
    }

    fun removeExisting(container: Container) {
        containers.removeAll {
            return@removeAll it.get() == container
        }
    }
}
