/*
 * Keeps two static flags that gate a one-time code-boot report. The report is sent once MAC
 * reading is allowed, and hasReportCodeBoot stops tryReportCodeBoot from sending it again. getIMEI
 * hands back a fixed placeholder string.
 */
package com.mm.rifle;

import android.content.Context;

/**
 * MAC地址读取相关
 */
class MacAddressHelper {

    public static final String DEFAULT_MAC_ADDRESS = "rifle_default_address";

    public static boolean canReadMacAddress = false;

    public static boolean hasReportCodeBoot = false;

    public MacAddressHelper() {
    }

    public static boolean canReadMacAddress() {
        return canReadMacAddress;
    }

    /**
     * Acts only on a real change of value. Only a false-to-true switch triggers the report
     * attempt, and setting the same value again does nothing.
     */
    public static void setCanReadMacAddress(boolean canReadMacAddress) {
        if (canReadMacAddress != MacAddressHelper.canReadMacAddress) {
            MacAddressHelper.canReadMacAddress = canReadMacAddress;
            if (canReadMacAddress) {
                tryReportCodeBoot();
            }
        }
    }

    /**
     * The flag is set after reportCodeBoot returns, so if that call throws, the flag stays false
     * and a later call will try again.
     */
    public static void tryReportCodeBoot() {
        if (canReadMacAddress && !hasReportCodeBoot) {
            CrashLog.i("reportCodeBoot");
            RifleApi.reportCodeBoot();
            hasReportCodeBoot = true;
        }
    }

    /**
     * Ignores the context and returns DEFAULT_MAC_ADDRESS on every call.
     */
    public static String getIMEI(Context context) {
        CrashLog.i("read default imei");
        return DEFAULT_MAC_ADDRESS;
    }
}
