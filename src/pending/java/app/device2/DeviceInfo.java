package app.device2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.net.LocalServerSocket;
import android.os.Build;
import android.os.storage.StorageManager;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Size;

import app.analytics2.SizeComparator;
import app.device.ContextHolder;
import logging.FileReader2;
import progress.ProgressListener;
import suppliers.CaseSupplier;
import app.util2.TaskUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public abstract class DeviceInfo {
    public static volatile LocalServerSocket serverSocket;
    public static final String logTag = TaskUtils.nativeDecode(new byte[]{});
    public static volatile String cachedId = null;
    public static final Object lock = new Object();
    public static final FileNameFilter cpuFileFilter = new FileNameFilter();
    public static boolean enabled = true;
    public static double ratio = 0.0;
    public static double rate = 0.0;
    public static final String[] primaryKeywords = {};
    public static final String[] secondaryKeywords = {};
    public static final Pattern separatorPattern = Pattern.compile(TaskUtils.nativeDecode(new byte[]{}));
    public static final String[] extraKeywords = {};

    public static JSONObject collectInfo(Context context, ProgressListener listener) {
        LinkedHashMap<String, Object> info = new LinkedHashMap<>();
        try {
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new CaseSupplier(29));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new InfoSupplier(1));
            if (ContextHolder.isInit())
                collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new ContextInfoSupplier(context, 9));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new InfoSupplier(10));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new InfoSupplier(15));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new ContextInfoSupplier(context, 15));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new ContextInfoSupplier(context, 16));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new ContextInfoSupplier(context, 17));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new InfoSupplier(17));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new ContextInfoSupplier(context, 18));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new InfoSupplier(3));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new InfoSupplier(8));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new InfoSupplier(16));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new InfoSupplier(18));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new MapSupplier(info, 0));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new InfoSupplier(19));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new InfoSupplier(20));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new ContextInfoSupplier(context, 19));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new ContextInfoSupplier(context, 20));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new InfoSupplier(0));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new ContextInfoSupplier(context, 0));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new ContextInfoSupplier(context, 1));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new ContextInfoSupplier(context, 2));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new ContextInfoSupplier(context, 3));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new ContextInfoSupplier(context, 4));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new ContextInfoSupplier(context, 5));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new InfoSupplier(2));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new ContextInfoSupplier(context, 6));
            if (ContextHolder.isInit())
                collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new ContextInfoSupplier(context, 7));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new ContextInfoSupplier(context, 8));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new InfoSupplier(4));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new InfoSupplier(5));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new ContextInfoSupplier(context, 10));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new InfoSupplier(6));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new InfoSupplier(7));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new ContextInfoSupplier(context, 11));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new ContextInfoSupplier(context, 12));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new ContextInfoSupplier(context, 13));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new ContextInfoSupplier(context, 14));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new InfoSupplier(9));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new InfoSupplier(11));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new InfoSupplier(12));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new InfoSupplier(13));
            collectField(listener, TaskUtils.nativeDecode(new byte[]{}), info, TaskUtils.nativeDecode(new byte[]{}), new InfoSupplier(14));
        } catch (Throwable t) {
            FileReader2.log(logTag, TaskUtils.nativeDecode(new byte[]{}) + t);
        }
        return JsonFileUtils.toJsonObject(info);
    }

    public static void collectField(ProgressListener listener, String text1, LinkedHashMap<String, Object> info, String text2, ValueSupplier supplier) {
        if (listener != null) listener.onStart(text1);
        try {
            Object value = supplier.get();
            if (value != null) info.put(text2, value);
            if (listener != null) listener.onFinish(text1, true);
        } catch (Throwable t) {
            Log.e(logTag, TaskUtils.nativeDecode(new byte[]{}) + text2 + TaskUtils.nativeDecode(new byte[]{}) + t);
            if (listener != null) listener.onFinish(text1, false);
        }
    }

    public static String getDeviceType(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) return TaskUtils.nativeDecode(new byte[]{});
        if (pm.hasSystemFeature(TaskUtils.nativeDecode(new byte[]{}))) return TaskUtils.nativeDecode(new byte[]{});
        if (pm.hasSystemFeature(TaskUtils.nativeDecode(new byte[]{}))) return TaskUtils.nativeDecode(new byte[]{});
        return TaskUtils.nativeDecode(new byte[]{});
    }

    public static String getAppName(Context context) {
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            CharSequence applicationLabel = "";
            if (applicationInfo != null) {
                applicationLabel = packageManager.getApplicationLabel(applicationInfo);
            }
            appName = (String) applicationLabel;
        } catch (Exception e) {
            Log.e(logTag, TaskUtils.nativeDecode(new byte[]{}), e);
        }
        return appName;
    }

    // Area of the largest output size for format 256, in units of 10,000 pixels; 0 on failure.
    public static int getMaxOutputResolution(CameraCharacteristics characteristics) {
        try {
            StreamConfigurationMap configMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (configMap != null) {
                Size[] outputSizes = configMap.getOutputSizes(256);
                if (outputSizes != null && outputSizes.length > 0) {
                    Size size = Collections.max(Arrays.asList(outputSizes), new SizeComparator(4));
                    return size.getWidth() * size.getHeight() / 10000;
                }
            }
        } catch (AssertionError e) {
            Log.e(logTag, TaskUtils.nativeDecode(new byte[]{}), e);
        } catch (Exception e) {
            Log.e(logTag, TaskUtils.nativeDecode(new byte[]{}), e);
        }
        return 0;
    }

    public static ArrayList<String> getMountedPaths(Context context) {
        final String storageManager = TaskUtils.nativeDecode(new byte[]{});
        StorageManager sm = (StorageManager) context.getSystemService(storageManager);
        ArrayList<String> resultList = new ArrayList<>();
        try {
            // Volume paths and their states are read by reflection
            Method getVolumePathsMethod = sm.getClass().getMethod(TaskUtils.nativeDecode(new byte[]{}));
            Method getVolumeStateMethod = sm.getClass().getMethod(TaskUtils.nativeDecode(new byte[]{}), String.class);
            String[] paths = (String[]) getVolumePathsMethod.invoke(sm);
            if (paths != null) {
                for (String path : paths) {
                    String state = (String) getVolumeStateMethod.invoke(sm, path);
                    if (TaskUtils.nativeDecode(new byte[]{}).equals(state)) {
                        resultList.add(path);
                    }
                }
            }
        } catch (NoSuchMethodException e) {
            Log.e(logTag, TaskUtils.nativeDecode(new byte[]{}), e);
        } catch (IllegalAccessException e) {
            Log.e(logTag, TaskUtils.nativeDecode(new byte[]{}), e);
        } catch (InvocationTargetException e) {
            Log.e(logTag, TaskUtils.nativeDecode(new byte[]{}), e);
        }
        return resultList;
    }

    // Reads a range of indices (or a single index) from the first line and returns how many there are, -1 on failure.
    public static int readRangeCount(String fileName) {
        try (BufferedReader reader = new BufferedReader(new FileReader(fileName))) {
            String line = reader.readLine();
            if (line != null && !line.isEmpty()) {
                String[] parts = line.split(TaskUtils.nativeDecode(new byte[]{}));
                return parts.length == 2 ?
                        Integer.parseInt(parts[1]) - Integer.parseInt(parts[0]) + 1
                        : parts.length == 1 ? Integer.parseInt(parts[0]) + 1 : -1;
            }
        } catch (IOException | NumberFormatException e) {
            Log.e(logTag, TaskUtils.nativeDecode(new byte[]{}) + e);
        }
        return -1;
    }

    // Tries two range files, then counts the directory entries accepted by the filter.
    public static int getCoreCount() {
        try {
            int num = readRangeCount(TaskUtils.nativeDecode(new byte[]{}));
            if (num == -1) num = readRangeCount(TaskUtils.nativeDecode(new byte[]{}));
            if (num == -1) {
                File dir = new File(TaskUtils.nativeDecode(new byte[]{}));
                File[] files = dir.listFiles(cpuFileFilter);

                if (files != null) num = files.length;
            }
            return num;
        } catch (SecurityException | NullPointerException e) {
            return -1;
        }
    }

    public static String getTelephonyProperty(Context context, int slotIndex, String method) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(TaskUtils.nativeDecode(new byte[]{}));
        String result = null;
        try {
            Class<?>[] parameterTypes = new Class<?>[]{int.class};
            Method getMethod = TelephonyManager.class.getMethod(method, parameterTypes);
            Object obj = getMethod.invoke(tm, slotIndex); // 传递 slotId
            if (obj != null) {
                result = obj.toString();
            }
        } catch (Exception e) {
            String errorMsg = TaskUtils.nativeDecode(new byte[]{});
            Log.e(logTag, errorMsg, e);
        }
        return result != null ? result : "";
    }

    // Get keyword data from a file. Returns 1 on success, 0 on a security error, -1 if the file can't be read.
    public static int scanFileForKeywords(String filePath, String[] keywordList, HashMap<String, HashMap<String, String>> data) {
        HashMap<String, String> foundKeywords = new HashMap<>();
        BufferedReader reader;
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                if (!JsonFileUtils.isReadableFile(filePath)) return -1;
                reader = new BufferedReader(new InputStreamReader(
                        Files.newInputStream(Paths.get(filePath))));
            } catch (Exception e) {
                Log.e(logTag, TaskUtils.nativeDecode(new byte[]{}), e);
                return -1;
            }
        } else {
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)));
            } catch (FileNotFoundException e) {
                Log.e(logTag, TaskUtils.nativeDecode(new byte[]{}), e);
                return -1;
            }
        }
        try (reader) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.toLowerCase(Locale.ENGLISH); // speed up.
                for (String keyword : keywordList) {
                    if (line.contains(keyword.toLowerCase(Locale.ENGLISH))) {
                        foundKeywords.put(keyword, line);
                    }
                }
            }
            data.put(filePath, foundKeywords);
        } catch (SecurityException e) {
            return 0;
        } catch (IOException e) {
            Log.e(logTag, TaskUtils.nativeDecode(new byte[]{}) + filePath, e);
            return -1;
        }
        return 1;
    }

    public static void scanDirectory(String dirPath, String[] keywords, HashMap<String, HashMap<String, String>> data) {
        HashMap<String, String> foundKeywords = new HashMap<>();
        File file = new File(dirPath);
        if (!file.exists() || !file.isDirectory()) return;
        File[] files = file.listFiles();
        if (files == null) return;
        for (File oneFile: files){
            if (oneFile == null) continue;
            String absPath = oneFile.getAbsolutePath().toUpperCase(Locale.ENGLISH);
            for (String keyword : keywords) {
                if (absPath.contains(keyword.toUpperCase(Locale.ENGLISH))) {
                    foundKeywords.put(keyword, absPath);
                }
            }
        }
        data.put(dirPath, foundKeywords);
    }

    // Fills the holder matching the cell's radio type; devices without a phone radio are skipped.
    public static synchronized void fillCellInfo(TelephonyManager manager, CellInfo info, CellData gsmData, CdmaCellData cdmaData, CellData lteData, CellData wcdmaData) {
        if (manager.getPhoneType() == 0) {
            return;
        }
        if (info instanceof CellInfoGsm) {
            CellIdentityGsm cellIdentity = ((CellInfoGsm) info).getCellIdentity();
            gsmData.mcc = cellIdentity.getMcc();
            int mnc = gsmData.mnc = cellIdentity.getMnc();
            if (gsmData.mcc != Integer.MAX_VALUE && mnc != Integer.MAX_VALUE) {
                CellSignalStrengthGsm cellSignalStrength = ((CellInfoGsm) info).getCellSignalStrength();
                gsmData.areaCode = cellIdentity.getLac();
                gsmData.cellId = cellIdentity.getCid();
                gsmData.frequencyOrCode = cellIdentity.getArfcn();
                gsmData.codeOrSignal = cellIdentity.getBsic();
                gsmData.signalOrCode = cellSignalStrength.getDbm();
            }
        } else if (info instanceof CellInfoCdma) {
            CellIdentityCdma cellIdentity = ((CellInfoCdma) info).getCellIdentity();
            CellSignalStrengthCdma cellSignalStrength = ((CellInfoCdma) info).getCellSignalStrength();
            cdmaData.networkId = cellIdentity.getNetworkId();
            cdmaData.systemId = cellIdentity.getSystemId();
            cdmaData.latitude = cellIdentity.getLatitude();
            cdmaData.longitude = cellIdentity.getLongitude();
            cdmaData.basestationId = cellIdentity.getBasestationId();
            cdmaData.dbm = cellSignalStrength.getCdmaDbm();
        } else if (info instanceof CellInfoLte) {
            if (!info.isRegistered()) {
                return;
            }
            CellIdentityLte cellIdentity = ((CellInfoLte) info).getCellIdentity();
            lteData.mnc = cellIdentity.getMnc();
            int mcc = lteData.mcc = cellIdentity.getMcc();
            if (lteData.mnc != Integer.MAX_VALUE && mcc != Integer.MAX_VALUE) {
                CellSignalStrengthLte cellSignalStrength = ((CellInfoLte) info).getCellSignalStrength();
                lteData.areaCode = cellIdentity.getTac();
                lteData.cellId = cellIdentity.getCi();
                lteData.signalOrCode = cellIdentity.getPci();
                lteData.frequencyOrCode = cellIdentity.getEarfcn();
                lteData.codeOrSignal = cellSignalStrength.getDbm();
            }
        } else if (info instanceof CellInfoWcdma) {
            CellIdentityWcdma cellIdentity = ((CellInfoWcdma) info).getCellIdentity();
            CellSignalStrengthWcdma cellSignalStrength = ((CellInfoWcdma) info).getCellSignalStrength();
            wcdmaData.mnc = cellIdentity.getMnc();
            int mcc = wcdmaData.mcc = cellIdentity.getMcc();
            if (wcdmaData.mnc != Integer.MAX_VALUE && mcc != Integer.MAX_VALUE) {
                wcdmaData.signalOrCode = cellIdentity.getUarfcn();
                wcdmaData.frequencyOrCode = cellIdentity.getPsc();
                wcdmaData.cellId = cellIdentity.getCid();
                wcdmaData.areaCode = cellIdentity.getLac();
                wcdmaData.codeOrSignal = cellSignalStrength.getDbm();
            }
        }
    }
}
