/*
 * Snapshot mode: writes a captured bitmap to a timestamped file in the app's snapshot directory,
 * and can also add a copy to the gallery. It answers the JavaScript callback through GlContext
 * with a status, a message and data. Each failure is reported with status 1 and empty data, while
 * success sends status 0 with the file's local URL.
 */
package talvetra.com.mklibrary.core.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;

import talvetra.com.mklibrary.core.utils.FileUtil;
import storage.AppDirs;
import app.sql.MkUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * Runs an FDT bridge action (mode 0: login, mode 1: authDevice) or stores a web view snapshot.
 */
public final class FdtTask implements Runnable {
    // Modes 0 (login) and 1 (authDevice), with their FdtBridgeHandler constructor, stand built in src/main/java/talvetra/com/mklibrary/core/jsbridge/FdtTask.java.
    public final Object extra;
    public final Object target;
    public final int mode;
    public final JSONObject params;

    @Override // java.lang.Runnable
    public final void run() {
        try {
            int i = this.mode;
            JSONObject jSONObject = this.params;
            boolean isLocal = false;
            switch (i) {
                default:
                    GlContext glContext = (GlContext) this.extra;
                    Bitmap bitmap = (Bitmap) this.target;
                    Context context = glContext.getContext();
                    // Without a context nothing happens: no callback is sent and the bitmap is
                    // left as it is.
                    if (context != null) {
                        int optInt = jSONObject.optInt("isLocal");
                        // Only an isLocal value of 1 adds a gallery copy; a missing key reads as
                        // 0.
                        if (optInt == 1) {
                            isLocal = true;
                        }
                        String optString6 = jSONObject.optString("callback");
                        // A null or already recycled bitmap cannot be written, so the call fails
                        // before any file is created.
                        if (bitmap == null || bitmap.isRecycled()) {
                            glContext.insertCallback(optString6, GlContext._access$200(1, "截图失败", ""));
                            return;
                        }
                        File dir = AppDirs.getDir("snapshot");
                        AppDirs.ensureDir(dir);
                        if (dir == null) {
                            glContext.insertCallback(optString6, GlContext._access$200(1, "存储截图失败", ""));
                            return;
                        }
                        // The name is the current time in milliseconds plus ".jpg_"; for example,
                        // time 1234 gives 1234.jpg_.
                        StringBuilder sb = new StringBuilder();
                        sb.append(System.currentTimeMillis());
                        sb.append(".jpg_");
                        String sb2 = sb.toString();
                        File file = new File(dir, sb2);
                        String absolutePath = file.getAbsolutePath();
                        // _access$300 is used as a success flag for writing the bitmap to this
                        // path, and false is answered with status 1.
                        if (!GlContext._access$300(absolutePath, bitmap)) {
                            glContext.insertCallback(optString6, GlContext._access$200(1, "存储截图失败", ""));
                        } else {
                            if (isLocal) {
                                // The gallery copy drops the trailing underscore, so 1234.jpg_ is
                                // saved as 1234.jpg.
                                String substring = sb2.substring(0, sb2.length() - 1);
                                FileUtil.saveToGallery(context, substring, file);
                            }
                            glContext.insertCallback(optString6, GlContext._access$200(0, "成功", MkUtils.toLocalUrl(absolutePath)));
                        }
                        // The bitmap is recycled only after a write attempt; the earlier failure
                        // returns skip this step and leave the drawing cache setting unchanged.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                            glContext.mkWebview.setDrawingCacheEnabled(false);
                            return;
                        }
                        return;
                    }
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The mode is always 2, and the switch has only a default branch, so this task always runs the
     * snapshot code.
     */
    public FdtTask(GlContext glContext, JSONObject jSONObject, Bitmap bitmap) {
        this.mode = 2;
        this.extra = glContext;
        this.params = jSONObject;
        this.target = bitmap;
    }

    // Rethrows checked exceptions (e.g. JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
