package uploadcallback;

import java.util.List;

import upload.UploadTask;

/**
 * The end of a verification's file upload: the task's listener hears the outcome, then the task verifies. After a failed
 * upload that no listener takes over, the verify request carries the files itself (ossErrorRetry).
 */
public final class UploadFinishCallback {
    public final UploadTask task;

    public UploadFinishCallback(UploadTask task) {
        this.task = task;
    }

    public void onFinish(int uploaded, int total, List failed) {
        if (uploaded == total) {
            task.listener.onContentUploadSuccess();
        } else if (task.listener.onContentUploadFailed(task, failed)) {
            return;
        } else {
            task.params.put("ossErrorRetry", Boolean.TRUE);
        }
        task.verify();
    }
}
