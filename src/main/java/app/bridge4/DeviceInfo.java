package app.bridge4;

/**
 * Most StatEvents getters turn a null or empty return into an empty string.
 */
public interface DeviceInfo {

    String getDeviceId();

    String getDeviceBranch();

    String getDeviceModel();

    String getPlatformVersion();

    String getAppVersion();

    String getAppBuildVersion();

    String getUserId();

    String getGuestId();

    String getIp();

    String getLng();

    String getLat();

    String getAbTestId();

    String getOAID();
}
