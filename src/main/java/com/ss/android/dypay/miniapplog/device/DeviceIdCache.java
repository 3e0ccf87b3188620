/*
 * Returns a device identifier kept in a static field shared by all instances, asking an
 * AppIdResolver set up from the AppConfig only while that field is null or empty.
 */
package com.ss.android.dypay.miniapplog.device;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.dypay.miniapplog.config.AppConfig;
import com.ss.android.dypay.miniapplog.deviceid.AppIdResolver;
import com.ss.android.dypay.miniapplog.deviceid.IdResolver;
import com.ss.android.dypay.miniapplog.deviceid.IdResolverCallback;

public class DeviceIdCache implements IdProvider{

    public static String cachedClientId;
    public static String cachedSessionId;
    public static volatile String cachedDeviceId;

    public final Context context;

    public IdResolver idResolver;

    public DeviceIdCache(Context context, AppConfig config) {
        this.context = context.getApplicationContext();
        idResolver = new AppIdResolver(this.context, config.getIdSettings().getResolverParam());
    }

    public String getDeviceId() {
        // A null or empty cached value, including an empty result from an earlier resolve, makes
        // the next call resolve again.
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        cachedDeviceId = idResolver.resolve("", "", new IdResolverCallback(idResolver));
        return cachedDeviceId;
    }
}
