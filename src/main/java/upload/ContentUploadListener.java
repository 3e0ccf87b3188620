/*
 * A VerifyListener that also hears about main and extra content uploads; its two failure callbacks
 * return a boolean to the caller.
 */
package upload;

import verify.VerifyListener;

import java.util.List;

public abstract class ContentUploadListener implements VerifyListener {
    public abstract boolean onContentUploadFailed(UploadTask uploadTask, List list);

    public abstract void onContentUploadSuccess();

    public abstract boolean onExtraContentUploadFailed();

    public abstract void onExtraContentUploadSuccess();
}
