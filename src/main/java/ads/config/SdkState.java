package ads.config;

/**
 * 记录 SDK 是否初始化成功
 * @see ads.config.InitCallbackForwarder
 */
public abstract class SdkState {
    /**
     * Written only by InitCallbackForwarder; it stays false until a success callback arrives.
     */
    public static boolean initialized;
}
