package upload2;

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
}
