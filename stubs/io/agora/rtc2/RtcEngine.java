package io.agora.rtc2;

import io.agora.rtc2.live.LiveTranscoding;
import io.agora.rtc2.video.ChannelMediaRelayConfiguration;
import io.agora.rtc2.video.IVideoFrameObserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Stand-in for the Agora RTC SDK's engine (io.agora.rtc2.RtcEngine; native, cannot run here). It
 * keeps the channel, role and CDN push (RTMP stream) its calls set and reports, to its handlers, the
 * events those calls lead to: a join is answered by a connected state and a joined callback, a leave by a
 * left one, a role change, the audio-mixing states. The engine pushes one RTMP stream, with its URL and
 * transcoding: a start runs it (moved to the start's URL), a stop at its URL ends it; both report the
 * stream's state, and a leave ends it unreported. The mixing keeps its
 * file and position (0 at its start, moved by a seek; no clock runs here, so no mix ends by itself
 * and no all-loops-completed stop is ever reported) and answers the file's length where the JDK
 * reads its format (WAV, AIFF, AU), else 0. A stop reports stopped by the user; a local file that
 * can't be opened fails to start (can't open) and nothing is mixed. Enabling the volume indication in a
 * channel reports, once, the local user's volume: the peak of the mixed file's samples over one
 * interval from its position, at the mixing volume (0 when nothing plays; no voice is captured, so
 * no voice activity or pitch). The audio-effect preset is kept. A media relay reports
 * connecting, then running when every destination is a channel an engine of this process has joined
 * (the only channels there are here), else a failure to join the destination; its stop reports idle.
 * It sends and renders no media; nothing remote ever joins.
 */
public class RtcEngine {
    /** The channels the engines of this process are in, once per join. */
    private static final ArrayList<String> joinedChannels = new ArrayList<>();
    private final ArrayList<IRtcEngineEventHandler> handlers = new ArrayList<>();
    private String channelId;
    private boolean relaying;
    /** The RTMP stream: its URL (null while none runs) and transcoding. */
    private String rtmpUrl;
    private LiveTranscoding rtmpTranscoding;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private int nextStreamId = 1;
    private String mixingFile;
    private boolean mixingPlaying;
    private int mixingPosition;
    private int mixingVolume = 100;
    private int audioEffectPreset;

    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        if (config == null || config.mContext == null || config.mAppId == null || config.mAppId.isEmpty()) {
            throw new Exception("invalid RtcEngineConfig");
        }
        RtcEngine engine = new RtcEngine();
        if (config.mEventHandler != null) {
            engine.handlers.add(config.mEventHandler);
        }
        return engine;
    }

    public static synchronized void destroy() {
    }

    private IRtcEngineEventHandler[] handlers() {
        return handlers.toArray(new IRtcEngineEventHandler[0]);
    }

    public void addHandler(IRtcEngineEventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        handlers.remove(handler);
    }

    public int joinChannel(String token, String channelId, String optionalInfo, int uid) {
        if (this.channelId != null) {
            return -17;
        }
        this.channelId = channelId;
        joinedChannels.add(channelId);
        for (IRtcEngineEventHandler h : handlers()) {
            h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS);
            h.onJoinChannelSuccess(channelId, uid, 0);
        }
        return 0;
    }

    public int leaveChannel() {
        if (channelId == null) {
            return 0;
        }
        joinedChannels.remove(channelId);
        channelId = null;
        relaying = false;
        rtmpUrl = null;
        rtmpTranscoding = null;
        for (IRtcEngineEventHandler h : handlers()) {
            h.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
            h.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED, Constants.CONNECTION_CHANGED_LEAVE_CHANNEL);
        }
        return 0;
    }

    public int setClientRole(int role) {
        int oldRole = clientRole;
        clientRole = role;
        if (channelId != null && oldRole != role) {
            for (IRtcEngineEventHandler h : handlers()) {
                h.onClientRoleChanged(oldRole, role, new ClientRoleOptions());
            }
        }
        return 0;
    }

    public int startRtmpStreamWithTranscoding(String url, LiveTranscoding transcoding) {
        if (channelId == null) {
            return -2;
        }
        rtmpUrl = url;
        rtmpTranscoding = transcoding;
        rtmpState(url, Constants.RTMP_STREAM_PUBLISH_STATE_RUNNING);
        return 0;
    }

    /** -2 while no stream runs at url. */
    public int stopRtmpStream(String url) {
        if (rtmpUrl == null || !rtmpUrl.equals(url)) {
            return -2;
        }
        rtmpUrl = null;
        rtmpTranscoding = null;
        rtmpState(url, Constants.RTMP_STREAM_PUBLISH_STATE_IDLE);
        return 0;
    }

    private void rtmpState(String url, int state) {
        for (IRtcEngineEventHandler h : handlers()) {
            h.onRtmpStreamingStateChanged(url, state, 0);
        }
    }

    public int updateRtmpTranscoding(LiveTranscoding transcoding) {
        return channelId == null ? -2 : 0;
    }

    public int startAudioMixing(String filePath, boolean loopback, int cycle) {
        mixingPosition = 0;
        if (!filePath.contains("://") && !new File(filePath).canRead()) {
            mixingFile = null;
            return mixingState(Constants.AUDIO_MIXING_STATE_FAILED, Constants.AUDIO_MIXING_REASON_CAN_NOT_OPEN);
        }
        mixingFile = filePath;
        return mixingState(Constants.AUDIO_MIXING_STATE_PLAYING, Constants.AUDIO_MIXING_REASON_OK);
    }

    public int pauseAudioMixing() {
        return mixingState(Constants.AUDIO_MIXING_STATE_PAUSED, Constants.AUDIO_MIXING_REASON_OK);
    }

    public int resumeAudioMixing() {
        return mixingState(Constants.AUDIO_MIXING_STATE_PLAYING, Constants.AUDIO_MIXING_REASON_OK);
    }

    public int stopAudioMixing() {
        return mixingState(Constants.AUDIO_MIXING_STATE_STOPPED, Constants.AUDIO_MIXING_REASON_STOPPED_BY_USER);
    }

    private int mixingState(int state, int reason) {
        mixingPlaying = state == Constants.AUDIO_MIXING_STATE_PLAYING;
        for (IRtcEngineEventHandler h : handlers()) {
            h.onAudioMixingStateChanged(state, reason);
        }
        return 0;
    }

    /** The length in ms of the mixed file, 0 when there is none or its format can't be read. */
    public int getAudioMixingDuration() {
        if (mixingFile == null) {
            return 0;
        }
        try {
            AudioFileFormat file = AudioSystem.getAudioFileFormat(new File(mixingFile));
            return (int) (file.getFrameLength() * 1000L / file.getFormat().getFrameRate());
        } catch (IOException | UnsupportedAudioFileException e) {
            return 0;
        }
    }

    public int getAudioMixingCurrentPosition() {
        return mixingPosition;
    }

    public int setAudioMixingPosition(int pos) {
        mixingPosition = pos;
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        mixingVolume = volume;
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        return 0;
    }

    public int setAudioMixingDualMonoMode(Constants.AudioMixingDualMonoMode mode) {
        return 0;
    }

    public int setEffectsVolume(double volume) {
        return 0;
    }

    public int setAudioEffectPreset(int preset) {
        audioEffectPreset = preset;
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        if (channelId != null && interval > 0) {
            IRtcEngineEventHandler.AudioVolumeInfo local = new IRtcEngineEventHandler.AudioVolumeInfo();
            local.volume = mixingLevel(interval);
            for (IRtcEngineEventHandler h : handlers()) {
                h.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{local}, local.volume);
            }
        }
        return 0;
    }

    /** The peak (0-255) of the playing mix's samples over interval ms from its position, at its volume. */
    private int mixingLevel(int interval) {
        if (!mixingPlaying || mixingFile == null) {
            return 0;
        }
        try (AudioInputStream file = AudioSystem.getAudioInputStream(new File(mixingFile))) {
            AudioFormat source = file.getFormat();
            AudioFormat pcm = new AudioFormat(source.getSampleRate(), 16, source.getChannels(), true, false);
            AudioInputStream in = AudioSystem.getAudioInputStream(pcm, file);
            int frames = (int) (pcm.getSampleRate() * interval / 1000);
            in.skip((long) (pcm.getSampleRate() * mixingPosition / 1000) * pcm.getFrameSize());
            byte[] window = in.readNBytes(frames * pcm.getFrameSize());
            int peak = 0;
            for (int i = 0; i + 1 < window.length; i += 2) {
                peak = Math.max(peak, Math.abs((short) ((window[i] & 0xff) | (window[i + 1] << 8))));
            }
            return (int) (peak * 255L * mixingVolume / (32768L * 100));
        } catch (IOException | UnsupportedAudioFileException | IllegalArgumentException e) {
            return 0;
        }
    }

    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int disableAudio() {
        return 0;
    }

    public int enableInEarMonitoring(boolean enabled, int includeAudioFilters) {
        return 0;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int renewToken(String token) {
        return channelId == null ? -7 : 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return 0;
    }

    /** A data stream of the channel; messages on it are sent to no one. */
    public int createDataStream(boolean reliable, boolean ordered) {
        return channelId == null ? -7 : nextStreamId++;
    }

    public int sendStreamMessage(int streamId, byte[] message) {
        return channelId == null ? -7 : 0;
    }

    public int startOrUpdateChannelMediaRelay(ChannelMediaRelayConfiguration config) {
        if (channelId == null) {
            return -7;
        }
        relaying = joinedChannels.containsAll(config.getDestChannelMediaInfos().keySet());
        relayState(Constants.RELAY_STATE_CONNECTING, Constants.RELAY_OK);
        if (relaying) {
            relayState(Constants.RELAY_STATE_RUNNING, Constants.RELAY_OK);
        } else {
            relayState(Constants.RELAY_STATE_FAILURE, Constants.RELAY_ERROR_FAILED_JOIN_DEST);
        }
        return 0;
    }

    /** -5 (refused) while no relay runs. */
    public int stopChannelMediaRelay() {
        if (!relaying) {
            return -5;
        }
        relaying = false;
        relayState(Constants.RELAY_STATE_IDLE, Constants.RELAY_OK);
        return 0;
    }

    private void relayState(int state, int code) {
        for (IRtcEngineEventHandler h : handlers()) {
            h.onChannelMediaRelayStateChanged(state, code);
        }
    }

    public int registerAudioFrameObserver(IAudioFrameObserver observer) {
        return 0;
    }

    public int registerVideoFrameObserver(IVideoFrameObserver observer) {
        return 0;
    }
}
