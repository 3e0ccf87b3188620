/*
 * Keeps the crash fields shared by every report from one process and builds a single BasicInfo
 * from them on first request. Values the app supplies (device ID, user ID, start time, user
 * attributes) are held in fields. Once the BasicInfo exists, they are also pushed into it, so they
 * may be set before or after the first getBasicInfo call. getBasicInfo and the mutating methods
 * are synchronized on this instance, so updates cannot interleave with the lazy build.
 */
package com.mm.rifle;

import android.content.Context;
import android.os.Build;

/**
 * Crash 公用部分的信息
 */
public class CommonInfo {
    private String androidId;                         //  设备ID
    /**
     * Built lazily and then reused; later setters write through to it rather than rebuilding it.
     */
    private BasicInfo basicInfo;
    private long startTimeMillis;
    private UserAttributes userAttributes = new UserAttributes();
    private String userId;

    /**
     * On the first call it fills the report from Global.context, Global.strategy, CrashUtil, Build
     * and RomUtil, and later calls return the cached instance. Global.context must already be set,
     * because getPackageName is called on it without a check.
     */
    public synchronized BasicInfo getBasicInfo() {
        if (basicInfo == null) {
            basicInfo = new BasicInfo();
            Context context = Global.context;
            UserStrategy strategy = Global.strategy;
            String packageName = context.getPackageName();
            String process = CrashUtil.getProcessName();
            String appVersion = CrashUtil.getVersionCode(Global.context, Global.strategy);
            String sysVerName = CrashUtil.getSdkVersionName();
            int sysVerCode = CrashUtil.getSdkVersionInt();
            String arch = Build.CPU_ABI;
            String model = CrashUtil.getModle();
            String manufacturer = CrashUtil.getManufacturer();

            // A null user ID or device ID is skipped, so that key stays absent until the matching
            // setter runs.
            if (userId != null) {
                basicInfo.setUserId(this.userId);
            }

            basicInfo.setStartTimeMillis(this.startTimeMillis);
            basicInfo.setUserAttributes(this.userAttributes.getUserAttributes());

            basicInfo.setPackageName(packageName);
            basicInfo.setProcess(process);
            basicInfo.setVersionName(CrashUtil.getVersionName(Global.context, Global.strategy));
            basicInfo.setVersionCode(appVersion);
            basicInfo.setSystemVersionName(sysVerName);
            basicInfo.setSystemVersionCode(sysVerCode);
            basicInfo.setArchitecture(arch);
            basicInfo.setModel(model);
            basicInfo.setManufacturer(manufacturer);
            if (strategy != null && strategy.getChannel() != null) {
                basicInfo.setChannel(strategy.getChannel());
            }

            if (androidId != null) {
                basicInfo.setDeviceId(androidId);
            }

            basicInfo.setRoot(RootUtils.isDeviceRooted());
            basicInfo.setMappingMD5(CrashUtil.getMappingMD5(Global.context));
            // Fixed build numbers for the Java and native SDK parts, stored as given.
            basicInfo.setSDKVersionNumber(3001005L);
            try {
                basicInfo.setNativeSDKVersionNumber(1002000L);
            } catch (Throwable e) {
                // A failure here is reported only when the strategy enables native collection.
                if (Global.strategy.isEnableNativeCollector()) {
                    CrashLog.e("do not find native lib");
                    CrashLog.printErrStackTrace(e);
                }
            }

            basicInfo.setRom(RomUtil.getName());

            // The filter is set to the package name, the same value stored under "packageName".
            basicInfo.setFilter(context.getPackageName());
        }
        return basicInfo;
    }

    public synchronized String getDeviceId() {
        return androidId;
    }


    /**
     * Unlike the setter, this getter is not synchronized.
     */
    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Updates the attribute holder, then replaces the report's whole "userAttributes" entry with
     * the holder's current contents.
     */
    public synchronized void putUserKeyValue(String key, String value) {
        userAttributes.putUserKeyValue(key, value);
        if (basicInfo != null) {
            basicInfo.setUserAttributes(userAttributes.getUserAttributes());
        }
    }


    public synchronized void setDeviceId(String deviceId) {
        this.androidId = deviceId;
        if (basicInfo != null) {
            basicInfo.setDeviceId(deviceId);
        }
    }

    public synchronized void setStartTimeMillis(long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
        if (basicInfo != null) {
            basicInfo.setStartTimeMillis(this.startTimeMillis);
        }
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
        if (basicInfo != null) {
            basicInfo.setUserId(this.userId);
        }
    }

    public synchronized void putUserKeyValue(String key, Number value) {
        userAttributes.putUserKeyValue(key, value);
        if (basicInfo != null) {
            basicInfo.setUserAttributes(userAttributes.getUserAttributes());
        }
    }
}
