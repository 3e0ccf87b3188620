package ads.config;

import android.app.Activity;
import android.content.Context;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.Collections;
import java.util.Map;

/**
 * The "flutter_unionad" plugin host that InitCallback and ResultDispatcher answer through: "register" starts the
 * ad SDK and replies true or false once it reports back; calls it does not know answer not-implemented.
 */
public final class QueryTask implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    public Activity activity;
    private Context context;
    private MethodChannel channel;
    private FlutterPluginBinding engineBinding;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        engineBinding = binding;
        channel = new MethodChannel(binding.getBinaryMessenger(), "flutter_unionad");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activity = binding.getActivity();
        // The ad platform views need the activity; the MK web view is built by the same factory.
        io.flutter.plugin.common.BinaryMessenger messenger = engineBinding.getBinaryMessenger();
        io.flutter.plugin.platform.PlatformViewRegistry registry = engineBinding.getPlatformViewRegistry();
        String[] types = {"BannerAdView", "DrawFeedAdView", "NativeAdView", "SelfRenderNativeAdView", "SplashAdView"};
        for (int i = 0; i < types.length; i++) {
            registry.registerViewFactory("com.gstory.flutter_unionad/" + types[i], new ad.flutter.UnionAdViewFactory(messenger, activity, i));
        }
        registry.registerViewFactory("sdk_momokit/MKView", new ad.flutter.UnionAdViewFactory(messenger, prirorix.flutter.HostApiImpl.Companion.getInstance()));
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (!"register".equals(call.method)) {
            result.notImplemented();
            return;
        }
        Map<String, Object> privacy = call.argument("androidPrivacy");
        Map<String, Object> userConfig = call.argument("userPrivacyConfig");
        Boolean useMediation = call.argument("useMediation");
        Boolean debug = call.argument("debug");
        TTAdConfig config = new TTAdConfig.Builder()
                .appId((String) call.argument("androidAppId"))
                .appName((String) call.argument("appName"))
                .useMediation(Boolean.TRUE.equals(useMediation))
                .debug(Boolean.TRUE.equals(debug))
                .customController(new MapCustomController(
                        privacy == null ? Collections.emptyMap() : privacy,
                        userConfig == null ? Collections.emptyMap() : userConfig))
                .build();
        TTAdSdk.init(context, config);
        TTAdSdk.start(new InitCallbackForwarder(new InitCallback(this, result)));
    }
}
