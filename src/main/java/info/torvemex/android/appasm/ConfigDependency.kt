package info.torvemex.android.appasm

/**
 * Express dependency of a application class, in which you want to register bean
 */
@MustBeDocumented
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ConfigDependency(val dependsOn: Array<Provides> = arrayOf())
