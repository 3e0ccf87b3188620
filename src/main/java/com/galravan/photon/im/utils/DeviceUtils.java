package com.galravan.photon.im.utils;

import android.os.Build;

/** Device maker and model for the Auth client type and the trace spans. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModle() {
        return Build.MODEL;
    }
}
