package upload2;

/** A file the verification uploaded: its kind (fileId), path and bytes. */
public final class FileEntry {
    public int fileId;
    public String filePath;
    public byte[] content;
}
