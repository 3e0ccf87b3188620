package app.common2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.ZipFile;

/** Cached device strings and the small file helpers the MK web code uses. */
public final class DeviceInfo {
    public static String deviceModel = "";
    public static String os = "";

    /** The device's ANDROID_ID; empty before the application is set. */
    public static String getDeviceId() {
        android.app.Application application = app.core4.AppHelper.application;
        if (application == null) return "";
        String id = android.provider.Settings.Secure.getString(application.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Deletes everything inside dir (sub-folders too), keeping dir itself. */
    public static void clearDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) clearDirectory(f);
            f.delete();
        }
    }

    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try { c.close(); } catch (IOException ignored) { }
    }

    public static void closeAll(ZipFile zip, Closeable other) {
        closeQuietly(zip);
        closeQuietly(other);
    }

    public static byte[] readFileBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** The file's text, or null when the file does not exist. */
    public static String readFile(File file) throws IOException {
        return file.exists() ? readFileAsString(file) : null;
    }

    public static String readFileAsString(File file) throws IOException {
        return new String(readFileBytes(file), StandardCharsets.UTF_8);
    }

    /** Lower-case hex MD5 of the file, or null when it cannot be read. */
    public static String getFileMd5(File file) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(readFileBytes(file));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Dark or light status-bar icons on systems with their own switch (MIUI's window extra flag);
     * elsewhere the standard light-status-bar flag already did it and nothing changes.
     */
    public static void setStatusBarDarkIcon(android.app.Activity activity, boolean dark) {
        if (!"xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            return;
        }
        try {
            android.view.Window window = activity.getWindow();
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(params);
            window.getClass().getMethod("setExtraFlags", int.class, int.class).invoke(window, dark ? flag : 0, flag);
        } catch (Exception ignored) {
        }
    }
}
