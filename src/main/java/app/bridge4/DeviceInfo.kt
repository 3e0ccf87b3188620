package app.bridge4

/**
 * Most StatEvents getters turn a null or empty return into an empty string.
 */
interface DeviceInfo {

    val deviceId: String?

    val deviceBranch: String?

    val deviceModel: String?

    val platformVersion: String?

    val appVersion: String?

    val appBuildVersion: String?

    val userId: String?

    val guestId: String?

    val ip: String?

    val lng: String?

    val lat: String?

    val abTestId: String?

    val OAID: String?
}
