package app.model;

/**
 * 统一的结果回调。
 */
public abstract class ResultCallback {
    /**
     * Receives the result code together with the payload and message of a successful call.
     */
    public abstract void success(int result, String data, String message);

    /**
     * Receives only an error text; no result code is passed.
     */
    public abstract void failure(String error);
}
