/*
 * Enumerates the device-info action kinds that ActionLogger.log receives.
 */
package app.common2;

public enum DeviceInfoAction {
    ACT_LOCATION,
     ACT_CLIP,
     ACT_IMEI,
     ACT_RALTALIX,
     ACT_MAC,
     ACT_DEVICEINFO,
     ACT_DEVICE,
     ACT_OS,
     ACT_ANDROID_ID,
     ACT_OAID
}
