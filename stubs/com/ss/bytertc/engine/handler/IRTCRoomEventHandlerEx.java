package com.ss.bytertc.engine.handler;

import com.ss.bytertc.engine.data.RemoteStreamKey;
import com.ss.bytertc.engine.type.MediaStreamType;
import com.ss.bytertc.engine.type.StreamRemoveReason;

/** Stand-in for the ByteRTC room publish callbacks (the SDK cannot be had here): every callback does nothing. */
public abstract class IRTCRoomEventHandlerEx {
    public void onUserPublishStream(RemoteStreamKey key, boolean isScreen, MediaStreamType type) {}
    public void onUserUnpublishStream(RemoteStreamKey key, MediaStreamType type, StreamRemoveReason reason) {}
}
