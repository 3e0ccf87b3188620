/*
 * Runs one storage or cache task on the thread that executes it, choosing the work from taskType
 * and reading both arguments as types that depend on that value. Type 0 deletes cached files for a
 * JSON list of URLs, type 1 copies a conversation detail's url and bid into a ResourceInfo, and
 * type 3 writes a JSON array's items as lines to a file path. Any other type resolves the app
 * storage directory, or a named entry under it, and ensures that it exists.
 */
package talvetra.com.mklibrary.core.jsbridge;

import android.content.Context;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;

import java.io.File;

import org.json.JSONArray;

import filecache.FileLocator;
import app.common2.DeviceInfo;
import resource.ResourceInfo;
import storage.AppDirs;

/**
 * Runs one small bridge task, chosen by its task type.
 */
public final class BridgeTaskRunnable implements Runnable {
    // Task type 2 (checkDNSStatus) and its (secondArg, firstArg, type) constructor stand built in src/main/java/talvetra/com/mklibrary/core/jsbridge/BridgeTaskRunnable.java.

    public final int taskType;
    /**
     * Type 0 reads it as a JSONArray, type 1 as a ConversationApi, type 3 as a file path String,
     * and any other type as a FlagSet2.
     */
    public final Object firstArg;
    /**
     * Type 0 reads it as a Config, type 1 as a ResourceInfo, type 3 as a raw JSON array String,
     * and any other type as the entry name String.
     */
    public final Object secondArg;

    public BridgeTaskRunnable(int type, Object firstArg, Object secondArg, boolean something) {
        this.taskType = type;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        final Object arg1 = firstArg;
        final Object arg2 = secondArg;

        switch (taskType) {

            // Task type 0: delete the cached files of the listed URLs
            case 0: {
                final JSONArray payloadList = (JSONArray) arg1;
                final int count = payloadList.length();
                for (int j = 0; j < count; j++) {
                    String url = payloadList.optString(j);
                    // The file is resolved with the webview's cache key, so the same URL maps to
                    // the cached copy for that config.
                    final File cachedFile = FileLocator.resolveFileForUrl(url, ((Config) arg2).mkWebview.cacheKey);
                    // A null result, a missing path or a directory is skipped, and a failed delete
                    // is ignored, so the loop always continues through every URL.
                    if (cachedFile != null && cachedFile.exists() && cachedFile.isFile()) {
                        cachedFile.delete();
                    }
                }
            }
            break;

            // Task type 1: copy url and bid of the detail into the resource info
            case 1: {
                final ConversationApi conversation = (ConversationApi) arg1;
                final String url = conversation.getDetail().getUrl();
                ((ResourceInfo) arg2).url = url;
                ((ResourceInfo) arg2).bid = conversation.getDetail().getBid();
            }
            break;

            // Other task types: the storage directory itself, or one entry of it when a key is given
            default: {
                String content = (String) arg2;
                final boolean contentIsEmpty = TextUtils.isEmpty(content);
                File targetFile;
                // An empty or null name selects the storage directory itself rather than an entry
                // inside it.
                if (contentIsEmpty) {
                    targetFile = AppDirs.getDirectory(((FlagSet2) arg1).getContext());
                    DeviceInfo.ensureDirectory(targetFile);
                } else {
                    Context context = ((FlagSet2) arg1).getContext();
                    if (TextUtils.isEmpty(content)) {
                        content = "";
                    }
                    // The name is encoded before it becomes a path segment under the storage
                    // directory.
                    String path = DeviceInfo.encodeFileName(content);
                    targetFile = new File(AppDirs.getDirectory(context), path);
                    DeviceInfo.ensureDirectory(targetFile);
                }
            }
            break;

            // Task type 3: append the JSON array's lines to a file
            case 3: {
                String filePath = (String) arg1;
                String rawJson = (String) arg2;

                try {
                    JSONArray jsonArray = new JSONArray(rawJson);
                    StringBuilder buf = new StringBuilder();
                    // Each item is followed by a newline, so ["a","b"] becomes "a\nb\n".
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String item = jsonArray.optString(i);
                        if (item != null) {
                            buf.append(item).append("\n");
                        }
                    }

                    MDLog.d("StorageBridge", "filePath: %s\ncontent: %s", filePath, buf.toString());
                    File file = new File(filePath);

                    // A failure to create the file is only logged, and the write below is still
                    // attempted.
                    try {
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                    } catch (Throwable e) {
                        MDLog.printErrStackTrace("momo FileUtil", e);
                    }

                    DeviceInfo.writeToFile(file, buf.toString(), true);
                } catch (Exception e) {
                    // Invalid JSON ends up here before anything is written.
                    MDLog.printErrStackTrace("storageBridge", e);
                }
            }
            break;
        }
    }
}
