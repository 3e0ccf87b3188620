package verify;

/** The outcome of a device or NFC verify request. */
public interface VerifyListener {
    void onSuccess();

    void onError(String code, String message);

    void onServerError(String code, String message);

    void onValidateFail(String retCodeSub, String retMessageSub, String serverResult);

    void onNextVerify(int code, String message);
}
