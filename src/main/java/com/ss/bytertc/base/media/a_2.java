package com.ss.bytertc.base.media;

import app.network2.NetworkMonitor;

import io.flutter.plugin.common.EventChannel;

import java.util.List;

/**
 * The app's posted connectivity update (kept under its R8 name; kind 4): hands the network types to
 * the monitor's event sink on the main thread, if Dart is listening.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public a_2(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        EventChannel.EventSink sink = ((NetworkMonitor) target).eventSink;
        if (sink != null) {
            sink.success((List<?>) value);
        }
    }
}
