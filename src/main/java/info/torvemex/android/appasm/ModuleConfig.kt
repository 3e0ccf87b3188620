/*
 * Runtime-retained annotation that gives a class an integer priority.
 */
package info.torvemex.android.appasm

@MustBeDocumented
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ModuleConfig(val priority: Int)
