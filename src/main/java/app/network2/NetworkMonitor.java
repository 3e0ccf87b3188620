/*
 * Streams network-type lists to a Flutter event channel. onListen stores the sink, registers a
 * NetworkChangeCallback for default-network changes and posts the current types. onCancel
 * unregisters that callback. As a broadcast receiver it also sends the current types straight to
 * the sink without going through the handler.
 */
package app.network2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ss.bytertc.base.media.a_2;
import app.device.DefaultHttpRequester;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;

public final class NetworkMonitor extends BroadcastReceiver implements EventChannel.StreamHandler {

    public final DefaultHttpRequester provider;
    public NetworkChangeCallback callback;
    /**
     * Tied to the main looper, so every update posted here, including those from
     * NetworkChangeCallback, runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public EventChannel.EventSink eventSink;


    /**
     * The context is not kept, and only the provider is stored.
     */
    public NetworkMonitor(@NonNull Context context, @NonNull DefaultHttpRequester provider) {
        this.provider = provider;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        eventSink = events;

        // Each listen creates and registers a new callback. A second onListen without an onCancel
        // overwrites the field, so only the newest callback is unregistered later.
        NetworkChangeCallback callback = this.callback = new NetworkChangeCallback(this);
        ((ConnectivityManager) provider.delegate).registerDefaultNetworkCallback(callback);

        ConnectivityManager manager = (ConnectivityManager) provider.delegate;
        ArrayList<String> types = DefaultHttpRequester.getNetworkTypes(
                manager.getNetworkCapabilities(manager.getActiveNetwork()));
        // The initial state goes through the same posted task type that the callback uses for
        // later changes.
        handler.post(new a_2(this, types, 4));
    }

    @Override
    public void onCancel(Object arguments) {
        NetworkChangeCallback callback = this.callback;
        // The null check turns a cancel before listen, or a repeated cancel, into a no-op.
        // eventSink is not cleared here, so onReceive keeps sending to the old sink.
        if (callback != null) {
            ((ConnectivityManager) provider.delegate).unregisterNetworkCallback(callback);
            this.callback = null;
        }
    }

    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        EventChannel.EventSink sink = eventSink;
        // Broadcasts that arrive before the first onListen are ignored.
        if (sink != null) {
            ConnectivityManager manager = (ConnectivityManager) provider.delegate;
            sink.success(DefaultHttpRequester.getNetworkTypes(
                    manager.getNetworkCapabilities(manager.getActiveNetwork())));
        }
    }
}
