package app.model;

/**
 * 统一的结果回调。
 */
public abstract class ResultCallback {
    /**
     * Receives the result code, the message and the body of a failed call.
     */
    public abstract void onFailure(int code, String msg, String body);

    /**
     * Receives the body of a successful call.
     */
    public abstract void onSuccess(String body);
}
