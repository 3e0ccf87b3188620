/*
 * Fills an event record's JSON data with device, app and runtime facts. A type-0 collector
 * snapshots build and package details into a DeviceInfo when constructed. On collect it adds those
 * together with memory, storage, battery, root, foreground, orientation, network and identity
 * fields. Any other type treats data as a list of collectors and runs each one on the same record
 * in order. Costly lookups are cached in static fields of PageInfoUtil, SystemInfo and
 * NetworkMonitor, so the first collect in a process does the reading and later ones reuse it, and
 * each put is wrapped on its own so one failing field leaves the rest intact.
 */
package app.tasks;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ok.ApmGlobals;
import ok.EventRecord;

import app.info.NetworkMonitor;
import app.info.PageInfoUtil;

import app.util3.ApkMetaReader;

import lifecycle.ActivityTracker;

import receiver.ConnectivityReceiver;

import streams.StreamUtils;

import sysinfo.SystemInfo;

public final class AppInfoCollector {
    /**
     * Type 1 leaves this null in the constructor; collect reads it as a DeviceInfo for type 0 and
     * as a LinkedList of collectors for every other type.
     */
    public Object data;
    public final int type;

    public AppInfoCollector(int type) {
        this.type = type;
        switch (type) {
            case 1:
                return;
            default:
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.sdkVersion = Build.VERSION.SDK_INT;
                deviceInfo.release = Build.VERSION.RELEASE;
                deviceInfo.packageName = ApmGlobals.instance.getContext().getPackageName();
                deviceInfo.manufacturer = Build.MANUFACTURER;
                deviceInfo.model = Build.MODEL;
                int rootState = PageInfoUtil.rootState;
                String[] strArr = Build.SUPPORTED_ABIS;
                // The first supported ABI is used, or the legacy CPU_ABI when SUPPORTED_ABIS is
                // null or empty.
                deviceInfo.abi = strArr != null && strArr.length > 0 ? strArr[0] : Build.CPU_ABI;
                this.data = deviceInfo;
                return;
        }
    }

    /**
     * Returns the same record it was given after adding fields to its data; type 0 writes the
     * fields itself and other types delegate.
     */
    public final EventRecord collect(EventRecord eventRecord) {
        switch (this.type) {
            case 0: {
                ApmGlobals apmGlobals = ApmGlobals.instance;
                Context context = apmGlobals.getContext();
                int rootState = PageInfoUtil.rootState;
                long totalMemory;
                // Locking on PageInfoUtil.class lets only one thread parse /proc/meminfo. The
                // value -1 marks the total as not yet read. Whatever total results is cached and
                // never re-read, including 0 when the text is empty or unparsable.
                synchronized (PageInfoUtil.class) {
                    System.currentTimeMillis();
                    if (PageInfoUtil.totalMemory == -1L) {
                        String memInfo = PageInfoUtil.readTotalMemory(new File("/proc/meminfo"));
                        long total = 0L;
                        if (!TextUtils.isEmpty(memInfo)) {
                            String upper = memInfo.toUpperCase(Locale.US);
                            try {
                                if (upper.endsWith("")) {
                                    // The leading number is scaled by 2^10, 2^20 or 2^30 depending
                                    // on which branch matches; for example, 3 in the first branch
                                    // gives 3072. A NumberFormatException leaves total at 0.
                                    total = 1024 * Long.parseLong(upper.split("")[0].trim());
                                } else if (upper.endsWith("")) {
                                    total = 1048576 * Long.parseLong(upper.split("")[0].trim());
                                } else if (upper.endsWith("")) {
                                    total = 1073741824 * Long.parseLong(upper.split("")[0].trim());
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        PageInfoUtil.totalMemory = total;
                    }
                    totalMemory = PageInfoUtil.totalMemory;
                }
                long availMem;
                try {
                    System.currentTimeMillis();
                    // Available memory comes from ActivityManager; any failure sets it to -1
                    // instead of aborting the collect.
                    ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    System.currentTimeMillis();
                    availMem = memoryInfo.availMem;
                } catch (Throwable e) {
                    e.printStackTrace();
                    availMem = -1L;
                }
                // This is the share of total memory not currently available, as a whole percent
                // truncated toward zero. With a total of 4,000,000,000 and 1,000,000,000
                // available, the result is 75.
                int ramLeft = (int) ((totalMemory - availMem) * 100.0F / totalMemory);
                String appVersion = PageInfoUtil.getAppLabel();
                try {
                    eventRecord.data.put("appVersion", appVersion);
                } catch (JSONException e) {
                }
                // The value -1 marks the version code as not yet read; the first collect fetches
                // it from ApmGlobals and later ones reuse it.
                if (PageInfoUtil.versionCode == -1L) {
                    PageInfoUtil.versionCode = ApmGlobals.instance.getAppVersionCode();
                }
                long versionCode = PageInfoUtil.versionCode;
                try {
                    eventRecord.data.put("appVersionCode", "" + versionCode);
                } catch (JSONException e) {
                }
                String deviceId = PageInfoUtil.getRaltalix(context);
                try {
                    eventRecord.data.put("deviceId", deviceId);
                } catch (JSONException e) {
                }
                String userId = ApmGlobals.instance.getUserId();
                try {
                    eventRecord.data.put("userId", userId);
                } catch (JSONException e) {
                }
                String channel = ApmGlobals.instance.getChannel();
                try {
                    eventRecord.data.put("channel", channel);
                } catch (JSONException e) {
                }
                // These build values come from the DeviceInfo snapshot taken in the constructor,
                // not from a fresh read.
                int sdkVersion = ((DeviceInfo) this.data).sdkVersion;
                try {
                    eventRecord.data.put("", sdkVersion);
                } catch (JSONException e) {
                }
                String release = ((DeviceInfo) this.data).release;
                try {
                    eventRecord.data.put("", release);
                } catch (JSONException e) {
                }
                int currentRootState = PageInfoUtil.rootState;
                int sdcardLeft = -1;
                int isRoot;
                // A rootState of -1 means unknown; 1 and 0 are cached results from an earlier
                // check.
                if (currentRootState != -1) {
                    isRoot = currentRootState == 1 ? 1 : 0;
                } else {
                    // Root is detected once by looking for the su binary
                    try {
                        // The device counts as rooted when su exists in either system path. If the
                        // check throws, rootState stays -1, isRoot becomes 0 and the next collect
                        // tries again.
                        if (!new File("/system/bin/su").exists() && !new File("/system/xbin/su").exists()) {
                            PageInfoUtil.rootState = 0;
                        } else {
                            PageInfoUtil.rootState = 1;
                        }
                    } catch (Exception e) {
                    }
                    isRoot = PageInfoUtil.rootState == 1 ? 1 : 0;
                }
                try {
                    eventRecord.data.put("isRoot", isRoot);
                } catch (JSONException e) {
                }
                // The record is marked foreground whenever ActivityTracker's startedCount is above
                // zero.
                int isForeground = ActivityTracker.instance.startedCount > 0 ? 1 : 0;
                try {
                    eventRecord.data.put("isForeground", isForeground);
                } catch (JSONException e) {
                }
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    eventRecord.data.put("logTimeMillis", currentTimeMillis);
                } catch (JSONException e) {
                }
                long startTimeMillis = apmGlobals.getCreateTime();
                try {
                    eventRecord.data.put("startTimeMillis", startTimeMillis);
                } catch (JSONException e) {
                }
                String packageName = ((DeviceInfo) this.data).packageName;
                try {
                    eventRecord.data.put("packageName", packageName);
                } catch (JSONException e) {
                }
                // The filter field is also given the package name.
                String filter = ((DeviceInfo) this.data).packageName;
                try {
                    eventRecord.data.put("filter", filter);
                } catch (JSONException e) {
                }
                String manufacturer = ((DeviceInfo) this.data).manufacturer;
                try {
                    eventRecord.data.put("manufacturer", manufacturer);
                } catch (JSONException e) {
                }
                String model = ((DeviceInfo) this.data).model;
                try {
                    eventRecord.data.put("model", model);
                } catch (JSONException e) {
                }
                String abi = ((DeviceInfo) this.data).abi;
                try {
                    eventRecord.data.put("architecture", abi);
                } catch (JSONException e) {
                }
                try {
                    eventRecord.data.put("ramLeft", ramLeft);
                } catch (JSONException e) {
                }
                // The mapping MD5 is looked up once and cached in PageInfoUtil.mappingMd5. It is
                // first read from the mappingMD5 key of the rifle_config.json asset, where a
                // missing asset or bad JSON yields an empty string.
                Map map = null;
                if (PageInfoUtil.mappingMd5 == null) {
                    AssetManager assets = ApmGlobals.instance.getContext().getAssets();
                    String mappingMd5;
                    try {
                        InputStream stream = assets.open("rifle_config.json");
                        BufferedInputStream input = null;
                        ByteArrayOutputStream output = null;
                        try {
                            input = new BufferedInputStream(stream);
                            output = new ByteArrayOutputStream();
                            // Copies the whole asset through a 4096-byte buffer, then decodes it
                            // as one JSON object using the platform default charset.
                            byte[] buffer = new byte[4096];
                            while (true) {
                                int read = input.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                output.write(buffer, 0, read);
                            }
                            mappingMd5 = new JSONObject(new String(output.toByteArray())).optString("mappingMD5");
                        } catch (JSONException e) {
                            mappingMd5 = "";
                        } finally {
                            // Both streams are closed whether parsing succeeds or throws.
                            StreamUtils.closeAll(input, output);
                        }
                    } catch (IOException e) {
                        mappingMd5 = "";
                    }
                    PageInfoUtil.mappingMd5 = mappingMd5;
                }
                // When this fallback also stores an empty string, later collects skip the asset
                // because the cache is non-null, but they repeat this APK read.
                if (TextUtils.isEmpty(PageInfoUtil.mappingMd5)) {
                    // Fall back to the metadata stored in the installed APK
                    Context appContext = ApmGlobals.instance.getContext();
                    String sourceDir;
                    try {
                        ApplicationInfo applicationInfo = appContext.getApplicationInfo();
                        if (applicationInfo != null) {
                            sourceDir = applicationInfo.sourceDir;
                        } else {
                            sourceDir = null;
                        }
                    } catch (Throwable e) {
                        sourceDir = null;
                    }
                    if (!TextUtils.isEmpty(sourceDir)) {
                        map = ApkMetaReader.readMeta(new File(sourceDir));
                    }
                    // A null map, as when sourceDir is empty, stores an empty string.
                    PageInfoUtil.mappingMd5 = map != null ? (String) map.get("mappingMD5") : "";
                }
                String mappingMd5Value = PageInfoUtil.mappingMd5;
                try {
                    eventRecord.data.put("mappingMD5", mappingMd5Value);
                } catch (JSONException e) {
                }
                // Configuration.ORIENTATION_PORTRAIT is 1, so portrait maps to 2 and every other
                // orientation, landscape included, maps to 1.
                int orientation = context.getResources().getConfiguration().orientation != 1 ? 1 : 2;
                try {
                    eventRecord.data.put("deviceOrientation", orientation);
                } catch (JSONException e) {
                }
                int diskLeft;
                try {
                    File dataDirectory = Environment.getDataDirectory();
                    StatFs statFs = new StatFs(dataDirectory.getPath());
                    // This is the percent of data-partition blocks still available, truncated; for
                    // example, 250 free of 1000 gives 25. Any failure gives -1.
                    diskLeft = (int) (statFs.getAvailableBlocksLong() * 100.0F / statFs.getBlockCountLong());
                } catch (Throwable e) {
                    diskLeft = -1;
                }
                try {
                    eventRecord.data.put("diskLeft", diskLeft);
                } catch (JSONException e) {
                }
                try {
                    File externalStorageDirectory = Environment.getExternalStorageDirectory();
                    StatFs statFs = new StatFs(externalStorageDirectory.getPath());
                    // The same calculation is applied to external storage; on failure sdcardLeft
                    // keeps its initial -1.
                    sdcardLeft = (int) (statFs.getAvailableBlocksLong() * 100.0F / statFs.getBlockCountLong());
                } catch (Throwable e) {
                }
                try {
                    eventRecord.data.put("sdcardLeft", sdcardLeft);
                } catch (JSONException e) {
                }
                JSONObject userAttributes;
                // Extras are copied by serialising and reparsing them under the ApmGlobals lock,
                // so the record holds its own object; a parse failure stores an empty object
                // instead.
                synchronized (apmGlobals) {
                    try {
                        userAttributes = new JSONObject(apmGlobals.getExtras().toString());
                    } catch (JSONException e) {
                        userAttributes = new JSONObject();
                    }
                }
                try {
                    eventRecord.data.put("userAttributes", userAttributes);
                } catch (JSONException e) {
                }
                // Property 4 is BatteryManager.BATTERY_PROPERTY_CAPACITY, the remaining charge as
                // a percent. Unlike most steps here, an exception from this call propagates out of
                // collect.
                int battery = ((BatteryManager) ApmGlobals.instance.getContext().getSystemService("batterymanager"))
                        .getIntProperty(4);
                try {
                    eventRecord.data.put("battery", battery);
                } catch (JSONException e) {
                }
                String systemValue;
                try {
                    // SystemInfo is loaded on first use and its cached value is reused afterwards;
                    // anything thrown yields "other".
                    if (SystemInfo.cachedValue == null) {
                        SystemInfo.load();
                    }
                    systemValue = SystemInfo.cachedValue;
                } catch (Throwable e) {
                    systemValue = "other";
                }
                try {
                    eventRecord.data.put("", systemValue);
                } catch (JSONException e) {
                }
                // getAndSet means only the first collect in the process registers the connectivity
                // receiver and reads the network type at that moment. Later collects report
                // whatever NetworkMonitor.networkType holds when they run.
                if (!NetworkMonitor.receiverRegistered.getAndSet(true)) {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    NetworkMonitor.networkType = NetworkMonitor.getNetworkType(context);
                    ApmGlobals.instance.getContext().registerReceiver(new ConnectivityReceiver(3), intentFilter);
                }
                String networkType = NetworkMonitor.networkType;
                try {
                    eventRecord.data.put("network", networkType);
                } catch (JSONException e) {
                }
                return eventRecord;
            }
            default: {
                // Each child collector writes into the same record in list order, so a later child
                // can overwrite a key set by an earlier one.
                List collectors = (LinkedList) this.data;
                if (!collectors.isEmpty()) {
                    for (AppInfoCollector appInfoCollector : (List<AppInfoCollector>) collectors) {
                        appInfoCollector.collect(eventRecord);
                    }
                }
                return eventRecord;
            }
        }
    }
}
