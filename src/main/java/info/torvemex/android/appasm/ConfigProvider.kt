package info.torvemex.android.appasm

/**
 * Express provider of a application, which contains published beans
 */
@MustBeDocumented
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ConfigProvider(val provides: Array<Provides> = arrayOf())
