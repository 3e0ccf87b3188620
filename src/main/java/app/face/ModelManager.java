/*
 * Decides which on-device face models must be fetched before a verification run, and reports
 * completion through callbacks. prepareModel checks three things in a fixed order: the face model,
 * then the quality model, then the high-quality model described under "LV_FACE_MODEL". It starts
 * at most one download per call and returns. A bundled asset or a file in the model directory
 * whose MD5 matches the given value counts as present. findModelFile, getModelDir and hasAsset are
 * the lookup helpers that prepareModel uses; notifySuccess and notifyError drain callbacks queued
 * per url in pendingCallbacks.
 */
package app.face;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;

import app.codec.MediaEncoder;
import app.codec.PrefsStore;
import app.config4.VerifySession;
import fileio.FileUtils2;
import app.util2.TaskUtils;
import logging.LogTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ModelManager {

    /**
     * Raw map from a url key to a List of APICallback objects; each list is removed and answered
     * once by notifySuccess or notifyError.
     */
    public static final ConcurrentHashMap pendingCallbacks = new ConcurrentHashMap();

    public static void notifySuccess(String url) {
        java.util.List callbacks = null;
        // The list is removed while holding the class lock, but its callbacks run after the lock
        // is released, so a callback that takes the same lock cannot deadlock here.
        synchronized (ModelManager.class) {
            callbacks = (java.util.List)
                    pendingCallbacks.remove(url);
        }
        if (callbacks != null) {
            for (Object cb : callbacks) {
                ((com.veldavan.face.network.APICallback) cb).onSuccess("SUCCESS");
            }
        }
    }

    public static void notifyError(String url, String code, String param, String msg) {
        java.util.List callbacks = null;
        synchronized (ModelManager.class) {
            callbacks = (java.util.List)
                    pendingCallbacks.remove(url);
        }
        if (callbacks != null) {
            for (Object cb : callbacks) {
                ((com.veldavan.face.network.APICallback) cb).onError(code, param, msg);
            }
        }
    }

    public static void prepareModel(final Context context,
                                    final List faceData,
                                    final List qualityData,
                                    final boolean forceDownload,
                                    final APICallback callback) {

        // A one-element array lets each branch below record which model it handled after
        // trackingCallback, which holds this array reference, has already been built.
        final String[] modelUrl = new String[1];

        APICallback trackingCallback = new BrowserActivityHolder(
                modelUrl, callback, context, faceData, qualityData, forceDownload);

        // The face model is checked first and wins: if it is missing, only the face download
        // starts and the later checks do not run in this call.
        if (!hasAsset(context, "toyger.face.dat") &&
                findModelFile(context, "fd4ddd72c85fd5fe2913be520df32ed0", false) == null) {
            // No bundled or cached face model: download it
            modelUrl[0] = "FACE";
            HashMap params = new HashMap();
            if (faceData != null && faceData.size() > 0) {
                params.put("fd4ddd72c85fd5fe2913be520df32ed0", faceData);
            }
            TaskUtils.runOnMainThread(new LogTask(context, "FACE", forceDownload, params, trackingCallback));
            return;
        }

        AndroidClientConfig clientConfig = VerifySession.getInstance().getAndroidClientConfig();
        // forceDownload also turns the quality check on, even when the client config disables it
        // or is absent.
        boolean qualityEnabled = (clientConfig != null && clientConfig.enableQualityConfig()) || forceDownload;

        if (qualityEnabled && !hasAsset(context, "toyger.quality.dat") &&
                findModelFile(context, "e047462a83518c799c4082850d19c250", false) == null) {
            // Quality model enabled but not available: download it
            modelUrl[0] = "e047462a83518c799c4082850d19c250";
            HashMap params = new HashMap();
            if (qualityData != null && qualityData.size() > 0) {
                params.put("e047462a83518c799c4082850d19c250", qualityData);
            }
            TaskUtils.runOnMainThread(new LogTask(context, "QUALITY", forceDownload, params, trackingCallback));
            return;
        }

        if (clientConfig == null || clientConfig.clientExtParams == null
                || !clientConfig.clientExtParams.containsKey("LV_FACE_MODEL")) {
            // No high-quality model config: done
            modelUrl[0] = "RAW";
            trackingCallback.onSuccess("SUCCESS");
            return;
        }

        // From here on, any outcome that does not start a download still ends in onSuccess, so the
        // caller is never blocked by a missing or disabled high-quality model.
        modelUrl[0] = "RAW";

        JSONObject config = clientConfig.clientExtParams.getJSONObject("LV_FACE_MODEL");
        try {
            boolean disabled = config.getBooleanValue("disable");
            // When the model is disabled, every file whose name ends in "_high" is removed from
            // the model directory before success is reported.
            if (disabled) {
                String modelDir = getModelDir(context);
                if (!TextUtils.isEmpty(modelDir)) {
                    FileUtils2.deleteFiles(new File(modelDir), null, "_high");
                }
                trackingCallback.onSuccess("SUCCESS");
                return;
            }

            JSONArray urlsArray = config.getJSONArray("urls");
            ArrayList urls = new ArrayList();
            for (int i = 0; i < urlsArray.size(); i++) {
                Object urlItem = urlsArray.get(i);
                urls.add(urlItem.toString());
            }
            String expectedMD5 = config.getString("md5");

            HashMap params = new HashMap();
            params.put("urls", urls);
            params.put("md5", expectedMD5);
            // The downloaded file is named after its expected MD5 plus "_high", which is the
            // suffix that findModelFile's highQualityOnly mode looks for.
            params.put("fileName", expectedMD5 + "_high");

            // The null pattern with highQualityOnly returns the first "_high" file found, for
            // example "b_high" from [a, b_high], and its MD5 is checked here.
            File existingFile = findModelFile(context, null, true);
            if (existingFile != null) {
                String existingMD5 = MediaEncoder.fileMd5(existingFile.getAbsolutePath());
                if (expectedMD5.equals(existingMD5)) {
                    // Already have the correct model
                    trackingCallback.onSuccess("SUCCESS");
                    return;
                }

                // MD5 mismatch: clean up and re-download
                String modelDir = getModelDir(context);
                if (!TextUtils.isEmpty(modelDir)) {
                    FileUtils2.deleteFiles(new File(modelDir), null, "_high");
                }
            }

            TaskUtils.runOnMainThread(new LogTask(context, "RAW", forceDownload, params, trackingCallback));
        } catch (Throwable e) {
            RecordService.getInstance().recordException(e);
            trackingCallback.onSuccess("SUCCESS");
        }
    }

    public static File findModelFile(Context context, String pattern, boolean highQualityOnly) {
        String modelDir = getModelDir(context);
        // A null pattern is only meaningful together with highQualityOnly; without that filter
        // there would be nothing to match.
        if (TextUtils.isEmpty(modelDir) || (pattern == null && !highQualityOnly)) {
            return null;
        }
        File[] files = new File(modelDir).listFiles();
        if (files == null || files.length <= 0) {
            return null;
        }
        for (File file : files) {
            if (highQualityOnly && !file.getName().endsWith("_high")) {
                continue;
            }
            // An empty pattern returns the first eligible file without hashing it; otherwise each
            // candidate's MD5 is computed, which reads every file in turn.
            if (TextUtils.isEmpty(pattern)) {
                return file;
            }
            String md5 = MediaEncoder.fileMd5(file.getAbsolutePath());
            if (pattern.equals(md5)) {
                return file;
            }
        }
        return null;
    }

    public static void cleanModels(Context context) {
        RecordService.getInstance().recordEvent(4, "modelDownload", "status", "clean");
        // Clears the stored "faceModelURL" before any files are looked at.
        PrefsStore.put("faceModelURL", null);

        String modelDir = getModelDir(context);
        if (!TextUtils.isEmpty(modelDir)) {
            ArrayList failedFiles = FileUtils2.listFailedFiles(modelDir);
            if (failedFiles.size() > 0) {
                RecordService.getInstance().recordEvent(2, "modelDownload",
                        "deleteFailList", Arrays.toString(failedFiles.toArray()));
            }
        }
    }

    /**
     * Returns <filesDir>/dtf/model and creates the directory if needed; the path is returned even
     * if mkdirs fails, and null is returned only when there is no context or files dir.
     */
    public static String getModelDir(Context context) {
        if (context != null) {
            File filesDir = context.getFilesDir();
            String filesPath = filesDir != null ? filesDir.getAbsolutePath() : null;
            if (filesPath != null) {
                String modelDir = filesPath + File.separator + "dtf" + File.separator + "model";
                File dir = new File(modelDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                return modelDir;
            }
        }
        return null;
    }

    public static boolean hasAsset(Context context, String name) {
        boolean hasAsset = false;
        try {
            // openFd throws when the asset is absent, and the catch below treats that, or any
            // other error, as not present.
            AssetFileDescriptor asset = context.getAssets().openFd(name);
            if (asset != null) {
                hasAsset = true;
                asset.close();
            }
        } catch (Throwable t) {
            // ignore
        }
        return hasAsset;
    }
}
