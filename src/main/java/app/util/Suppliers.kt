package app.util

/** Lazily computed values: a supplier evaluated once, on first read. */
object Suppliers {
    fun <T> of(init: () -> T): Lazy<T> = lazy(init)
}
