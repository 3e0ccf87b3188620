// Stand-in for the log SDK's upload item (MuLog, not served): one log file waiting for upload.
package mmupload;

public final class UploadItem {
}
