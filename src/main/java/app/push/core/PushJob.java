/*
 * Runs one of three push jobs as a task: handling a received packet, sending an outgoing packet,
 * or binding a client channel. The field what selects the branch that describe and run take. A
 * received packet, unless its channel is 5, first records a channel stat through a ChannelManager
 * lookup and is then dispatched through the service's holder. A send goes out on the service's
 * connection. A bind moves the channel from unbind to binding and sends a request while holding
 * the connection's lock. Send and bind failures are passed to the service's f with code 10.
 */
package app.push.core;

import android.text.TextUtils;

import com.xiaomi.push.service.XMPushService;

import app.push.BasePacket;
import app.push.Connection2;
import app.push.PacketHeader;
import app.push.PushException;
import app.push.PushHelper;
import app.push.ReportTransport;
import app.push.StatsHelper;
import logging.Logger2;
import app.push.service.JobServiceHolder;

public final class PushJob extends BaseTask {
    /**
     * Holds a BasePacket when what is 0 or 1 and a PushClient when what is 2; each branch casts it
     * according to what.
     */
    public final Object obj;
    public final XMPushService xmpushservice;
    /**
     * Set once at construction: 0 for receive, 1 for send, 2 for bind.
     */
    public final int what;

    /**
     * Only pass 0 or 1 for i. Any other value makes describe and run cast the packet to
     * PushClient and fail. BaseTask gets 4 for a send and 8 for a receive.
     */
    public PushJob(XMPushService xmpushservice, BasePacket basePacket, int i) {
        super(i == 1 ? 4 : 8);
        this.what = i;
        this.xmpushservice = xmpushservice;
        this.obj = basePacket;
    }

    public PushJob(XMPushService xmpushservice, PushClient pushClient) {
        // Bind jobs give BaseTask 9 and set what to 2, so describe and run take their default
        // branch.
        super(9);
        this.what = 2;
        this.xmpushservice = xmpushservice;
        this.obj = pushClient;
    }

    @Override // app.push.core.BaseTask
    public final String describe() {
        switch (this.what) {
            case 0:
                return "receive a message.";
            case 1:
                return "send a message.";
            default:
                return "bind the client. " + ((PushClient)this.obj).channelId;
        }
    }

    @Override // app.push.core.BaseTask
    public final void run() {
        PushClient channel;
        switch (this.what) {
            case 0:
                XMPushService service = this.xmpushservice;
                JobServiceHolder jobServiceHolder = service.G0;
                // getClass() throws NullPointerException here if G0 is null, before any stat or
                // dispatch work.
                jobServiceHolder.getClass();
                BasePacket basePacket = (BasePacket)this.obj;
                int i = basePacket.header.channelId;
                if (5 != i) {
                    String appId = basePacket.getAppId();
                    String num = Integer.toString(i);
                    // Integer.toString never returns an empty string, so only an empty appId skips
                    // the lookup; for example, channelId 3 and appId "abc" look up ("3", "abc").
                    if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(num)) {
                        channel = ChannelManager.getInstance().getChannel(num, appId);
                    } else {
                        channel = null;
                    }
                    if (channel != null) {
                        // Recorded only when a channel was found, using the packet's timestamp and
                        // the current time.
                        StatsHelper.recordChannelStat((XMPushService)jobServiceHolder.service, channel.packageName, basePacket.getTimestamp(), true, true, System.currentTimeMillis());
                    }
                }
                try {
                    jobServiceHolder.dispatchPacket(basePacket);
                }
                catch (Exception e) {
                    Logger2.error("handle Blob chid = " + basePacket.header.channelId + " cmd = " + basePacket.header.command + " packetid = " + basePacket.getPacketId() + " failure ", e);
                }
                if (NetworkInfo2.requiresReply(basePacket)) {
                    service.j(new ActionMessage(17), 15000L);
                    return;
                }
                return;
            case 1:
                XMPushService sendService = this.xmpushservice;
                BasePacket outgoing = (BasePacket)this.obj;
                try {
                    // Only packets that need a reply are stamped with their age; for example, a
                    // sendTime of 1000 and a current time of 1250 give an elapsedTime of 250.
                    if (NetworkInfo2.requiresReply(outgoing)) {
                        PacketHeader header = outgoing.header;
                        header.hasElapsed = true;
                        header.elapsedTime = System.currentTimeMillis() - outgoing.sendTime;
                    }
                    Connection2 connection = sendService.E0;
                    // A missing connection is turned into a PushException, so it goes through the
                    // same catch path as a failed send.
                    if (connection != null) {
                        connection.sendPacket(outgoing);
                        return;
                    } else {
                        throw new PushException("try send msg while connection is null.");
                    }
                }
                catch (PushException e2) {
                    Logger2.warn(e2);
                    sendService.f(10, e2);
                    return;
                }
            default:
                try {
                    XMPushService bindingService = this.xmpushservice;
                    // Binding goes ahead only when the service's t() returns true.
                    if (bindingService.t()) {
                        ChannelManager channelManager = ChannelManager.getInstance();
                        Object obj = this.obj;
                        // Looks up the live channel by the job's channelId and userId, so a
                        // channel removed after the job was queued is skipped.
                        PushClient boundChannel = channelManager.getChannel(((PushClient)obj).channelId, ((PushClient)obj).userId);
                        if (boundChannel == null) {
                            Logger2.debug("ignore bind because the channel " + ((PushClient)this.obj).channelId + " is removed ");
                            return;
                        } else if (boundChannel.state == ChannelState.unbind) {
                            boundChannel.updateStatus(ChannelState.binding, 0, 0, null, null);
                            Connection2 bindConnection = bindingService.E0;
                            // The token is read and the request sent under the connection's
                            // monitor; a null E0 makes this throw, and the exception is caught
                            // below.
                            synchronized (bindConnection) {
                                PushHelper.sendBindRequest(boundChannel, bindConnection.token, bindConnection);
                            }
                            ReportTransport.attachConnection(bindingService, boundChannel);
                            return;
                        } else {
                            Logger2.debug("trying duplicate bind, ingore! " + boundChannel.state);
                            return;
                        }
                    } else {
                        Logger2.warning("trying bind while the connection is not created, quit!");
                        return;
                    }
                }
                catch (Exception e3) {
                    StringBuilder sb = new StringBuilder("Meet error when trying to bind. ");
                    sb.append(e3);
                    Logger2.warning(sb.toString());
                    this.xmpushservice.f(10, e3);
                    return;
                } catch (Throwable unused) {
                    return;
                }
        }
    }
}
