package app.network2;

import android.content.Context;

import androidx.annotation.NonNull;

import app.device.DefaultHttpRequester;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

/**
 * The connectivity plugin: the "check" method and the stream of network-type changes, on the
 * channel names of the connectivity_plus shape the handlers follow.
 */
public final class ConnectivityPlugin implements FlutterPlugin {
    public static final String METHOD_CHANNEL = "dev.fluttercommunity.plus/connectivity";
    public static final String EVENT_CHANNEL = "dev.fluttercommunity.plus/connectivity_status";
    private MethodChannel methodChannel;
    private EventChannel eventChannel;
    private NetworkMonitor monitor;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        Context context = binding.getApplicationContext();
        DefaultHttpRequester provider = new DefaultHttpRequester(context.getSystemService(Context.CONNECTIVITY_SERVICE), 1);
        methodChannel = new MethodChannel(binding.getBinaryMessenger(), METHOD_CHANNEL);
        methodChannel.setMethodCallHandler(new NetworkMethodHandler(provider));
        eventChannel = new EventChannel(binding.getBinaryMessenger(), EVENT_CHANNEL);
        monitor = new NetworkMonitor(context, provider);
        eventChannel.setStreamHandler(monitor);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        methodChannel.setMethodCallHandler(null);
        eventChannel.setStreamHandler(null);
        monitor.onCancel(null);
    }
}
