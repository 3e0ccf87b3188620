/*
 * Receives room-level stream publish and unpublish callbacks from the RTC engine and turns them
 * into per-user remote audio and video state changes on the shared RtcClient. Each callback logs
 * the event, parses the remote user id as an int, and calls updateRemoteAudio, updateRemoteVideo
 * or both, depending on the stream type. It passes false when a stream appears and true when it is
 * withdrawn.
 */
package app.agoraengine;

import com.ss.bytertc.engine.data.RemoteStreamKey;
import com.ss.bytertc.engine.handler.IRTCRoomEventHandlerEx;
import com.ss.bytertc.engine.type.MediaStreamType;
import com.ss.bytertc.engine.type.StreamRemoveReason;

public final class RoomEventListener extends IRTCRoomEventHandlerEx {
    /**
     * Client whose logger and remote-media state both callbacks use; set once in the constructor.
     */
    public final RtcClient engine;

    public RoomEventListener(RtcClient client) {
        engine = client;
    }

    @Override
    public final void onUserPublishStream(RemoteStreamKey remoteStreamKey, boolean z, MediaStreamType mediaStreamType) {
        super.onUserPublishStream(remoteStreamKey, z, mediaStreamType);
        RtcClient client = engine;
        client.logger.info("onUserPublishStream", "uid:" + remoteStreamKey.userId + ",type:" + mediaStreamType);
        // The stream key carries the user id as a string; a non-numeric id makes Integer.valueOf
        // throw NumberFormatException, which ends the callback before any update.
        int intValue = Integer.valueOf(remoteStreamKey.userId).intValue();
        if (mediaStreamType == MediaStreamType.RTC_MEDIA_STREAM_TYPE_AUDIO) {
            RtcClient.updateRemoteAudio(client, intValue, false);
        } else if (mediaStreamType == MediaStreamType.RTC_MEDIA_STREAM_TYPE_VIDEO) {
            RtcClient.updateRemoteVideo(client, intValue, false);
        } else if (mediaStreamType == MediaStreamType.RTC_MEDIA_STREAM_TYPE_BOTH) {
            // A combined stream updates audio first, then video; the unpublish path below uses the
            // reverse order.
            RtcClient.updateRemoteAudio(client, intValue, false);
            RtcClient.updateRemoteVideo(client, intValue, false);
        }
        client.getClass();
    }

    @Override
    public final void onUserUnpublishStream(RemoteStreamKey remoteStreamKey, MediaStreamType mediaStreamType, StreamRemoveReason streamRemoveReason) {
        super.onUserUnpublishStream(remoteStreamKey, mediaStreamType, streamRemoveReason);
        RtcClient client = engine;
        client.logger.info("onUserUnpublishStream", "uid:" + remoteStreamKey.userId + ",type:" + mediaStreamType + ", reason:" + streamRemoveReason.toString());
        // Same int parsing as on publish, so the same user id maps to the same remote entry in
        // both directions.
        int intValue = Integer.valueOf(remoteStreamKey.userId).intValue();
        if (mediaStreamType == MediaStreamType.RTC_MEDIA_STREAM_TYPE_AUDIO) {
            RtcClient.updateRemoteAudio(client, intValue, true);
        } else if (mediaStreamType == MediaStreamType.RTC_MEDIA_STREAM_TYPE_VIDEO) {
            RtcClient.updateRemoteVideo(client, intValue, true);
        } else if (mediaStreamType == MediaStreamType.RTC_MEDIA_STREAM_TYPE_BOTH) {
            RtcClient.updateRemoteVideo(client, intValue, true);
            RtcClient.updateRemoteAudio(client, intValue, true);
        }
        client.getClass();
    }
}
