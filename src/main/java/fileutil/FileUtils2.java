package fileutil;

import java.io.File;

public final class FileUtils2 {
    /** Deletes a file, or a folder with all it holds; a missing file is left as it is. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
