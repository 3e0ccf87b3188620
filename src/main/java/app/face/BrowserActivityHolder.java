package app.face;

import android.content.Context;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;

import java.util.List;

/**
 * The callback ModelManager.prepareModel hands to each download: after the face or quality model it runs
 * prepareModel again for the next model; after the extended ("RAW") model it ends, and a failed extended model
 * still counts as success, as in prepareModel's own catch.
 */
public final class BrowserActivityHolder implements APICallback {
    private final String[] modelUrl;
    private final APICallback callback;
    private final Context context;
    private final List faceData;
    private final List qualityData;
    private final boolean forceDownload;

    public BrowserActivityHolder(String[] modelUrl, APICallback callback, Context context,
                                 List faceData, List qualityData, boolean forceDownload) {
        this.modelUrl = modelUrl;
        this.callback = callback;
        this.context = context;
        this.faceData = faceData;
        this.qualityData = qualityData;
        this.forceDownload = forceDownload;
    }

    @Override
    public void onSuccess(Object result) {
        if ("RAW".equals(modelUrl[0])) {
            if (callback != null) callback.onSuccess(result);
        } else {
            ModelManager.prepareModel(context, faceData, qualityData, forceDownload, callback);
        }
    }

    @Override
    public void onError(String code, String message, String extra) {
        RecordService.getInstance().recordEvent(2, "modelDownload", "error", code);
        if (callback == null) return;
        if ("RAW".equals(modelUrl[0])) callback.onSuccess("SUCCESS");
        else callback.onError(code, message, extra);
    }
}
