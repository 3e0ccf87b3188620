package app.push;

import android.text.TextUtils;

import app.push.core.DeviceIdUtils;

/**
 * Stands in for the Xiaomi push SDK's wire packet (kept under the app's package): its header, the package it is for,
 * its id (made on first read), timestamp, send time and payload.
 */
public class BasePacket {
    /** 1 for an upstream packet. */
    public int direction;
    public final PacketHeader header = new PacketHeader();
    public String packageName;
    public String packetId;
    public long timestamp;
    public long sendTime;
    public byte[] payload;

    public void setUserId(String userId) {
        header.userId = userId;
    }

    public void setChannelId(int channelId) {
        header.channelId = channelId;
    }

    public void setCommand(String command, String extra) {
        header.command = command;
    }

    public String getPacketId() {
        if (TextUtils.isEmpty(packetId)) {
            packetId = DeviceIdUtils.generateId();
        }
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    /** The user the packet is addressed to. */
    public String getAppId() {
        return header.userId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setPayload(byte[] payload, String key) {
        this.payload = payload;
    }
}
