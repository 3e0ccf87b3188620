/*
 * Builds one comma-separated device log line with seven values in order: a 17-digit timestamp down
 * to milliseconds, the device model, the app key, a fixed SDK tag and version, then network,
 * carrier and extra info.
 */
package authinfo;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import strings.TextCheck;

public final class DeviceLogEntry {
    public String appKey;
    public String carrierInfo;
    public String extraInfo;
    public String networkInfo;

    @Override
    public final String toString() {
        SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        StringBuffer buffer = new StringBuffer(SDF.format(Calendar.getInstance().getTime()));
        buffer.append("," + Build.MODEL).append("," + this.appKey).append(",APPSecuritySDK-ALIPAYSDK,3.4.0.202507280853");
        // Each value is cut to at most 20 characters
        String str = this.networkInfo;
        // A 25-character value keeps only its first 20 characters. A shorter value, or one
        // TextCheck reports empty, is appended unchanged. appKey is never shortened, and a null
        // appKey shows as null.
        buffer.append(",").append(!TextCheck.isEmpty(str) && str.length() >= 20 ? str.substring(0, 20) : str);
        String str2 = this.carrierInfo;
        buffer.append(",").append(!TextCheck.isEmpty(str2) && str2.length() >= 20 ? str2.substring(0, 20) : str2);
        String str3 = this.extraInfo;
        buffer.append(",").append(!TextCheck.isEmpty(str3) && str3.length() >= 20 ? str3.substring(0, 20) : str3);
        return buffer.toString();
    }
}
