package com.ss.bytertc.engine.data;

/** Stand-in for the ByteRTC (Volcengine RTC) SDK type of this name; the SDK cannot be had here. */
public class RemoteStreamKey extends StreamKey {
    public RemoteStreamKey(String roomId, String userId, StreamIndex streamIndex) {
        super(roomId, userId, streamIndex);
    }
}
