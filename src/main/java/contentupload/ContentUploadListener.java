package contentupload;

import verify.VerifyListener;

/**
 * The face presenter's verify listener: every outcome ends the face step through sendErrorCode. Z5120 is a
 * passed verification, 3003 a next step (no dialog); a failed validation carries its sub code.
 */
public abstract class ContentUploadListener extends upload.ContentUploadListener implements VerifyListener {
    public abstract void sendErrorCode(String errorCode, String errorMessage);

    @Override
    public void onSuccess() {
        sendErrorCode("Z5120", null);
    }

    @Override
    public void onError(String code, String message) {
        sendErrorCode(code, message);
    }

    @Override
    public void onServerError(String code, String message) {
        sendErrorCode(code, message);
    }

    @Override
    public void onValidateFail(String retCodeSub, String retMessageSub, String serverResult) {
        sendErrorCode(retCodeSub, retMessageSub);
    }

    @Override
    public void onNextVerify(int code, String message) {
        sendErrorCode(String.valueOf(code), message);
    }

    @Override
    public void onContentUploadSuccess() {
    }

    @Override
    public boolean onExtraContentUploadFailed() {
        return false;
    }

    @Override
    public void onExtraContentUploadSuccess() {
    }
}
