package com.ss.bytertc.engine.handler;

import com.ss.bytertc.engine.data.StreamIndex;
import com.ss.bytertc.engine.data.StreamKey;
import com.ss.bytertc.engine.type.LocalStreamStats;
import com.ss.bytertc.engine.type.RemoteStreamStats;

/** Stand-in for the ByteRTC engine stats callbacks (the SDK cannot be had here): every callback does nothing. */
public abstract class IRTCEngineEventHandlerEx {
    public void onLocalStreamStats(StreamIndex index, LocalStreamStats stats) {}
    public void onRemoteStreamStats(StreamKey key, RemoteStreamStats stats) {}
}
