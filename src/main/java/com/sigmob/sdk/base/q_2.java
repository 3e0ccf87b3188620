package com.sigmob.sdk.base;

import android.net.ConnectivityManager;

import app.device.DefaultHttpRequester;
import app.network2.NetworkMonitor;

/**
 * The app's delayed connectivity re-check (kept under its R8 name; kind 6): after a network is lost,
 * the active network's types are read again and sent to Dart, if it is listening.
 */
public final class q_2 implements Runnable {
    public final Object target;
    public final int kind;

    public q_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        NetworkMonitor monitor = (NetworkMonitor) target;
        if (monitor.eventSink != null) {
            ConnectivityManager manager = (ConnectivityManager) monitor.provider.delegate;
            monitor.eventSink.success(DefaultHttpRequester.getNetworkTypes(
                    manager.getNetworkCapabilities(manager.getActiveNetwork())));
        }
    }
}
