package app.agora;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import agora.common.Log2;
import android.os.Looper;
import app.callback2.LiveAudioEffect;
import app.channel3.LiveEngineManager;
import app.model.HttpTask;
import engine.MedialivePlugin;
import hybrid.HybridRouter;
import io.agora.rtc2.Constants;
import io.flutter.embedding.engine.dart.DartMessenger;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.live.LiveTranscoding;
import io.flutter.plugin.common.MessageCodec;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import kvstore.GlobalKvStore;
import medialive.AudioVolumeInfo;
import medialive.ClientRole;
import medialive.ConnectionState;
import medialive.EngineApiSetup;
import medialive.LinkType;
import medialive.LiveAudioVolumeConfig;
import medialive.MediaConfig;
import medialive.MediaLiveFlutterApi;
import medialive.PlayerApiSetup;
import medialive.PushStatus;
import medialive.RoomParams;
import medialive.SDKMediaLiveAudioEffectPreset;
import medialive.SDKMediaLivePlayMusicType;
import medialive.Transcoding;
import medialive.UserConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgoraRoomTest {
    private static final MessageCodec<Object> CODEC = EngineApiSetup.INSTANCE.getCodec();

    private static List<?> call(DartMessenger dart, String method, Object... args) {
        return (List<?>) dart.dartMessage("dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorApi." + method,
                CODEC, Arrays.asList(args));
    }

    /** Dart's media config, pushing to pushUrl. */
    private static MediaConfig media(String pushUrl) {
        return new MediaConfig(15L, 720L, 1280L, 1200L, 64L, 44100L, 1L, pushUrl, null, null, null, null, 3L);
    }

    /** Dart's room params for an Agora room. */
    private static RoomParams agoraRoom(String roomId, ClientRole role, String uid) {
        return new RoomParams(LinkType.CONF_AG, roomId, role, true, uid,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /** The last message the host sent to Dart on a callback channel, decoded. */
    private static Object sent(DartMessenger dart, String method) {
        String channel = "dev.flutter.pigeon.sdk_medialive.SDKMediaLiveVelveLorCallbackApi." + method;
        Object last = null;
        for (DartMessenger.Sent message : dart.sentToDart) {
            if (message.channel.equals(channel)) {
                last = message.decode(MediaLiveFlutterApi.Companion.getCodec());
            }
        }
        return last;
    }

    /** The room's pusher on engine id, as the app's medialive plugin holds it. */
    private static BasePusherPipeline pusher(long id) throws Exception {
        Object plugin = HybridRouter.channels.getEngine().getPlugins().get(MedialivePlugin.class);
        Field field = MedialivePlugin.class.getDeclaredField("engineApi");
        field.setAccessible(true);
        return ((LiveEngineManager) field.get(plugin)).getEngines().get((int) id).engine.room.pusher;
    }

    @Test
    public void anAgoraRoomCarriesTheRoomCallsOnItsPusher() throws Exception {
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        long id = (Long) call(dart, "createEngine", new UserConfig("agoraApp", null, "205", "ch2", "1.0", "1", false)).get(0);
        MediaConfig media = media("rtmp://127.0.0.1/live/9");
        RoomParams room = agoraRoom("room9", ClientRole.BROADCASTER, "205");
        assertEquals(Arrays.asList(0L), call(dart, "joinRoom", id, media, room, null));
        shadowOf(Looper.getMainLooper()).idle();
        // The Agora stand-in answers the join; the engine's event handler tells Flutter.
        assertEquals(Arrays.asList(id, "room9", 205L, LinkType.CONF_AG), sent(dart, "onLocalJoinChannel"));
        assertEquals("[" + id + ", " + ConnectionState.CONNECTED + ", 1]", String.valueOf(sent(dart, "onConnectionStateChanged")));

        // The Agora pipeline answers: the role and the other room go to its Agora engine, the V2
        // message is not supported by Agora (-1).
        assertEquals(Arrays.asList(0L), call(dart, "setClientRole", id, ClientRole.AUDIENCE));
        assertEquals(Arrays.asList(0L), call(dart, "joinOtherRoom", id, "room10", "206", "t"));
        // No engine is in room10, so the relay failed and there is none to stop.
        assertEquals(Arrays.asList(-5L), call(dart, "leaveOtherRoom", id, "room10"));
        assertEquals(Arrays.asList(-1L), call(dart, "sendStreamMessageV2", id, Arrays.asList(1L, 2L)));
        // Audio-effect presets reach the Agora engine's preset of the same name; a code past the
        // app's effects has none (-1).
        assertEquals(Arrays.asList(0L), call(dart, "setAudioEffectPreset", id, SDKMediaLiveAudioEffectPreset.ROOM_ACOUSTICS_KTV));
        assertEquals(Constants.ROOM_ACOUSTICS_KTV, kept(roomEngine(id), "audioEffectPreset"));
        assertEquals(Arrays.asList(0L), call(dart, "setAudioEffectPreset", id, SDKMediaLiveAudioEffectPreset.PITCH_CORRECTION));
        assertEquals(Constants.PITCH_CORRECTION, kept(roomEngine(id), "audioEffectPreset"));
        assertEquals(-1, pusher(id).setAudioEffectPreset(LiveAudioEffect.values().length));
        call(dart, "releaseEngine", id);
    }

    /**
     * Music on the room's Agora engine: each mixing state reaches Dart, a stop and a file that can't
     * be opened too; after a stop a real file plays again.
     */
    @Test
    public void theMusicsStatesReachDartUpToItsStopOrFailure() throws Exception {
        String wav = wav().getPath();
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        long id = (Long) call(dart, "createEngine", new UserConfig("agoraApp", null, "210", "ch5", "1.0", "1", false)).get(0);
        call(dart, "joinRoom", id, media("rtmp://127.0.0.1/live/14"), agoraRoom("room14", ClientRole.BROADCASTER, "210"), null);
        int before = dart.sentToDart.size();
        call(dart, "playMusic", id, wav, 1L, SDKMediaLivePlayMusicType.PLAYOUT_AND_PUBLISH);
        call(dart, "pauseMusic", id);
        call(dart, "resumeMusic", id);
        call(dart, "stopMusic", id);
        call(dart, "playMusic", id, wav + ".missing", 1L, SDKMediaLivePlayMusicType.PLAYOUT_AND_PUBLISH);
        assertEquals(Arrays.asList(0L), call(dart, "getMusicDuration", id));
        call(dart, "stopMusic", id);
        call(dart, "playMusic", id, wav, 1L, SDKMediaLivePlayMusicType.PLAYOUT_AND_PUBLISH);
        assertEquals(Arrays.asList(2000L), call(dart, "getMusicDuration", id));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> heard = new ArrayList<>();
        for (DartMessenger.Sent message : dart.sentToDart.subList(before, dart.sentToDart.size())) {
            if (message.channel.contains(".onPlayMusic")) {
                heard.add(message.channel.replaceAll(".*\\.onPlayMusic", ""));
            }
        }
        assertEquals(Arrays.asList("Started", "Paused", "Started", "Stopped", "Failed", "Stopped", "Started"), heard);
        assertEquals(id, ((Number) ((List<?>) sent(dart, "onPlayMusicStarted")).get(0)).longValue());
        call(dart, "releaseEngine", id);
    }

    /** A 2 s WAV, silent for its first second, then at half of full scale. */
    private static File wav() throws Exception {
        File wav = File.createTempFile("music", ".wav");
        wav.deleteOnExit();
        byte[] pcm = new byte[2 * 16000];
        for (int i = 8000; i < 16000; i++) {
            pcm[2 * i + 1] = (byte) ((i & 1) == 0 ? 0x40 : 0xc0); // +-16384
        }
        AudioFormat format = new AudioFormat(8000f, 16, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, 16000), AudioFileFormat.Type.WAVE, wav);
        return wav;
    }

    /**
     * A 2 s WAV, silent for its first second: a seek moves the music's position, its duration is the
     * file's, and the volume report the room's Agora engine makes there reaches Dart.
     */
    @Test
    public void musicFollowsASeekAndItsVolumeReachesDart() throws Exception {
        File wav = wav();
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        long id = (Long) call(dart, "createEngine", new UserConfig("agoraApp", null, "209", "ch4", "1.0", "1", false)).get(0);
        MediaConfig media = media("rtmp://127.0.0.1/live/13");
        RoomParams room = agoraRoom("room13", ClientRole.BROADCASTER, "209");
        call(dart, "joinRoom", id, media, room, null);
        call(dart, "playMusic", id, wav.getPath(), 1L, SDKMediaLivePlayMusicType.PLAYOUT_AND_PUBLISH);
        call(dart, "seekMusic", id, 1500L);
        assertEquals(Arrays.asList(1500L), call(dart, "getMusicPosition", id));
        assertEquals(Arrays.asList(2000L), call(dart, "getMusicDuration", id));

        call(dart, "setAudioVolumeConfig", id, new LiveAudioVolumeConfig(true, 300L, true, 3L));
        shadowOf(Looper.getMainLooper()).idle();
        // The peak at 1.5 s is half of full scale: 127 of 255.
        assertEquals(Arrays.asList(id, Arrays.asList(new AudioVolumeInfo("209", (double) (127 * 1.0f / 255), 0L, 0.0))),
                sent(dart, "onAudioVolumeIndication"));
        call(dart, "releaseEngine", id);
    }

    /** An audience's report of two remote speakers reaches Dart with both of them. */
    @Test
    public void anAudienceHearsEachRemoteSpeakersVolume() throws Exception {
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        long id = (Long) call(dart, "createEngine", new UserConfig("agoraApp", null, "213", "ch7", "1.0", "1", false)).get(0);
        call(dart, "joinRoom", id, media(null), agoraRoom("room17", ClientRole.AUDIENCE, "213"), null);
        call(dart, "setAudioVolumeConfig", id, new LiveAudioVolumeConfig(true, 300L, true, 3L));
        io.agora.rtc2.IRtcEngineEventHandler.AudioVolumeInfo first = new io.agora.rtc2.IRtcEngineEventHandler.AudioVolumeInfo();
        first.uid = 301;
        first.volume = 51;
        io.agora.rtc2.IRtcEngineEventHandler.AudioVolumeInfo second = new io.agora.rtc2.IRtcEngineEventHandler.AudioVolumeInfo();
        second.uid = 302;
        second.volume = 102;
        ((AgoraPusherPipeline) pusher(id)).engine.rtcEventHandler.onAudioVolumeIndication(
                new io.agora.rtc2.IRtcEngineEventHandler.AudioVolumeInfo[] {first, second}, 153);
        shadowOf(Looper.getMainLooper()).idle();
        Object report = sent(dart, "onAudioVolumeIndication");
        call(dart, "releaseEngine", id);
        assertEquals(Arrays.asList(id, Arrays.asList(new AudioVolumeInfo("301", (double) (51 * 1.0f / 255), 0L, 0.0),
                new AudioVolumeInfo("302", (double) (102 * 1.0f / 255), 0L, 0.0))), report);
    }

    /** A relay to a room no engine is in fails; the event handler's live log reaches the QoS server. */
    @Test
    public void aFailedRelayToAnotherRoomSendsItsQosRecord() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        GlobalKvStore.mmkv.encode(HttpTask.KEY_HOST, server.url("").toString().replaceAll("/$", ""));
        try {
            DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
            // The player Dart creates gives the live log its app's credentials.
            dart.dartMessage("dev.flutter.pigeon.sdk_medialive.SDKMediaLivePlayerApi.createPlayer",
                    PlayerApiSetup.INSTANCE.getCodec(),
                    Arrays.asList(new UserConfig("relayApp", "s3cret", "207", "ch3", "1.0", "1", false)));
            long id = (Long) call(dart, "createEngine", new UserConfig("relayApp", null, "207", "ch3", "1.0", "1", false)).get(0);
            MediaConfig media = media("rtmp://127.0.0.1/live/11");
            RoomParams room = agoraRoom("room11", ClientRole.BROADCASTER, "207");
            call(dart, "joinRoom", id, media, room, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList(0L), call(dart, "joinOtherRoom", id, "room12", "208", "t"));

            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            while (request != null && !"/api/media/slalog".equals(request.getPath())) {
                request = server.takeRequest(10, TimeUnit.SECONDS);
            }
            String body = request.getBody().readUtf8();
            assertTrue(body, body.contains("type=5&") && body.contains("msg=ConnectOtherRoom+agora+"));
            call(dart, "releaseEngine", id);
        } finally {
            GlobalKvStore.mmkv.removeValueForKey(HttpTask.KEY_HOST);
            Log2.instance.setCredentials(null, null);
            server.shutdown();
        }
    }

    /** Dart's leaveRoom (sync and async) and releaseEngine each bring Dart the local leave and the disconnection. */
    @Test
    public void leavingTheRoomOrReleasingTheEngineTellsDartOfTheLeave() throws Exception {
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        long id = (Long) call(dart, "createEngine", new UserConfig("agoraApp", null, "209", "ch4", "1.0", "1", false)).get(0);
        MediaConfig media = media("rtmp://127.0.0.1/live/13");
        RoomParams room = agoraRoom("room13", ClientRole.BROADCASTER, "209");
        for (String leave : Arrays.asList("leaveRoom", "leaveRoomAsync", "releaseEngine")) {
            call(dart, "joinRoom", id, media, room, null);
            shadowOf(Looper.getMainLooper()).idle();
            dart.sentToDart.clear();
            List<?> reply = leave.equals("releaseEngine") ? call(dart, leave, id)
                    : call(dart, "leaveRoom", id, leave.equals("leaveRoomAsync"));
            assertEquals(leave, Arrays.asList((Object) null), reply);
            // The async leave runs off the main thread; its events arrive when it is done.
            for (int i = 0; i < 250 && sent(dart, "onLocalLeaveChannel") == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(leave, Arrays.asList(id, "room13", 0L, LinkType.CONF_AG), sent(dart, "onLocalLeaveChannel"));
            assertEquals(leave, "[" + id + ", " + ConnectionState.DISCONNECTED + ", 5]",
                    String.valueOf(sent(dart, "onConnectionStateChanged")));
        }
    }

    /** The Agora engine of engine id's room, as the app's medialive plugin holds it. */
    private static RtcEngine roomEngine(long id) throws Exception {
        return ((AgoraPusherPipeline) pusher(id)).engine.rtcEngine;
    }

    /** What the Agora stand-in keeps in its field name. */
    private static Object kept(RtcEngine engine, String name) throws Exception {
        Field field = RtcEngine.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(engine);
    }

    /** Dart's push runs on the room's RTMP stream with its transcoding, moves to a new URL and stops; Dart hears it. */
    @Test
    public void thePushOfAnAgoraRoomRunsOnItsRtmpStreamUntilStopped() throws Exception {
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        long id = (Long) call(dart, "createEngine", new UserConfig("agoraApp", null, "211", "ch5", "1.0", "1", false)).get(0);
        MediaConfig media = media("rtmp://127.0.0.1/live/7");
        RoomParams room = agoraRoom("room15", ClientRole.BROADCASTER, "211");
        call(dart, "joinRoom", id, media, room, null);
        call(dart, "setLiveTranscoding", id, new Transcoding(360L, 640L, null, null, null, null, null, null));
        assertEquals(Arrays.asList(0L), call(dart, "startPush", id, media));
        shadowOf(Looper.getMainLooper()).idle();
        RtcEngine agora = roomEngine(id);
        assertEquals("rtmp://127.0.0.1/live/7", kept(agora, "rtmpUrl"));
        LiveTranscoding transcoding = (LiveTranscoding) kept(agora, "rtmpTranscoding");
        assertEquals(Arrays.asList(360, 640), Arrays.asList(transcoding.width, transcoding.height));
        assertEquals(Arrays.asList(id, LinkType.CONF_AG), sent(dart, "onEnginePushStarted"));
        assertEquals(Arrays.asList(PushStatus.STARTED), call(dart, "getPushState", id));

        call(dart, "restartWithUrl", id, "rtmp://127.0.0.1/live/9");
        assertEquals("rtmp://127.0.0.1/live/9", kept(agora, "rtmpUrl"));
        call(dart, "stopPush", id);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(kept(agora, "rtmpUrl"));
        assertEquals(Arrays.asList(id, LinkType.CONF_AG), sent(dart, "onEnginePushStopped"));
        assertEquals(Arrays.asList(PushStatus.STOPPED), call(dart, "getPushState", id));
        call(dart, "releaseEngine", id);
    }

    /** A join as broadcaster or audience, and Dart's setClientRole, leave the room's Agora engine in that role. */
    @Test
    public void theRoomsAgoraEngineKeepsTheRoleAskedFor() throws Exception {
        DartMessenger dart = HybridRouter.channels.getEngine().getDartExecutor().getDartMessenger();
        long id = (Long) call(dart, "createEngine", new UserConfig("agoraApp", null, "212", "ch6", "1.0", "1", false)).get(0);
        MediaConfig media = media(null);
        call(dart, "joinRoom", id, media, agoraRoom("room16", ClientRole.BROADCASTER, "212"), null);
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, kept(roomEngine(id), "clientRole"));
        call(dart, "setClientRole", id, ClientRole.AUDIENCE);
        assertEquals(Constants.CLIENT_ROLE_AUDIENCE, kept(roomEngine(id), "clientRole"));
        assertEquals(Arrays.asList(0L), call(dart, "setClientRole", id, ClientRole.BROADCASTER));
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, kept(roomEngine(id), "clientRole"));

        call(dart, "leaveRoom", id, false);
        call(dart, "joinRoom", id, media, agoraRoom("room16", ClientRole.AUDIENCE, "212"), null);
        assertEquals(Constants.CLIENT_ROLE_AUDIENCE, kept(roomEngine(id), "clientRole"));
        call(dart, "releaseEngine", id);
    }
}
