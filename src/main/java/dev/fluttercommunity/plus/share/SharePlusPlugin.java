package dev.fluttercommunity.plus.share;

import android.app.PendingIntent;
import android.os.Build;

import androidx.annotation.NonNull;

import app.channel3.LiveEngineManager;
import app.shell.ActionRunner;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import kotlin.LazyKt;

/**
 * The share plugin: the "share" method of its channel hands its arguments to the share role of
 * LiveEngineManager and answers with the picked target once the chooser returns.
 */
public final class SharePlusPlugin implements FlutterPlugin, ActivityAware {
    public static final String CHANNEL = "dev.fluttercommunity.plus/share";
    private MethodChannel channel;
    private LiveEngineManager share;
    private ShareSuccessManager manager;
    private ActivityPluginBinding activityBinding;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        manager = new ShareSuccessManager();
        share = new LiveEngineManager(binding.getApplicationContext(), null, manager, null,
                LazyKt.lazy(() -> Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0));
        share.fourth = LazyKt.lazy(new ActionRunner(share, 2));
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL);
        channel.setMethodCallHandler((call, result) -> {
            if (!"share".equals(call.method)) {
                result.notImplemented();
                return;
            }
            if (!manager.setCallback(result)) {
                return;
            }
            try {
                share.share((Map<String, Object>) call.arguments);
            } catch (Throwable e) {
                manager.clear();
                result.error("Share failed", e.getMessage(), null);
            }
        });
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activityBinding = binding;
        binding.addActivityResultListener(manager);
        share.second = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        if (activityBinding != null) {
            activityBinding.removeActivityResultListener(manager);
            activityBinding = null;
        }
        share.second = null;
    }
}
