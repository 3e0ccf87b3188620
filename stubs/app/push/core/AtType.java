package app.push.core;

import android.content.Context;

import app.push.DeviceUtils2;

/** Stands in for the Xiaomi push SDK's region holder (kept under the app's package): the region of this device. */
public final class AtType {
    private static AtType instance;

    private AtType() {}

    public static synchronized AtType getInstance(Context context) {
        if (instance == null) {
            instance = new AtType();
        }
        return instance;
    }

    public String getRegion() {
        return DeviceUtils2.getRegionByCountry(DeviceUtils2.getRegionCode()).name();
    }
}
