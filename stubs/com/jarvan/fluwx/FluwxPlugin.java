// Stand-in for the fluwx Flutter plugin's com.jarvan.fluwx.FluwxPlugin (pub.dev plugin, not in the tree): its
// method channel with registration, the installed check and text sharing; the share itself runs in the
// plugin's own coroutine (wechat.SendWxMessageCoroutine) on the WeChat client wechat.WxApiHolder holds.
package com.jarvan.fluwx;

import android.content.Context;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import wechat.SendWxMessageCoroutine;
import wechat.WxApiHolder;
import wechat.WxCoroutineScope;

public class FluwxPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, WxCoroutineScope {
    private MethodChannel channel;
    private Context context;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), "com.jarvanmo/fluwx");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return Dispatchers.getMain();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "registerApp":
                WxApiHolder.api = WXAPIFactory.createWXAPI(context, call.argument("appId"), true);
                WxApiHolder.registered = WxApiHolder.api.registerApp(call.argument("appId"));
                result.success(WxApiHolder.registered);
                break;
            case "isWeChatInstalled":
                result.success(WxApiHolder.api != null && WxApiHolder.api.isWXAppInstalled());
                break;
            case "shareText":
                WXMediaMessage message = new WXMediaMessage();
                message.description = call.argument("source");
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = message;
                Integer scene = call.argument("scene");
                req.scene = scene == null ? SendMessageToWX.WXSceneSession : scene;
                BuildersKt.launch(this, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SendWxMessageCoroutine(result, req, null));
                break;
            default:
                result.notImplemented();
        }
    }
}
