package app.push;

import com.xiaomi.push.service.XMPushService;

import app.push.core.AppRuntime;
import app.push.core.ChannelState;
import app.push.core.PushClient;

/** Stands in for the Xiaomi push SDK's bind-time statistics listener (kept under the app's package): keeps the state it last heard; its statistics are not kept here. */
public final class ConnectionJob implements AppRuntime {
    public boolean finished;
    public XMPushService service;
    public ChannelState state;
    public PushClient client;
    public Object startTime;

    @Override
    public void onStatusChanged(ChannelState oldState, ChannelState newState, int reason) {
        state = newState;
    }
}
