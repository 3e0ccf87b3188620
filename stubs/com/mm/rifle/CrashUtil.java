// Stand-in for the Rifle crash SDK core (vendor SDK, not served): its device, package and file helpers.
package com.mm.rifle;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class CrashUtil {
    private static String processName;

    public static void setProcessName(String name) { processName = name; }
    public static String getProcessName() { return processName; }
    public static String getSdkVersionName() { return Build.VERSION.RELEASE; }
    public static int getSdkVersionInt() { return Build.VERSION.SDK_INT; }
    public static String getModle() { return Build.MODEL; }
    public static String getManufacturer() { return Build.MANUFACTURER; }
    public static String getMappingMD5(Context context) { return ""; }

    private static PackageInfo info(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getVersionCode(Context context, UserStrategy strategy) {
        if (strategy != null && strategy.versionCode != null) return String.valueOf(strategy.versionCode);
        try {
            return String.valueOf(info(context).getLongVersionCode());
        } catch (Exception e) {
            return "0";
        }
    }

    public static String getVersionName(Context context, UserStrategy strategy) {
        if (strategy != null && strategy.versionName != null) return strategy.versionName;
        try {
            return info(context).versionName;
        } catch (Exception e) {
            return "unknown";
        }
    }

    public static String readStr(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static void writeStr(File file, String text) throws IOException {
        writeStr(file, text, false);
    }

    public static void writeStr(File file, String text, boolean append) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static String getDefaultCrashDir(Context context) {
        return new File(context.getFilesDir(), "rifle").getAbsolutePath();
    }

    public static File getCacheDir() {
        return new File(Global.context.getCacheDir(), "rifle");
    }

    public static String md5(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }

    public static void renameTo(File from, File to) throws IOException {
        if (!from.renameTo(to)) throw new IOException("rename " + from + " -> " + to);
    }
}
