/*
 * A Throwable carrying a channel error code, message and optional details string.
 */
package prirorix.flutter

class ChannelException(
    val code: String,
    override val message: String?,
    val details: String?
): Throwable()
