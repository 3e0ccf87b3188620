package com.ss.bytertc.engine.data;

/** Stand-in for the ByteRTC (Volcengine RTC) SDK type of this name; the SDK cannot be had here. */
public class StreamKey {
    public String userId;
    public StreamIndex streamIndex;

    public StreamKey(String roomId, String userId, StreamIndex streamIndex) {
        this.userId = userId;
        this.streamIndex = streamIndex;
    }

    public StreamIndex getStreamIndex() {
        return streamIndex;
    }
}
