package app.push.core;

/** Stands in for the Xiaomi push SDK's channel-status listener (kept under the app's package). */
public interface AppRuntime {
    void onStatusChanged(ChannelState oldState, ChannelState newState, int reason);
}
