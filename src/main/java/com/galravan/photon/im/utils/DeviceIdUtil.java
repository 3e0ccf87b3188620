package com.galravan.photon.im.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galravan.photon.im.PelleLixClient;

import java.util.UUID;

/** Device id for Auth: the id handed to PelleLixClient.init, else one made once and kept in the SDK prefs. */
public final class DeviceIdUtil {
    private DeviceIdUtil() {
    }

    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(PelleLixClient.outDeviceId)) {
            return PelleLixClient.outDeviceId;
        }
        SharedPreferences sp = context.getSharedPreferences("photon_im_pref_c_p", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
