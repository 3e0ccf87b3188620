/*
 * Adapts a Kotlin callback that takes a Boolean and a String into an h0_2 built with 2, the reply,
 * the message and the flag. That object is queued on the plugin activity's UI thread or on the
 * main looper. invoke returns Unit at once.
 */
package ads.config;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.geetest.captcha.h0_2;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 在 UI 线程上将回调结果转发给 Flutter Result
 */
public final class ResultDispatcher implements Function2 {

    public final QueryTask plugin;
    public final MethodChannel.Result reply;

    public ResultDispatcher(QueryTask plugin, MethodChannel.Result reply) {
        this.plugin = plugin;
        this.reply = reply;
    }

    @Override
    public final Object invoke(Object isAushBegan, Object errorMessage) {
        // A null or non-Boolean first argument throws here, and a non-String second argument
        // throws on the next line.
        boolean flag = (Boolean) isAushBegan;
        String message = (String) errorMessage;
        Activity activity = plugin.activity;
        if (activity != null) {
            // With no attached activity the reply is posted to the main looper instead.
            activity.runOnUiThread(new h0_2(2, reply, message, flag));
        } else {
            new Handler(Looper.getMainLooper()).post(new h0_2(2, reply, message, flag));
        }
        return Unit.INSTANCE;
    }
}
