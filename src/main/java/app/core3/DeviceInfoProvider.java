package app.core3;

/**
 * What the log session asks about the device and user. The app overrides it with its own ids;
 * this base knows none of them.
 */
public class DeviceInfoProvider {
    public String getDeviceId() {
        return "";
    }

    public String getUserId() {
        return "";
    }

    public int getInnerVersionCode() {
        return 0;
    }
}
