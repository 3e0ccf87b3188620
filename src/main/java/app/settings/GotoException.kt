/*
 * Throwable carrying a code, message and details for goto replies.
 */
package app.settings

class GotoException(
  val code: String,
  override val message: String?,
  val details: String?,
) : Throwable()
