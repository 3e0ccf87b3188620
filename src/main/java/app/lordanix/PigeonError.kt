/*
 * Error built from a code, message and details returned over a channel.
 */
package app.lordanix

class PigeonError(
    val code: String,
    override val message: String?,
    val details: String?
) : Throwable()
