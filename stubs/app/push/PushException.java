package app.push;

/** Stands in for the Xiaomi push SDK's push exception (kept under the app's package): a failed send or connection step. */
public class PushException extends Exception {
    public PushException(String message) {
        super(message);
    }

    public PushException(Throwable cause) {
        super(cause);
    }
}
