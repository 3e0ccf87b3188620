package app.push;

import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.provider.Settings;

/**
 * Stands in for the Xiaomi push SDK's device info (kept under the app's package): the device id (the Android id),
 * the user space id of this process, and the process's memory limit as its RAM size and the data storage size; imei is never read here.
 */
public final class DeviceInfo {
    public static String imei;

    private DeviceInfo() {}

    public static String getDeviceId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getSpaceId() {
        return Process.myUid() / 100000;
    }

    public static String getRam() {
        return String.valueOf(Runtime.getRuntime().maxMemory());
    }

    public static String getRom() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return String.valueOf(stat.getTotalBytes());
        } catch (Exception e) {
            return "0";
        }
    }
}
