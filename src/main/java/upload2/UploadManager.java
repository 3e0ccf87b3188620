package upload2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The files of the running verification, kept for a retry after a storage upload failed. */
public final class UploadManager {
    public static final UploadManager instance = new UploadManager();

    public final List<FileEntry> allFiles = new CopyOnWriteArrayList<>();
}
