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

    /** A successful boxed [Result] of [value], for Java callers handing a result to a Function1. */
    @JvmStatic
    fun success(value: Any?): Any = Result.success(value)
}
