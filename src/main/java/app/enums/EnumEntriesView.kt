package app.enums

/** A read-only list view of an enum class's constants, in ordinal order. */
interface EnumEntriesView<E : Enum<E>> : List<E>
