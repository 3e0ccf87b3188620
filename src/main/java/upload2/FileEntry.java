package upload2;

/** A file the verification uploaded: its kind (fileId), path and bytes. */
public final class FileEntry {
    public int fileId;
    public String filePath;
    public byte[] content;
    public String bucketName;
    public com.veldavan.face.config.OSSConfig ossConfig;
    public boolean last;

    public FileEntry() {
    }

    public FileEntry(int fileId, String bucketName, String filePath, byte[] content,
                     com.veldavan.face.config.OSSConfig ossConfig, boolean last) {
        this.fileId = fileId;
        this.bucketName = bucketName;
        this.filePath = filePath;
        this.content = content;
        this.ossConfig = ossConfig;
        this.last = last;
    }
}
