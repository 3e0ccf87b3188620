// Stand-in for the GeeTest captcha Flutter plugin (a pub.dev package, not served): its static
// forwarders a/b/c hand the captcha callbacks to Dart on the plugin's method channel.
package com.geetest.captcha.flutter.gt4_flutter_plugin;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class Gt4FlutterPlugin {
    public MethodChannel channel;

    public Gt4FlutterPlugin(BinaryMessenger messenger) {
        channel = new MethodChannel(messenger, "gt4_flutter_plugin");
    }

    public static void a(Gt4FlutterPlugin plugin) {
        plugin.channel.invokeMethod("onShow", new HashMap<String, Object>());
    }

    public static void b(Gt4FlutterPlugin plugin, String error) {
        plugin.channel.invokeMethod("onError", error);
    }

    public static void c(Gt4FlutterPlugin plugin, boolean status, String response) {
        Map<String, Object> args = new HashMap<>();
        args.put("status", status);
        args.put("response", response);
        plugin.channel.invokeMethod("onResult", args);
    }
}
