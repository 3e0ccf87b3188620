package app.push.core;

/** Stands in for the Xiaomi push SDK's first status listener of a client (kept under the app's package): its work is not in the tree, so it hears and does nothing. */
public final class BrowserFragment implements AppRuntime {
    public final PushClient client;
    public final int kind;

    public BrowserFragment(PushClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void onStatusChanged(ChannelState oldState, ChannelState newState, int reason) {
    }
}
