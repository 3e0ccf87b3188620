// Stand-in for a piece of the photon push SDK (vendor library, not served) that its first-commit classes call.
package com.galravan.photon.push.device;

import android.content.Context;
import android.provider.Settings;

/** The device id from the system's Android id. */
class DeviceIdSource {
    void prepare() {
    }

    String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
