/*
 * Answers the "check" method-channel call with the network type names of the currently active
 * network, and reports every other method as not implemented.
 */
package app.network2;

import android.net.ConnectivityManager;

import androidx.annotation.NonNull;

import app.device.DefaultHttpRequester;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class NetworkMethodHandler implements MethodChannel.MethodCallHandler {

    public final DefaultHttpRequester provider;


    public NetworkMethodHandler(@NonNull DefaultHttpRequester provider) {
        this.provider = provider;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if ("check".equals(call.method)) {
            // The active network is queried at call time, so the answer reflects the network in
            // use when the call arrives. getActiveNetwork can return null, and that value is
            // passed on unchanged.
            ConnectivityManager manager = (ConnectivityManager) provider.delegate;
            result.success(DefaultHttpRequester.getNetworkTypes(
                    manager.getNetworkCapabilities(manager.getActiveNetwork())));
        } else {
            result.notImplemented();
        }
    }
}
