package upload;

import verify.VerifyListener;

import java.util.Iterator;
import java.util.List;

/**
 * Forwards every callback to the task's observers in list order. Only observers that are
 * ContentUploadListener receive the content-upload callbacks.
 */
public final class BroadcastListener extends ContentUploadListener {
    public final UploadTask task;

    public BroadcastListener(UploadTask uploadTask) {
        this.task = uploadTask;
    }

    @Override
    public final boolean onContentUploadFailed(UploadTask uploadTask, List list) {
        UploadTask uploadTask2 = this.task;
        // Iterates a snapshot of the copy-on-write list, so observers added or removed during a
        // callback do not affect this pass.
        Iterator it = uploadTask2.observers.iterator();
        boolean z = false;
        while (it.hasNext()) {
            VerifyListener verifyListener = (VerifyListener) it.next();
            if (verifyListener instanceof ContentUploadListener) {
                z = ((ContentUploadListener) verifyListener).onContentUploadFailed(uploadTask2, list);
            }
        }
        return z;
    }

    @Override
    public final void onContentUploadSuccess() {
        UploadTask uploadTask = this.task;
        Iterator it = uploadTask.observers.iterator();
        while (it.hasNext()) {
            VerifyListener verifyListener = (VerifyListener) it.next();
            if (verifyListener instanceof ContentUploadListener) {
                ((ContentUploadListener) verifyListener).onContentUploadSuccess();
            }
        }
    }

    @Override
    public final void onError(String str, String str2) {
        UploadTask uploadTask = this.task;
        Iterator it = uploadTask.observers.iterator();
        while (it.hasNext()) {
            ((VerifyListener) it.next()).onError(str, str2);
        }
    }

    @Override
    public final boolean onExtraContentUploadFailed() {
        Iterator it = this.task.observers.iterator();
        boolean z = false;
        while (it.hasNext()) {
            VerifyListener verifyListener = (VerifyListener) it.next();
            if (verifyListener instanceof ContentUploadListener) {
                z = ((ContentUploadListener) verifyListener).onExtraContentUploadFailed();
            }
        }
        return z;
    }

    @Override
    public final void onExtraContentUploadSuccess() {
        Iterator it = this.task.observers.iterator();
        while (it.hasNext()) {
            VerifyListener verifyListener = (VerifyListener) it.next();
            if (verifyListener instanceof ContentUploadListener) {
                ((ContentUploadListener) verifyListener).onExtraContentUploadSuccess();
            }
        }
    }

    @Override
    public final void onNextVerify(int i, String str) {
        Iterator it = this.task.observers.iterator();
        // The incoming code is replaced by 3003 for every observer.
        while (it.hasNext()) {
            ((VerifyListener) it.next()).onNextVerify(3003, str);
        }
    }

    @Override
    public final void onServerError(String str, String str2) {
        UploadTask uploadTask = this.task;
        Iterator it = uploadTask.observers.iterator();
        while (it.hasNext()) {
            ((VerifyListener) it.next()).onServerError(str, str2);
        }
    }

    @Override
    public final void onSuccess() {
        UploadTask uploadTask = this.task;
        Iterator it = uploadTask.observers.iterator();
        while (it.hasNext()) {
            ((VerifyListener) it.next()).onSuccess();
        }
    }

    @Override
    public final void onValidateFail(String str, String str2, String str3) {
        UploadTask uploadTask = this.task;
        Iterator it = uploadTask.observers.iterator();
        while (it.hasNext()) {
            ((VerifyListener) it.next()).onValidateFail(str, str2, str3);
        }
    }
}
