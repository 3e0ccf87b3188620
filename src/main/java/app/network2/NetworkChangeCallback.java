/*
 * Forwards default-network changes to a NetworkMonitor on its main-thread handler. Capability
 * changes and newly available networks are turned into a list of network type names and posted
 * with the monitor; a lost network instead posts a different task after a delay.
 */
package app.network2;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;

import com.sigmob.sdk.base.q_2;
import com.ss.bytertc.base.media.a_2;
import app.device.DefaultHttpRequester;

import java.util.ArrayList;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    public final NetworkMonitor monitor;

    public NetworkChangeCallback(@NonNull NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onCapabilitiesChanged(
            @NonNull Network network, @NonNull NetworkCapabilities capabilities) {
        // Uses the capabilities passed into the callback, whereas onAvailable has to look them up
        // itself.
        ArrayList<String> types = DefaultHttpRequester.getNetworkTypes(capabilities);
        monitor.handler.post(new a_2(monitor, types, 4));
    }

    @Override
    public void onLost(@NonNull Network network) {
        // The task is posted 500 ms later and is built from the monitor and the value 6.
        monitor.handler.postDelayed(new q_2(monitor, 6), 500);
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        DefaultHttpRequester provider = monitor.provider;
        // The requester's delegate must be a ConnectivityManager, or this cast throws
        // ClassCastException.
        ConnectivityManager systemService = (ConnectivityManager) provider.delegate;
        ArrayList<String> types = DefaultHttpRequester.getNetworkTypes(systemService.getNetworkCapabilities(network));
        monitor.handler.post(new a_2(monitor, types, 4));
    }
}
