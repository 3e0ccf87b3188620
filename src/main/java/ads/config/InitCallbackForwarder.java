/*
 * Wraps an InitCallback and writes the outcome to the static SdkState.initialized flag first, so
 * the flag is already set when the reply is queued.
 */
package ads.config;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 *
 * 记录初始化状态后转发回调
 * @see ads.config.SdkState 相关引用
 */
public final class InitCallbackForwarder implements TTAdSdk.Callback {

    public final InitCallback delegate;

    public InitCallbackForwarder(InitCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void fail(int code, String message) {
        // A failed attempt clears a true value left by an earlier success.
        SdkState.initialized = false;
        delegate.fail(code, message);
    }

    @Override
    public final void success() {
        SdkState.initialized = true;
        delegate.success();
    }
}
