/*
 * Runtime-retained marker annotation for classes that carries no parameters.
 */
package info.torvemex.android.appasm

@MustBeDocumented
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class RouterProvider
