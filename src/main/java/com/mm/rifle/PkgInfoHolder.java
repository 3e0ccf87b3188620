/*
 * Looks up this app's PackageInfo once, keeps it in a static field, and derives version strings
 * from it. A failed lookup leaves the field null, so the next call tries again.
 */
package com.mm.rifle;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import unnamed.StringUtils;

public class PkgInfoHolder {

    private static PackageInfo mPackageInfo;

    public static PackageInfo getPkgInfo(Context context) {
        if (mPackageInfo != null) {
            return mPackageInfo;
        }

        try {
            mPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            CrashLog.printErrStackTrace(e);
        }
        return mPackageInfo;
    }

    public static String versionCode(Context context) {
        PackageInfo packageInfo = getPkgInfo(context);
        if (packageInfo == null) {
            return "unknown";
        }
        // From Android P onward, getLongVersionCode is used. Older releases pass the int
        // versionCode through StringUtils.concat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return "" + packageInfo.getLongVersionCode();
        } else {
            StringBuilder builder = new StringBuilder();
            return StringUtils.concat(builder, packageInfo.versionCode, "");
        }
    }

    public static String versionName(Context context) {
        PackageInfo packageInfo = getPkgInfo(context);
        // Returns an empty string when the package info cannot be read; otherwise it returns the
        // manifest versionName as stored.
        if (packageInfo == null) {
            return "";
        }
        return packageInfo.versionName;
    }
}
