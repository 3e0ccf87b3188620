package app.agoraengine;

import static org.junit.Assert.*;

import agora.common.SyncTimeHolder;
import agora.common.UserStats;
import com.ss.bytertc.engine.RTCEngine;
import com.ss.bytertc.engine.data.RemoteStreamKey;
import com.ss.bytertc.engine.data.StreamIndex;
import com.ss.bytertc.engine.type.MediaStreamType;
import com.ss.bytertc.engine.type.RemoteAudioStats;
import com.ss.bytertc.engine.type.RemoteStreamStats;
import com.ss.bytertc.engine.type.RemoteVideoStats;
import com.ss.bytertc.engine.video.IVideoFrame;
import com.talvetra.mediacore.coninf.MRtcEventHandler;
import com.talvetra.mediacore.sink.CongressUtil;
import io.agora.rtc2.video.AgoraMetadata;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RtcEventHandlersTest {
    private static RemoteStreamKey key(String uid) {
        return new RemoteStreamKey("r1", uid, StreamIndex.STREAM_INDEX_MAIN);
    }

    /** Main-stream stats fold into a known user's sums; an unknown uid is dropped. */
    @Test
    public void remoteStatsFoldIntoKnownUser() {
        RtcClient client = new RtcClient();
        UserStats user = new UserStats();
        client.userStatsMap.put(7L, user);
        RemoteStreamStats stats = new RemoteStreamStats();
        stats.uid = "7";
        stats.audioStats = new RemoteAudioStats();
        stats.audioStats.receivedKBitrate = 64f;
        stats.audioStats.audioLossRate = 0.034f;
        stats.videoStats = new RemoteVideoStats();
        stats.videoStats.receivedKBitrate = 800f;
        stats.videoStats.width = 640;
        StatsEventHandler handler = new StatsEventHandler(client);
        handler.onRemoteStreamStats(key("7"), stats);
        handler.onRemoteStreamStats(key("7"), stats);
        assertEquals(32000L, user.audioBytes);
        assertEquals(3, user.audioLossPercent);
        assertEquals(2, user.audioSamples);
        assertEquals(640, user.videoWidth);
        assertEquals(400000L, user.videoBytes);
        stats.uid = "8";
        handler.onRemoteStreamStats(key("8"), stats);
        assertEquals(1, client.userStatsMap.size());
    }

    /** Publish and unpublish set the user's mute state and tell the room listener, in order. */
    @Test
    public void publishEventsUpdateMuteState() {
        RtcClient client = new RtcClient();
        UserStats user = new UserStats();
        client.userStatsMap.put(5L, user);
        List<String> calls = new ArrayList<>();
        client.eventCallback = (MRtcEventHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MRtcEventHandler.class}, (p, m, a) -> {
                    calls.add(m.getName() + a[0] + a[1]);
                    return null;
                });
        RoomEventListener listener = new RoomEventListener(client);
        listener.onUserUnpublishStream(key("5"), MediaStreamType.RTC_MEDIA_STREAM_TYPE_BOTH,
                com.ss.bytertc.engine.type.StreamRemoveReason.STREAM_REMOVE_REASON_UNPUBLISH);
        assertTrue(user.audioMuted && user.videoMuted);
        listener.onUserPublishStream(key("5"), false, MediaStreamType.RTC_MEDIA_STREAM_TYPE_AUDIO);
        assertFalse(user.audioMuted);
        assertEquals(List.of("onUserMuteVideo5true", "onUserMuteAudio5true", "onUserMuteAudio5false"), calls);
    }

    /** Planes with row padding are packed into one I420 buffer; no engine drops the frame. */
    @Test
    public void yuvFrameIsPackedWithoutPadding() {
        RtcClient client = new RtcClient();
        ByteBuffer y = ByteBuffer.wrap(new byte[]{1, 2, 0, 3, 4, 0});
        ByteBuffer u = ByteBuffer.wrap(new byte[]{5});
        ByteBuffer v = ByteBuffer.wrap(new byte[]{6});
        IVideoFrame frame = new IVideoFrame() {
            public int width() { return 2; }
            public int height() { return 2; }
            public ByteBuffer planeData(int plane) { return plane == 0 ? y : plane == 1 ? u : v; }
            public int planeStride(int plane) { return plane == 0 ? 3 : 1; }
        };
        CongressUtil.lastData = null;
        new YuvVideoSink(client, 9).onFrame(frame);
        assertNull(CongressUtil.lastData);
        client.engine = new RTCEngine() {};
        new YuvVideoSink(client, 9).onFrame(frame);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6}, CongressUtil.lastData);
        assertEquals(9, CongressUtil.lastUid);
    }

    /** Metadata goes out once the interval has passed, stamped on the server clock; received metadata sets the business type and latency. */
    @Test
    public void metadataSentAfterIntervalAndReceivedIntoStats() throws Exception {
        RtcClient client = new RtcClient();
        client.metadataEnabled = true;
        client.metadataPayload = "{\"bType\":4}";
        MetadataObserver observer = new MetadataObserver(client, 3L);
        assertEquals(1024, observer.getMaxMetadataSize());
        assertNull(observer.onReadyToSendMetadata(0, 0));
        client.lastSendTime -= 2000;
        JSONObject sent = new JSONObject(new String(observer.onReadyToSendMetadata(0, 0)));
        assertEquals(4, sent.getInt("bType"));
        assertTrue(sent.has("ts"));

        UserStats user = new UserStats();
        client.userStatsMap.put(3L, user);
        SyncTimeHolder.state.clockOffset = 0;
        AgoraMetadata metadata = new AgoraMetadata();
        metadata.data = ("{\"bType\":6,\"ts\":\"" + (System.currentTimeMillis() - 50) + "\"}").getBytes();
        observer.onMetadataReceived(metadata);
        assertEquals(6, client.reportData.startupCost);
        assertEquals(1, user.count);
        assertTrue(user.totalLatency >= 50);
    }
}
