/*
 * Groups static helpers for finding native libraries inside the app's base and split APKs, for
 * packing a log directory into a compressed archive and uploading it, and for mapping integer
 * codes to LogType, alongside three interface callbacks. getApkPaths feeds both library lookups,
 * which open each APK as a ZipFile. packAndUploadLogs runs a FileCollector through an APM
 * strategy, zips the collected directory, gzips that zip, deletes oversize results and posts the
 * rest as a multipart upload. readIdFromBinder makes two binder transactions in a fixed order,
 * createLoader compares remote and local versions, and get hands out a single-thread executor
 * wrapper.
 */
package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import app.analytics2.ExecutorWrapper;
import app.analytics2.FileCollector;
import ok.ApmGlobals;
import ok.ApmStrategyFactory;
import binder2.BinderHolder;
import binder2.ServiceDescriptors;
import binder2.ServiceInterface;
import cashier.request.CashierRequest;
import app.channel3.LibraryEntry;
import app.common3.LiveManager;
import errors.ConfigurationException;
import externalapp.BinderIdResolver;
import app.raltalix.EnhanceUtils;
import app.inject.scoped.ProviderSource;
import loader.LoaderResult;
import medialive.LogType;
import app.push.core.CallbackTask;
import app.session.StringDecoder;
import app.util3.AppUtils;
import app.util3.LoaderFactory;
import app.util3.VersionSource;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

// The prefs role (prefs, prefsEditor, instance, getInstance, saveString) is built from src/main/java; the other roles wait here.
public final class RadarHelper implements LoaderFactory, BinderIdResolver, ProviderSource {
    /**
     * Swallows any IOException from close and ignores a null argument, so callers can pass streams
     * that were never opened.
     */
    public static void closeQuietly(Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                }
            }
    }
    /**
     * Returns the first entry found at lib/<abi>/<libName>, checking APKs in getApkPaths order and
     * ABIs in array order, or null if nothing matches. Opening each APK is tried up to five times,
     * and an APK that never opens is skipped. On a hit the ZipFile stays open and is handed to the
     * returned LibraryEntry, so the caller owns closing it; on a miss it is closed before the next
     * APK is tried.
     */
    public static LibraryEntry findLibraryEntry(Context context, String[] abis,
    String libName, LiveManager logger) {
            for (String apkPath : getApkPaths(context)) {
                ZipFile zip = null;
                for (int retry = 0; retry < 5; retry++) {
                    try {
                        zip = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
                        break;
                    } catch (IOException e) {
                    }
                }
                if (zip == null) continue;
                for (int attempt = 0; attempt < 5; attempt++) {
                    for (String abi : abis) {
                        // The entry name is built with File.separatorChar, so with abi "arm64-v8a"
                        // and libName "libfoo.so" the lookup is lib/arm64-v8a/libfoo.so on a
                        // device whose separator is '/'.
                        String entryPath = "lib" + File.separatorChar +
                                abi + File.separatorChar + libName;
                        logger.log("Looking for %s in APK %s...", new Object[]{entryPath, apkPath});
                        ZipEntry entry = zip.getEntry(entryPath);
                        if (entry != null) {
                            LibraryEntry result = new LibraryEntry(5);
                            result.file = zip;
                            result.entry = entry;
                            return result;
                        }
                    }
                }
                try {
                    zip.close();
                } catch (IOException e) {
                }
            }
            return null;
    }
    /**
     * Collects capture group 1 of every entry name that matches the pattern across all APKs. A
     * HashSet merges duplicates found in several APKs, so the returned array has no repeats and no
     * defined order. APKs that fail to open are skipped.
     */
    public static String[] listLibraryNames(Context context, String libName) {
        String regex = "lib" + File.separatorChar + "" + File.separatorChar +
                "]*)" + File.separatorChar + libName;
        Pattern pattern = Pattern.compile(regex);
        HashSet<String> names = new HashSet<String>();
        for (String apkPath : getApkPaths(context)) {
            ZipFile zip;
            try {
                zip = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
            } catch (IOException e) {
                continue;
            }
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                Matcher matcher = pattern.matcher(entry.getName());
                if (matcher.matches()) {
                    names.add(matcher.group(1));
                }
            }
        }
        return names.toArray(new String[names.size()]);
    }

    /**
     * Linear search over LogType.values() by the value field; an unknown code yields null rather
     * than an exception, so callers must check the result.
     */
    public static LogType fromValue(int value) {
        for (LogType type : LogType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
    /**
     * Puts the base APK first, then the split APKs in the order ApplicationInfo reports them. With
     * no splits the array has one element; with two splits it has length 3, with sourceDir at
     * index 0.
     */
    public static String[] getApkPaths(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String[] splitDirs = appInfo.splitSourceDirs;
        if (splitDirs == null || splitDirs.length == 0) {
            return new String[]{appInfo.sourceDir};
        }
        String[] result = new String[1 + splitDirs.length];
        result[0] = appInfo.sourceDir;
        System.arraycopy(splitDirs, 0, result, 1, splitDirs.length);
        return result;
    }
    /**
     * Proceeds only if the strategy reports that the FileCollector ran and the collector placed a
     * directory in fileHolder[0]; the one-element array is how the collector hands its result
     * back. The steps run in order: zip, gzip, delete the zip, delete the collected directory,
     * enforce the size cap, then upload. Each failure returns without an error to the caller.
     */
    public static void packAndUploadLogs(File logDir, CallbackTask latch) {
        boolean success = false;
        File[] fileHolder = new File[1];
        long startTime = System.currentTimeMillis();
    if (ApmStrategyFactory.defaultValue.execute(new FileCollector(logDir, fileHolder, latch))) {
        if (fileHolder[0] == null) {
            return;
        }
        // The archive is written in logDir's parent directory. A stale archive left from an
        // earlier run is deleted first so the new one starts empty.
        File zipFile = new File(logDir.getParentFile(), "radar_log.zip");
        if (zipFile.exists()) {
            zipFile.delete();
            zipFile.getAbsolutePath();
        }
        File sourceDir = fileHolder[0];
        String zipPath = zipFile.getAbsolutePath();

        // Zip the collected files; on an I/O failure the partial archive is dropped
        boolean zipped = false;
        ZipOutputStream zos = null;
        try {
            ArrayList<String> fileList = new ArrayList<String>();
            EnhanceUtils.collectFilePaths(sourceDir, fileList);
            zos = new ZipOutputStream(new FileOutputStream(zipPath));
            for (String filePath : fileList) {
                // Entry names are relative to sourceDir, and the +1 strips the separator, so
                // /a/logs/x/y.txt under /a/logs becomes x/y.txt. This requires collectFilePaths to
                // return absolute paths beneath sourceDir.
                String relPath = filePath.substring(sourceDir.getAbsolutePath().length() + 1);
                zos.putNextEntry(new ZipEntry(relPath));
                FileInputStream fis = new FileInputStream(filePath);
                byte[] buf = new byte[4096];
                int count;
                while ((count = fis.read(buf)) > 0) {
                    zos.write(buf, 0, count);
                }
                zos.closeEntry();
                fis.close();
            }
            zipped = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            EnhanceUtils.closeAndLog(zos);
        }
        if (!zipped) {
            String dirPath = fileHolder[0].getAbsolutePath();
            String zipPath2 = zipFile.getAbsolutePath();
            boolean deleted = zipFile.delete();
            return;
        }
        File gzFile = new File(zipFile.getParentFile(), zipFile.getName() + "");
        try {
            InputStream fis = new java.io.BufferedInputStream(new FileInputStream(zipFile));
            OutputStream fos = new GZIPOutputStream(new FileOutputStream(gzFile));
            try {
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, bytesRead);
                }
                fos.flush();
            } catch (IOException ex) {
                throw ex;
            } finally {
                EnhanceUtils.closeAndLog(fis, fos);
            }
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        long origSize = zipFile.length();
        String origPath = zipFile.getAbsolutePath();
        long compressedSize = gzFile.length();
        String compressedPath = gzFile.getAbsolutePath();
        // The intermediate zip is deleted whether or not gzipping worked, so only the gzipped file
        // can remain after this point.
        zipFile.delete();
        if (!success) {
            return;
        }
        // The collected source files are removed only after compression succeeded, so a failure
        // leaves them on disk.
        EnhanceUtils.deleteRecursively(fileHolder[0]);
        // 52428800 bytes is 50 × 1024 × 1024, a 50 MiB cap; a larger archive is deleted without
        // being uploaded.
        long maxSize = 52428800L;
        if (gzFile.length() > maxSize) {
            String gzPath = gzFile.getAbsolutePath();
            gzFile.delete();
            return;
        }
        String gzPath = gzFile.getAbsolutePath();
        long gzSize = gzFile.length();
        long uploadStart = System.currentTimeMillis();
        String absPath = gzFile.getAbsolutePath();
        boolean uploadSuccess = false;
        String url = CashierRequest.uploadPerformanceUrl;
        HashMap params = CashierRequest.buildBaseParams();
        String responseStr;
        try {
            HashMap files = new HashMap<>();
            files.put("file", gzFile);
            // Sends the archive under the form field "file" together with the base request
            // parameters.
            responseStr = AppUtils.postMultipart(
                    url, params, files);
            // Success needs a non-empty JSON response whose code is 10000. A missing code reads as
            // 0 through optLong, and any Throwable, malformed JSON included, counts as failure.
            if (!TextUtils.isEmpty(responseStr)) {
                JSONObject json = new JSONObject(responseStr);
                long code = json.optLong("code");
                uploadSuccess = (code == 10000L);
            } else {
                uploadSuccess = false;
            }
        } catch (Throwable t) {
            uploadSuccess = false;
        }
        // After a successful upload the archive is deleted and every entry in the app-private
        // radar_anr_caches directory is removed recursively, while the directory itself is created
        // if absent and kept. On failure the gzipped file stays on disk.
        if (uploadSuccess) {
            String uploadedPath = gzFile.getAbsolutePath();
            long elapsed = System.currentTimeMillis() - uploadStart;
            boolean deleted = gzFile.delete();
            File anrDir = ApmGlobals.instance.context.getDir(
                    "radar_anr_caches", 0);
            if (!anrDir.isDirectory()) {
                anrDir.mkdirs();
            }
            File[] anrFiles = anrDir.listFiles();
            if (anrFiles != null) {
                for (File f : anrFiles) {
                    EnhanceUtils.deleteRecursively(f);
                }
            }
        } else {
            String failedPath = gzFile.getAbsolutePath();
            long elapsed = System.currentTimeMillis() - uploadStart;
        }
    }
    }
    /**
     * Uses the local ServiceInterface when the binder lives in this process and otherwise wraps
     * the remote binder in a BinderHolder. Transaction 1 must reply with a non-zero int before
     * transaction 3 is sent, and the string read from the second reply is returned. A null binder
     * or a zero flag raises ConfigurationException.
     */
    @Override
    public String readIdFromBinder(IBinder binder) throws RemoteException {
            ServiceInterface service;
            if (binder == null) {
                service = null;
            } else {
                IInterface local = binder.queryLocalInterface(ServiceDescriptors.descriptor);
                if (local != null && local instanceof ServiceInterface) {
                    service = (ServiceInterface) local;
                } else {
                    BinderHolder proxy = new BinderHolder();
                    proxy.binder = binder;
                    service = proxy;
                }
            }
            if (service == null) throw new ConfigurationException(StringDecoder.decode(new byte[]{}));
            BinderHolder holder = (BinderHolder) service;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean hasData = false;
            try {
                data.writeInterfaceToken(StringDecoder.decode(new byte[]{}));
                holder.binder.transact(1, data, reply, 0);
                // readException rethrows any exception the remote side wrote, so it must come
                // before reading the payload. The parcels are recycled in finally so they go back
                // to the pool even when transact throws.
                reply.readException();
                hasData = reply.readInt() != 0;
            } finally {
                reply.recycle();
                data.recycle();
            }
            if (!hasData) throw new ConfigurationException(StringDecoder.decode(new byte[]{}));

            Parcel data2 = Parcel.obtain();
            Parcel reply2 = Parcel.obtain();
            try {
                data2.writeInterfaceToken(StringDecoder.decode(new byte[]{}));
                holder.binder.transact(3, data2, reply2, 0);
                reply2.readException();
                String cmd = reply2.readString();
                return cmd;
            } finally {
                reply2.recycle();
                data2.recycle();
            }
        }
    /**
     * comparison is 0 only when both versions are 0. Otherwise it is -1 when the remote version is
     * at least the local one and 1 when the local one is newer, so remote 3 against local 3 gives
     * -1.
     */
    @Override
    public LoaderResult createLoader(Context context, String abiKey, VersionSource versionSource) {
        LoaderResult result = new LoaderResult();
        result.remoteVersion = versionSource.getRemoteVersion(context, abiKey);
        result.localVersion = versionSource.getLocalVersion(context, abiKey, true);
        if (result.remoteVersion == 0 && result.localVersion == 0) {
            result.comparison = 0;
        } else {
            result.comparison = (result.remoteVersion >= result.localVersion) ? -1 : 1;
        }
        return result;
    }

    /**
     * Each call builds a new single-thread executor wrapped in ExecutorWrapper, so callers get
     * separate threads rather than one shared thread.
     */
    @Override
    public Object get() {
        return new ExecutorWrapper(Executors.newSingleThreadExecutor());
    }
}
