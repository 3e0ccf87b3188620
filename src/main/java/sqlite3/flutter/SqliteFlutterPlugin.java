/*
 * A Flutter plugin that opens the "sqlite3_flutter_libs" method channel on attach and routes its
 * calls to NativeLibLoadHandler. On detach it unregisters the handler and drops the channel.
 */
package sqlite3.flutter;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

public class SqliteFlutterPlugin implements FlutterPlugin {
    /**
     * Null before attach and after detach.
     */
    public MethodChannel channel;

    @Override // io.flutter.embedding.engine.plugins.FlutterPlugin
    public final void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        MethodChannel methodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "sqlite3_flutter_libs");
        this.channel = methodChannel;
        methodChannel.setMethodCallHandler(new NativeLibLoadHandler());
    }

    @Override // io.flutter.embedding.engine.plugins.FlutterPlugin
    public final void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        MethodChannel methodChannel = this.channel;
        // The null check lets a detach without a prior attach, or a second detach, pass quietly.
        if (methodChannel != null) {
            methodChannel.setMethodCallHandler(null);
            this.channel = null;
        }
    }
}
