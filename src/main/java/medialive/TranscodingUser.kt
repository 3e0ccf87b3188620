/*
 * Optional per-user values, all nullable and defaulting to null; the class sets no ranges on its
 * Double or Long fields.
 */
package medialive

data class TranscodingUser(
    val userid: String? = null,
    val x: Double? = null,
    val y: Double? = null,
    val w: Double? = null,
    val h: Double? = null,
    val z: Long? = null,
    val volume: Double? = null,
    val muteFlag: Long? = null,
    val offlineFlag: Long? = null,
    val isMuteAudio: Boolean? = null
)
