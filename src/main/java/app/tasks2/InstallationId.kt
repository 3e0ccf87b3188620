/*
 * Holds an installation identifier and its auth token, either possibly null.
 */
package app.tasks2

data class InstallationId(
    val fid: String?,
    val authToken: String?
) {
    override fun toString(): String = "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
}
