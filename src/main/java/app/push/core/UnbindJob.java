/*
 * Task, built with BaseTask code 9, that unbinds one client's channel. If the client is not
 * already unbind and the service's E0 connection exists, it sends a UBND packet carrying the
 * client's user id and numeric channel id, building and sending it while holding the connection's
 * lock. After that, even if sending failed or was skipped, it moves the client to unbind through
 * updateStatus.
 */
package app.push.core;

import com.xiaomi.push.service.XMPushService;

import logging.Logger2;
import app.push.BasePacket;
import app.push.Connection2;
import app.push.PushException;

public final class UnbindJob extends BaseTask {
    public final int reason;
    public final String description;
    public final String extra;
    public final PushClient client;
    public final XMPushService service;

    public UnbindJob(XMPushService xMPushService, PushClient pushClient, int reason, String description, String extra) {
        super(9);
        this.service = xMPushService;
        this.client = pushClient;
        this.reason = reason;
        this.description = description;
        this.extra = extra;
    }

    @Override
    public final String describe() {
        StringBuilder sb = new StringBuilder("unbind the channel. ");
        sb.append(this.client.channelId);
        return sb.toString();
    }

    @Override
    public final void run() {
        PushClient pushClient = this.client;
        ChannelState currentState = pushClient.state;
        ChannelState unbindState = ChannelState.unbind;
        if (currentState != unbindState) {
            XMPushService xMPushService = this.service;
            Connection2 connection = xMPushService.E0;
            if (connection != null) {
                try {
                    String channelId = pushClient.channelId;
                    String userId = pushClient.userId;
                    synchronized (connection) {
                        BasePacket basePacket = new BasePacket();
                        basePacket.setUserId(userId);
                        // The channel id must be a decimal integer. A non-numeric id throws
                        // NumberFormatException, which the PushException handler does not catch.
                        basePacket.setChannelId(Integer.parseInt(channelId));
                        basePacket.setCommand("UBND", null);
                        connection.sendPacket(basePacket);
                    }
                } catch (PushException e) {
                    // A failed send is logged and passed to the service's f(10, e), and the client
                    // is still marked unbind below.
                    Logger2.error(e);
                    xMPushService.f(10, e);
                }
            }
        }
        // The arguments are shifted: the reason field becomes the notify type, 0 becomes the
        // reason, extra becomes the reason message, and description becomes the extra info.
        pushClient.updateStatus(unbindState, this.reason, 0, this.extra, this.description);
    }
}
