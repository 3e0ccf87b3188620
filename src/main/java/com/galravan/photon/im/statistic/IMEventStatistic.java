/*
 * Registers file-based log writers with MMFileManager so that report and trace records are written
 * to disk, compressed and unencrypted. The static initializer installs a library loader on class
 * load, so it is in place before Report or init hands a WriteTask to MMFileManager.register.
 * Report builds a "PIM_REPORT" writer whose common info is a JSON head of app id, user id and user
 * agent, and skips registration once that tag is in MMFileRegistry.registered. init builds a
 * "PIM_TRACE" writer whose common info carries only the user agent, and registers on every call.
 * Every directory helper resolves to the same "cosmos/mmfile" folder under the app's files dir, so
 * both writers share one cache and log location and are told apart by file prefix.
 */
package com.galravan.photon.im.statistic;

import android.content.Context;

import mmfilelog.LibraryLoader;
import mmfilelog.MMFileRegistry;
import mmfilelog.WriteTask;

import com.galravan.photon.im.utils.AppContext;
import com.galravan.photon.im.utils.LogUtil;
import com.mm.mmfile.MMFileManager;
import com.mm.mmfile.core.FileWriteConfig;
import com.mm.mmfile.core.MMLogInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IMEventStatistic {

    static {
        // Wraps System.loadLibrary so a load failure is logged and returned as false instead of
        // escaping into MMFileManager.
        MMFileManager.setLibraryLoader(new LibraryLoader() {
            @Override
            public boolean loadLibrary(String libName) {
                boolean success = false;
                try {
                    System.loadLibrary(libName);
                    success = true;
                    LogUtil.v("PIM_STATISTIC", "System.loadLibrary(%s) success", libName);
                } catch (Exception e) {
                    success = false;
                    LogUtil.e("PIM_STATISTIC", "System.loadLibrary(%s) failed,", libName);
                    LogUtil.printErrStackTrace("PIM_STATISTIC", e);
                } catch (UnsatisfiedLinkError e) {
                    success = false;
                    LogUtil.e("PIM_STATISTIC", "System.loadLibrary(%s) failed,", libName);
                }

                // Returns false only when loadLibrary throws an Exception or a link error, which tells
                // MMFileManager whether the native library is available.
                return success;
            }
        });
    }

    /**
     * Builds the report writer's config from the app and user ids and registers it; failures while
     * building the head or registering are logged and never thrown to the caller.
     */
    public static void Report(Context context, String appId, String userId){

        File saveDir = getMMFileReportSaveDir(context);
        File cacheDir = getMMFileReportCacheHome(context);
        JSONObject headObject = new JSONObject();
        // If a put throws, the remaining keys are skipped and the body keeps only the fields added
        // before the failure.
        try {
            headObject.put("app_id", appId);
            headObject.put("user_id", userId);
            headObject.put("user_agent", AppContext.getUserAgent());
        } catch (Exception e) {
            LogUtil.printErrStackTrace("PIM_INFO", e);
        }
        String body = headObject.toString();

        // The single "common" header matches the one used for trace common info.
        List<String> headers = new ArrayList<String>(1);
        headers.add("common");
        MMLogInfo info = new MMLogInfo(headers, body);

        WriteTask writeTask = new WriteTask();
        writeTask.callback = null;
        // This tag is the key looked up in MMFileRegistry.registered below, so it must stay in
        // sync with that check.
        writeTask.tags = new String[]{"PIM_REPORT"};
        writeTask.config = new FileWriteConfig.Builder()
              .isCrypt(false)
              .isCompress(true)
              .cacheDir(cacheDir.getAbsolutePath())
              .logDir(saveDir.getAbsolutePath())
              .commonInfo(info)
              .filePrefix("photon_im_sdk_report")
              .build();

        try{
            // register the report writer only once
            if (!MMFileRegistry.registered.containsKey("PIM_REPORT")) {
                MMFileManager.register(writeTask);
            }
        }catch (Exception e) {
            LogUtil.printErrStackTrace("PIM", e);
        }
    }

    /**
     * log cache dir
     */
    private static File getMMFileReportCacheHome(Context context){
        // mkdirs also creates missing parent folders; the same path is returned whether it already
        // existed or was just created.
        File cacheDir = new File(context.getFilesDir(), "cosmos/mmfile");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * log save dir
     */
    private static File getMMFileReportSaveDir(Context context){
        // Delegates to the trace cache helper, so the report log dir and cache dir come out as the
        // same folder.
        return getMMFileTraceCacheHome(context);
    }

    /**
     * log cache dir
     */
    private static File getMMFileTraceCacheHome(Context context){
        File cacheDir = new File(context.getFilesDir(), "cosmos/mmfile");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * log save dir
     */
    private static File getMMFileTraceSaveDir(Context context){
        // Same path as the cache helpers, so trace logs and their cache also share one folder.
        File saveDir = new File(context.getFilesDir(), "cosmos/mmfile");
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        return saveDir;
    }

    /**
     * body info
     */
    private static String getTraceCommonBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Uses the key "useragent", while the report head uses "user_agent".
            jsonObject.put("useragent", AppContext.getUserAgent());
        } catch (Exception e) {
            LogUtil.printErrStackTrace("PIM_INFO", e);
        }

        return jsonObject.toString();
    }

    /**
     * headers info
     */
    private static List<String> getTraceCommonHeaders() {
        List<String> headers = new ArrayList<String>(1);
        headers.add("common");
        return headers;
    }


    /**
     * common info
     */
    private static MMLogInfo getTraceCommonInfo() {
        // Builds a fresh header list and body on each call, so the user agent is read when init
        // runs.
        MMLogInfo info = new MMLogInfo(getTraceCommonHeaders(), getTraceCommonBody());
        return info;
    }




    /**
     * trace init
     */
    public static void init(Context context) {
        // Unlike Report there is no registry check here, so each call to init submits another
        // register request for "PIM_TRACE".
        File saveDir = getMMFileTraceSaveDir(context);
        File cacheDir = getMMFileTraceCacheHome(context);

        WriteTask writeTask = new WriteTask();
        writeTask.callback = null;
        writeTask.tags = new String[]{"PIM_TRACE"};
        writeTask.config = new FileWriteConfig.Builder().isCrypt(false)
                .isCompress(true)
                .cacheDir(cacheDir.getAbsolutePath())
                .logDir(saveDir.getAbsolutePath())
                .commonInfo(getTraceCommonInfo())
                .filePrefix("photon_im_sdk_mmfile").build();

        try{
            MMFileManager.register(writeTask);
        }catch (Exception e) {
            LogUtil.printErrStackTrace("PIM", e);
        }

    }

}
