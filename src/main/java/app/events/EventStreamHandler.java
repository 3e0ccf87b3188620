/*
 * Keeps the Flutter event sink for the current listener: it is stored when a listener subscribes
 * and cleared when it cancels.
 */
package app.events;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.EventChannel;

public final class EventStreamHandler implements EventChannel.StreamHandler {
    public EventChannel.EventSink eventSink;
    /**
     * Bound to the main looper, so any work posted through it runs on the Android UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCancel(Object arguments) {
        // After cancellation the sink is null, so code that uses it must check for null first.
        this.eventSink = null;
    }

    @Override
    public final void onListen(Object arguments, EventChannel.EventSink sink) {
        this.eventSink = sink;
    }
}
