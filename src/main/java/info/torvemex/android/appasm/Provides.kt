/*
 * Runtime annotation with an optional name and target class; the defaults are an empty name and
 * Void.
 */
package info.torvemex.android.appasm

import kotlin.reflect.KClass

@MustBeDocumented
@Target()
@Retention(AnnotationRetention.RUNTIME)
annotation class Provides(val named: String = "", val target: KClass<*> = Void::class)
