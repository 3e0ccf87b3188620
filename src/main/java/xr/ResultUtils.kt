package xr

/**
 * Reads a boxed kotlin [Result] handed to Java callbacks (the `ResultUtils.value`/`exceptionOrNull`
 * of the obfuscated form), since Java source cannot reach Result's own members.
 */
object ResultUtils {
    @JvmStatic
    fun exceptionOrNull(result: Any?): Throwable? = (result as Result<*>).exceptionOrNull()

    @JvmStatic
    fun getOrNull(result: Any?): Any? = (result as Result<*>).getOrNull()
}
