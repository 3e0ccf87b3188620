/*
 * Presents an enum's constants as a read-only, serializable List whose lookups run in constant
 * time, because each constant's ordinal is trusted as its position in entries.
 */
package app.enums

import java.io.Serializable

class EnumEntriesList<E : Enum<E>>(
    @JvmField val entries: Array<E>,
) : AbstractList<E>(), EnumEntriesView<E>, Serializable {
    override val size: Int get() = entries.size

    override fun contains(element: @UnsafeVariance E): Boolean {
        // A constant whose ordinal falls outside entries, or whose slot holds a different
        // constant, counts as absent; indexOf and lastIndexOf return -1 by the same check.
        return entries.getOrNull(element.ordinal) == element
    }

    override fun get(index: Int): E {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: @UnsafeVariance E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) == element) ordinal else -1
    }

    override fun lastIndexOf(element: @UnsafeVariance E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) == element) ordinal else -1
    }
}
