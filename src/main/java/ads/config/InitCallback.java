/*
 * Receives the ad SDK's initialization result, logs it, and answers the waiting Flutter call with
 * false on failure or true on success. The answer is wrapped in a ReplyRunnable with code 0 or 1.
 * It runs on the UI thread of the plugin's activity, if one is set. InitCallbackForwarder sets
 * SdkState before calling into this class.
 */
package ads.config;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import io.flutter.plugin.common.MethodChannel;

/**
 * 广告 SDK 初始化回调，把结果回复给 Flutter
 * @see ads.config.InitCallbackForwarder 相关引用
 */
public final class InitCallback implements TTAdSdk.Callback {

    /**
     * Only its activity field is read, and it is read inside each callback, so the activity used
     * is the one present when the SDK reports.
     */
    public final QueryTask plugin;
    public final MethodChannel.Result reply;

    public InitCallback(QueryTask plugin, MethodChannel.Result reply) {
        this.plugin = plugin;
        this.reply = reply;
    }

    @Override
    public final void fail(int code, String message) {
        Log.e("初始化", "失败 " + code + "  " + message);
        // Without an attached activity the reply is posted to the main looper instead.
        Activity activity = plugin.activity;
        if (activity != null) {
            // Code 0 makes ReplyRunnable answer false.
            activity.runOnUiThread(new ReplyRunnable(reply, 0));
        } else {
            new Handler(Looper.getMainLooper()).post(new ReplyRunnable(reply, 0));
        }
    }

    @Override
    public final void success() {
        Log.e("初始化", "成功");
        Activity activity = plugin.activity;
        if (activity != null) {
            // Code 1 makes ReplyRunnable answer true.
            activity.runOnUiThread(new ReplyRunnable(reply, 1));
        } else {
            new Handler(Looper.getMainLooper()).post(new ReplyRunnable(reply, 1));
        }
    }
}
