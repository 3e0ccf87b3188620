package upload2;

import com.veldavan.face.config.OSSConfig;

/** A file the verification uploaded: its kind (fileId), path and bytes, and where it goes. */
public final class FileEntry {
    public int fileId;
    public String bucketName;
    public String filePath;
    public byte[] content;
    public OSSConfig ossConfig;
    public boolean optional;

    public FileEntry() {
    }

    public FileEntry(int fileId, String bucketName, String filePath, byte[] content, OSSConfig ossConfig, boolean optional) {
        this.fileId = fileId;
        this.bucketName = bucketName;
        this.filePath = filePath;
        this.content = content;
        this.ossConfig = ossConfig;
        this.optional = optional;
    }
}
