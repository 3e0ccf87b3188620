package app.push.core;

import app.push.NestedMessage;

/** Stands in for the Xiaomi push SDK's push-config listener (kept under the app's package): ignores each config. */
public abstract class PushListener {
    public void handleDotDuration(NestedMessage message) {
    }
}
