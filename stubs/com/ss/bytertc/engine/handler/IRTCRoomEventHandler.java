package com.ss.bytertc.engine.handler;

import com.ss.bytertc.engine.RTCStream;
import com.ss.bytertc.engine.data.AVSyncState;
import com.ss.bytertc.engine.data.PublishState;
import com.ss.bytertc.engine.data.PublishStateChangeReason;
import com.ss.bytertc.engine.data.SubscribeState;
import com.ss.bytertc.engine.data.SubscribeStateChangeReason;
import com.ss.bytertc.engine.type.MediaStreamType;
import com.ss.bytertc.engine.type.StreamRemoveReason;
import java.nio.ByteBuffer;

/** Stand-in for the ByteRTC room event callbacks (the SDK cannot be had here): every callback does nothing. */
public abstract class IRTCRoomEventHandler {
    public void onRoomWarning(int warn) {}
    public void onAVSyncStateChange(AVSyncState state) {}
    public void onStreamAdd(RTCStream stream) {}
    public void onStreamRemove(RTCStream stream, StreamRemoveReason reason) {}
    public void onVideoSubscribeStateChanged(String roomId, String uid, SubscribeState state, SubscribeStateChangeReason reason) {}
    public void onAudioPublishStateChanged(String roomId, String uid, PublishState state, PublishStateChangeReason reason) {}
    public void onVideoPublishStateChanged(String roomId, String uid, PublishState state, PublishStateChangeReason reason) {}
    public void onStreamPublishSuccess(String uid, boolean isEnable) {}
    public void onUserMessageReceived(String uid, String message) {}
    public void onUserBinaryMessageReceived(String uid, ByteBuffer message) {}
    public void onUserMessageSendResult(long msgId, int error) {}
    public void onVideoStreamBanned(String uid, boolean isBanned) {}
    public void onAudioStreamBanned(String uid, boolean isBanned) {}
    public void onUserUnpublishScreen(String uid, MediaStreamType type, StreamRemoveReason reason) {}
    public void onUserPublishScreen(String uid, MediaStreamType type) {}
    public void onStreamStateChanged(String errorCode, String streamId, int streamState, String message) {}
}
