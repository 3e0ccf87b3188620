/*
 * Carries an error code, message and details; MediaLiveFlutterApi builds it from error replies
 * sent back by Flutter.
 */
package medialive

class MediaLiveException(
    val code: String,
    override val message: String?,
    val details: String?,
): Throwable()
