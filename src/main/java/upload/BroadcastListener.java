/*
 * Fans out every verify and upload callback to the observers of one UploadTask. Generic
 * VerifyListener callbacks reach every observer; the four upload callbacks reach only observers
 * that are themselves ContentUploadListeners. The failure callbacks return whatever the last
 * matching observer returned, so earlier answers are overwritten rather than combined. They return
 * false when no observer matches.
 */
package upload;

import verify.VerifyListener;

import java.util.Iterator;
import java.util.List;

public final class BroadcastListener extends ContentUploadListener {
    /**
     * Observers are read from this task on every call, so changes to its list show up in the next
     * dispatch.
     */
    public final UploadTask task;

    public BroadcastListener(UploadTask uploadTask) {
        this.task = uploadTask;
    }

    @Override
    public final boolean onContentUploadFailed(UploadTask uploadTask, List list) {
        // Iteration walks a snapshot of the CopyOnWriteArrayList, so observers added or removed
        // during dispatch are not seen until the next call.
        Iterator it = this.task.observers.iterator();
        boolean handled = false;
        while (it.hasNext()) {
            VerifyListener verifyListener = (VerifyListener) it.next();
            if (verifyListener instanceof ContentUploadListener) {
                // Each observer receives this listener's own task rather than the uploadTask
                // argument. Example: observers returning true and then false yield false.
                handled = ((ContentUploadListener) verifyListener).onContentUploadFailed(this.task, list);
            }
        }
        return handled;
    }

    @Override
    public final void onContentUploadSuccess() {
        Iterator it = this.task.observers.iterator();
        while (it.hasNext()) {
            VerifyListener verifyListener = (VerifyListener) it.next();
            if (verifyListener instanceof ContentUploadListener) {
                ((ContentUploadListener) verifyListener).onContentUploadSuccess();
            }
        }
    }

    @Override
    public final void onError(String code, String message) {
        Iterator it = this.task.observers.iterator();
        while (it.hasNext()) {
            ((VerifyListener) it.next()).onError(code, message);
        }
    }

    @Override
    public final boolean onExtraContentUploadFailed() {
        Iterator it = this.task.observers.iterator();
        boolean handled = false;
        while (it.hasNext()) {
            VerifyListener verifyListener = (VerifyListener) it.next();
            if (verifyListener instanceof ContentUploadListener) {
                // As with onContentUploadFailed, only the last matching observer's result
                // survives.
                handled = ((ContentUploadListener) verifyListener).onExtraContentUploadFailed();
            }
        }
        return handled;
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
    public final void onNextVerify(int code, String message) {
        Iterator it = this.task.observers.iterator();
        // The incoming code is replaced by 3003 for every observer.
        while (it.hasNext()) {
            ((VerifyListener) it.next()).onNextVerify(3003, message);
        }
    }

    @Override
    public final void onServerError(String code, String message) {
        Iterator it = this.task.observers.iterator();
        while (it.hasNext()) {
            ((VerifyListener) it.next()).onServerError(code, message);
        }
    }

    @Override
    public final void onSuccess() {
        Iterator it = this.task.observers.iterator();
        while (it.hasNext()) {
            ((VerifyListener) it.next()).onSuccess();
        }
    }

    @Override
    public final void onValidateFail(String retCodeSub, String retMessageSub, String serverResult) {
        Iterator it = this.task.observers.iterator();
        while (it.hasNext()) {
            ((VerifyListener) it.next()).onValidateFail(retCodeSub, retMessageSub, serverResult);
        }
    }
}
