package app.stats;

/**
 * 响应回调
 */
public interface ResultCallback {

    /**
     * 成功回调
     *
     * @param value 成功回调内容
     */
    void onSuccess(String value);

    /**
     * 失败回调
     *
     * @param value 失败消息
     */
    void onError(String value);
}
