package device.identity;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.device.DeviceInfoCallable;
import app.face.MultiLangManager;
import app.report3.MmFileUtils;
import app.sql.MkUtils;
import app.sql.SqlOperation;
import app.webview.BuildInfoProvider;
import adcallback.DeviceUtils2;
import log.LogConfig;

import com.momosec.raltalix.android.Native;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeviceInfo {

    public static final String fallbackValue = BuildInfoProvider.decode(new byte[]{});
    public static final String errorValue = BuildInfoProvider.decode(new byte[]{});
    public static final String placeholderValue;

    static {
        BuildInfoProvider.decode(new byte[]{});
        placeholderValue = BuildInfoProvider.decode(new byte[]{});
    }


    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), BuildInfoProvider.decode(new byte[]{}));
    }

    public static String fetchWithTimeout() {
        String operatorInfo = "";
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future<String> future = service.submit(new DeviceInfoCallable(2));
        try {
            operatorInfo = future.get(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException ignored) {
        } finally {
            future.cancel(true);
            service.shutdownNow();
        }

        return operatorInfo;
    }

    public static String getImei(Context context) {
        TelephonyManager tm;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                if (!DeviceUtils2.webErrorFlag) {
                    return null;
                }
                tm = (TelephonyManager) context.getSystemService(BuildInfoProvider.decode(new byte[]{}));
                return tm.getDeviceId();
            } catch (Exception e) {
                int level = LogConfig.level;
            }
        }
        return null;
    }


    public static String buildDeviceJson(Context context, String raltalix) {
        JSONObject jsonObject = new JSONObject();
        StringBuilder raltalixBuilder = new StringBuilder();
        String serialNo = "";
        Map<String, Object> buildInfo = new LinkedHashMap<>();
        try {
            JSONObject tempObject = new JSONObject();
            tempObject.put(BuildInfoProvider.decode(new byte[]{}), getExternalStoragePath());
            tempObject.put(BuildInfoProvider.decode(new byte[]{}), serialNo);
            tempObject.put(BuildInfoProvider.decode(new byte[]{}), DeviceUtils2.hasLocationPermissions(context));
            byte[] result = Native.doCommand(tempObject.toString().getBytes(), 103);
            String cmd = (result != null) ? new String(result) : BuildInfoProvider.decode(new byte[]{});
            raltalixBuilder.append(cmd);
            buildInfo.put(BuildInfoProvider.decode(new byte[]{}), getScreenSize());
            buildInfo.put(BuildInfoProvider.decode(new byte[]{}), getImei(context));
            buildInfo.put(BuildInfoProvider.decode(new byte[]{}), android.os.Build.MODEL);
            buildInfo.put(BuildInfoProvider.decode(new byte[]{}), getAndroidId(context));
            buildInfo.put(BuildInfoProvider.decode(new byte[]{}), raltalixBuilder.toString());
            buildInfo.put(BuildInfoProvider.decode(new byte[]{}), getRootFileInfo());

        } catch (Exception e2) {
            int level = LogConfig.level;
        }
        try {
            String pref = SqlOperation.getPreference(DeviceIdentity.prefFile, DeviceIdentity.secondaryKey);
            if (!MkUtils.isNullOrEmpty(pref)) {
                jsonObject.put(BuildInfoProvider.decode(new byte[]{}), pref);
            } else {
                jsonObject.put(BuildInfoProvider.decode(new byte[]{}), BuildInfoProvider.decode(new byte[]{}));
            }
            jsonObject.put(BuildInfoProvider.decode(new byte[]{}), buildInfo.toString().toLowerCase());
            jsonObject.put(BuildInfoProvider.decode(new byte[]{}), raltalix);
            String langKey = MultiLangManager.languageSource;
            jsonObject.put(BuildInfoProvider.decode(new byte[]{}), MkUtils.isNullOrEmpty(langKey) ? BuildInfoProvider.decode(new byte[]{}) : langKey);
            String operatorInfo = fetchWithTimeout();
            jsonObject.put(BuildInfoProvider.decode(new byte[]{}), operatorInfo);
            serialNo = getSerialNumber();
            jsonObject.put(BuildInfoProvider.decode(new byte[]{}), serialNo);
            String imei = getImei(context);
            if (MkUtils.isNullOrEmpty(imei)) {
                jsonObject.put(BuildInfoProvider.decode(new byte[]{}), fallbackValue);
            } else {
                jsonObject.put(BuildInfoProvider.decode(new byte[]{}), imei);
            }
            jsonObject.put(BuildInfoProvider.decode(new byte[]{}), getScreenSize());
            jsonObject.put(BuildInfoProvider.decode(new byte[]{}), getAndroidId(context));
            jsonObject.put(BuildInfoProvider.decode(new byte[]{}), raltalixBuilder.toString());
            jsonObject.put(BuildInfoProvider.decode(new byte[]{}), raltalix);
            if (MkUtils.isNullOrEmpty(DeviceIdentity.cachedId)) {
                jsonObject.put(BuildInfoProvider.decode(new byte[]{}), fallbackValue);
            } else {
                jsonObject.put(BuildInfoProvider.decode(new byte[]{}), DeviceIdentity.cachedId);
            }
            String rootInfo = getRootFileInfo();
            if (MkUtils.isNullOrEmpty(rootInfo)) {
                jsonObject.put(BuildInfoProvider.decode(new byte[]{}), fallbackValue);
            } else {
                jsonObject.put(BuildInfoProvider.decode(new byte[]{}), rootInfo);
            }
            jsonObject.put(BuildInfoProvider.decode(new byte[]{}), android.os.Build.MODEL);
            jsonObject.put(BuildInfoProvider.decode(new byte[]{}), getExternalStoragePath());
            jsonObject.put(BuildInfoProvider.decode(new byte[]{}), DeviceUtils2.hasLocationPermissions(context));
            int networkType = MmFileUtils.getNetworkType(context);
            if (networkType == 1) {
                jsonObject.put(BuildInfoProvider.decode(new byte[]{}), 1);
            } else {
                jsonObject.put(BuildInfoProvider.decode(new byte[]{}), 0);
            }

        } catch (JSONException e) {
            int level = LogConfig.level;
        }
        return jsonObject.toString();
    }

    public static String getExternalStoragePath() {
        String externalStoragePath = null;
        try {
            if (Environment.getExternalStorageState().equals(BuildInfoProvider.decode(new byte[]{}))) {
                externalStoragePath = Environment.getExternalStorageDirectory().toString();
            }
        } catch (Exception exception) {
            int level = LogConfig.level;
        }
        if (externalStoragePath == null) {
            externalStoragePath = BuildInfoProvider.decode(new byte[]{});
        }
        return externalStoragePath;
    }


    public static String getRootFileInfo() {
        StringBuilder builder = new StringBuilder();
        String first_path = BuildInfoProvider.decode(new byte[]{});

        String third_path = BuildInfoProvider.decode(new byte[]{});
        try {
            if (fileFirstLineMatches(first_path, BuildInfoProvider.decode(new byte[]{}))) {
                builder.append(readFirstLine(BuildInfoProvider.decode(new byte[]{})));
            } else if (fileFirstLineMatches(third_path, BuildInfoProvider.decode(new byte[]{}))) {
                builder.append(readFirstLine(BuildInfoProvider.decode(new byte[]{})));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    // Height, separator and width of the default display, read through reflection; -1 where unavailable.
    public static String getScreenSize() {
        StringBuilder cmd_builder = new StringBuilder();
        StringBuilder screen_size = new StringBuilder();
        WindowManager windowManager = (WindowManager) MediaUtils.getAppContext().getSystemService(BuildInfoProvider.decode(new byte[]{}));
        Display display = windowManager.getDefaultDisplay();
        int realHeight = -1;
        int defaultHeight = -1;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            Class<?> c = Class.forName(BuildInfoProvider.decode(new byte[]{}));
            Method method = c.getMethod(BuildInfoProvider.decode(new byte[]{}), DisplayMetrics.class);
            method.invoke(display, dm);
            realHeight = dm.heightPixels;
        } catch (Exception ignored) {
        }
        screen_size.append(realHeight <= 0 ? defaultHeight : realHeight);
        screen_size.append(BuildInfoProvider.decode(new byte[]{}));
        WindowManager windowManager2 = (WindowManager) MediaUtils.getAppContext().getSystemService(BuildInfoProvider.decode(new byte[]{}));
        Display display2 = windowManager2.getDefaultDisplay();
        int realWidth = -1;
        int defaultWidth = -1;
        try {
            DisplayMetrics dm2 = new DisplayMetrics();
            Class<?> c2 = Class.forName(BuildInfoProvider.decode(new byte[]{}));
            Method method2 = c2.getMethod(BuildInfoProvider.decode(new byte[]{}), DisplayMetrics.class);
            method2.invoke(display2, dm2);
            realWidth = dm2.widthPixels;
        } catch (Exception ignored2) {
        }
        screen_size.append(realWidth <= 0 ? defaultWidth : realWidth);
        return cmd_builder.append(screen_size).toString();
    }

    public static String getSerialNumber() {
        StringBuilder serialNum = new StringBuilder();
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                serialNum.append(android.os.Build.SERIAL);
            } else {
                Class c = Class.forName(BuildInfoProvider.decode(new byte[]{}));
                Method get = c.getMethod(BuildInfoProvider.decode(new byte[]{}), String.class);
                serialNum.append((String) get.invoke(c, BuildInfoProvider.decode(new byte[]{}))) ;
            }
        } catch (Exception e) {
            serialNum.append(errorValue);
        }
        return serialNum.toString();
    }

    public static boolean fileFirstLineMatches(String file_path, String expected_str) throws IOException {
        File file = new File(file_path);
        if (file.exists()) {
            try (BufferedReader read = new BufferedReader(new FileReader(file))) {
                return read.readLine().toLowerCase().contentEquals(expected_str);
            }
        }
        return false;
    }

    public static String readFirstLine(String file_path) throws IOException {
        File file = new File(file_path);
        if (file.exists()) {
            try (BufferedReader read = new BufferedReader(new FileReader(file))) {
                return read.readLine();
            }
        }
        return "";
    }
}
