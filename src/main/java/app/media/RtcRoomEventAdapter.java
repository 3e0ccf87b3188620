/*
 * Adapter over the RTC room event handler that turns a set of its callbacks into empty, final
 * methods. Subclasses therefore cannot override these callbacks and can only add behaviour through
 * handler methods not finalized here. Since the class is abstract, it is used only through a
 * subclass.
 */
package app.media;

import com.ss.bytertc.engine.RTCStream;
import com.ss.bytertc.engine.data.AVSyncState;
import com.ss.bytertc.engine.data.PublishState;
import com.ss.bytertc.engine.data.PublishStateChangeReason;
import com.ss.bytertc.engine.data.SubscribeState;
import com.ss.bytertc.engine.data.SubscribeStateChangeReason;
import com.ss.bytertc.engine.handler.IRTCRoomEventHandler;
import com.ss.bytertc.engine.type.MediaStreamType;
import com.ss.bytertc.engine.type.StreamRemoveReason;

import java.nio.ByteBuffer;

public abstract class RtcRoomEventAdapter extends IRTCRoomEventHandler {

    /**
     * Room warnings are dropped and the warning code is ignored.
     */
    @Override
    public final void onRoomWarning(int warn) {}

    @Override
    public final void onAVSyncStateChange(AVSyncState state) {}

    /**
     * Stream add and remove events have no effect here, whatever the removal reason.
     */
    @Override
    public final void onStreamAdd(RTCStream stream) {}

    @Override
    public final void onStreamRemove(RTCStream stream, StreamRemoveReason reason) {}

    /**
     * Video subscribe changes and audio or video publish changes are ignored for every room, user,
     * state and reason.
     */
    @Override
    public final void onVideoSubscribeStateChanged(String roomId, String uid, SubscribeState state,
                                                   SubscribeStateChangeReason reason) {}

    @Override
    public final void onAudioPublishStateChanged(String roomId, String uid, PublishState state,
                                                 PublishStateChangeReason reason) {}

    @Override
    public final void onVideoPublishStateChanged(String roomId, String uid, PublishState state,
                                                 PublishStateChangeReason reason) {}

    /**
     * The publish success notice is ignored whatever its enable flag.
     */
    @Override
    public final void onStreamPublishSuccess(String uid, boolean isEnable) {}

    /**
     * Text and binary user messages are discarded. The ByteBuffer is never read, so its position
     * stays where it was.
     */
    @Override
    public final void onUserMessageReceived(String uid, String message) {}

    @Override
    public final void onUserBinaryMessageReceived(String uid, ByteBuffer message) {}

    /**
     * Send results are ignored, so a message id and its error code never reach a subclass.
     */
    @Override
    public final void onUserMessageSendResult(long msgId, int error) {}

    /**
     * Video and audio ban notices are ignored in both directions.
     */
    @Override
    public final void onVideoStreamBanned(String uid, boolean isBanned) {}

    @Override
    public final void onAudioStreamBanned(String uid, boolean isBanned) {}

    /**
     * Screen publish and unpublish events are dropped for every stream type.
     */
    @Override
    public final void onUserUnpublishScreen(String uid, MediaStreamType type, StreamRemoveReason reason) {}

    @Override
    public final void onUserPublishScreen(String uid, MediaStreamType type) {}

    /**
     * Stream state changes are ignored, including their error code and message.
     */
    @Override
    public final void onStreamStateChanged(String errorCode, String streamId, int streamState,
                                           String message) {}
}
