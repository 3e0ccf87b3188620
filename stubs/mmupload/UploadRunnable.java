// Stand-in for the log SDK's file upload task (MuLog, not served): no upload server is here, so
// running it uploads nothing.
package mmupload;

public final class UploadRunnable implements Runnable {
    public UploadRunnable(UploadItem item, int mode) {
    }

    @Override
    public void run() {
    }
}
