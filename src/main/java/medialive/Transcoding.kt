/*
 * Optional output values; confMembers is an untyped nullable list, so its elements carry no
 * checked type.
 */
package medialive

data class Transcoding(
    val width: Long? = null,
    val height: Long? = null,
    val videoBitrate: Long? = null,
    val videoFramerate: Long? = null,
    val backgroundColor: String? = null,
    val userid: String? = null,
    val mid: String? = null,
    val confMembers: List<Any?>? = null
)
