package upload2;

import android.util.Pair;

import app.raltalix.EnhanceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The files of the running verification, kept for a retry after a storage upload failed. */
public final class UploadManager {
    public static final UploadManager instance = new UploadManager();

    public final List<FileEntry> allFiles = new CopyOnWriteArrayList<>();
    /** Upload ids drawn for the face step's extra files; 0 to 5 are the fixed slots of its main files. */
    public final java.util.concurrent.atomic.AtomicInteger nextId = new java.util.concurrent.atomic.AtomicInteger(5);

    public void reset() {
        allFiles.clear();
        nextId.set(5);
    }

    public void add(FileEntry item) {
        allFiles.add(item);
    }

    /** Uploads the queued files to their storage buckets off the main thread, then hands the failed ones to the callback. */
    public void start(uploadcallback.UploadFinishCallback callback) {
        List<FileEntry> files = new ArrayList<>(allFiles);
        new Thread(() -> {
            List<Pair<Integer, String>> failed = new ArrayList<>();
            for (FileEntry file : files) {
                com.veldavan.face.config.OSSConfig oss = file.ossConfig;
                if (!EnhanceUtils.uploadToOss(oss.OssEndPoint, oss.AccessKeyId, oss.AccessKeySecret, oss.SecurityToken, file.bucketName, file.filePath, file.content).V) {
                    failed.add(new Pair<>(file.fileId, file.filePath));
                }
            }
            callback.onFinish(files.size() - failed.size(), files.size(), failed);
        }).start();
    }
}
