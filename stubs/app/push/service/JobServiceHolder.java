package app.push.service;

import com.xiaomi.push.service.XMPushService;

import app.push.BasePacket;
import logging.Logger2;

/** Stands in for the Xiaomi push SDK's packet handler of the push service (kept under the app's package): the SDK's handling of a received packet is not in the tree, so it only logs it. */
public final class JobServiceHolder {
    public final XMPushService service;

    public JobServiceHolder(XMPushService service) {
        this.service = service;
    }

    public void dispatchPacket(BasePacket packet) throws Exception {
        Logger2.debug("received packet " + packet.header.command + " on channel " + packet.header.channelId);
    }
}
