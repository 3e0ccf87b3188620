/*
 * Bridges the RTC engine's media-player and audio-frame callbacks to the shared RtcClient. Player
 * state changes for player 0 become music events posted to the live engine's Handler or, on
 * completion, an audio-mixing-finished notification. Captured audio frames are copied out,
 * optionally run through the client's AudioProcessor with the current mix volume, and written back
 * in place. When recording is active, the frame is then wrapped in a two-channel NativeBuffer and
 * passed to the requester for conversion. Both frame paths bump client.recordFrames and
 * client.sendCount, so those counters are shared between them.
 */
package app.agoraengine;

import android.os.Handler;

import com.ss.bytertc.engine.IAudioFrameObserver;
import com.ss.bytertc.engine.IAudioFrameProcessor;
import com.ss.bytertc.engine.IMediaPlayerEventHandler;
import com.ss.bytertc.engine.data.PlayerError;
import com.ss.bytertc.engine.data.PlayerEvent;
import com.ss.bytertc.engine.data.PlayerState;
import com.ss.bytertc.engine.data.RemoteStreamKey;
import com.ss.bytertc.engine.utils.IAudioFrame;

import ads.CallbackHandler;
import app.audio3.AudioProcessor;
import app.audio3.AudioSource;
import app.callback2.MMLiveEngine;
import app.callback2.MusicEventTask;
import core.CoreHolder;
import core.CoreInfo;
import engine.EngineEventSender;
import nativelib.NativeBuffer;

public final class AudioEventHandler implements
    IMediaPlayerEventHandler, IAudioFrameProcessor, IAudioFrameObserver {

    /**
     * Shared state that every callback reads and writes: player, requester, counters, flags and
     * logger.
     */
    public final RtcClient client;

    public AudioEventHandler(RtcClient client) {
        this.client = client;
    }

    /**
     * Player events and progress are ignored; only state changes act.
     */
    @Override
    public void onMediaPlayerEvent(int playerId, PlayerEvent playerEvent, String message) {

    }

    @Override
    public void onMediaPlayerPlayingProgress(int playerId, long progress) {
    }

    @Override
    public void onMediaPlayerStateChanged(int playerId, PlayerState state, PlayerError error) {
        client.logger.info(
            "onMediaPlayerStateChanged",
            "playerId:" + playerId + ", state:" + state.toString()
        );
        // Only player id 0 drives events; other ids are logged and then dropped.
        if (playerId != 0) {
            return;
        }
        // PLAYING, PAUSED, STOPPED and FAILED each post a MusicEventTask with its own code (4, 3,
        // 6, 5) to the delegate's Handler, so the task runs on that Handler's thread. The cast
        // assumes liveEngine.delegate is an MMLiveEngine, and nothing is posted or logged while
        // liveEngine is null. Any state not listed is ignored.
        switch (state) {
            case PLAYING:
                if (client.liveEngine != null) {
                    Handler handler = ((MMLiveEngine) client.liveEngine.delegate).handler;
                    if (handler != null) {
                        handler.post(new MusicEventTask(client.liveEngine, 4));
                    }
                    client.logger.info("onAudioMixingPlay");
                }
                break;
            case PAUSED:
                if (client.liveEngine != null) {
                    Handler handler = ((MMLiveEngine) client.liveEngine.delegate).handler;
                    if (handler != null) {
                        handler.post(new MusicEventTask(client.liveEngine, 3));
                    }
                    client.logger.info("onAudioMixingPaused");
                }
                break;
            case STOPPED:
                if (client.liveEngine != null) {
                    Handler handler = ((MMLiveEngine) client.liveEngine.delegate).handler;
                    if (handler != null) {
                        handler.post(new MusicEventTask(client.liveEngine, 6));
                    }
                    client.logger.info("onAudioMixingStoped");
                }
                break;
            case FAILED:
                if (client.liveEngine != null) {
                    Handler handler = ((MMLiveEngine) client.liveEngine.delegate).handler;
                    if (handler != null) {
                        handler.post(new MusicEventTask(client.liveEngine, 5));
                    }
                    client.logger.info("onAudioMixingFailed");
                }
                break;
            // Plain and loop completion both clear the mixing flag, record 2 on the processor's
            // callback and notify client.callback; none of these steps depends on liveEngine.
            case FINISHED:
            case LOOP_FINISHED:
                client.audioMixing = false;
                if (client.player != null) {
                    CallbackHandler playerCallback = ((AudioProcessor) client.player).callback;
                    if (playerCallback != null) {
                        playerCallback.record(2);
                    }
                }
                if (client.callback != null) {
                    client.callback.onAudioMixingFinished();
                    client.logger.info("onAudioMixingFinished");
                }
                break;
        }
    }

    /**
     * The playback, remote-user, mixed and capture-mixed observer callbacks are left empty; only
     * recorded frames are handled.
     */
    @Override
    public void onPlaybackAudioFrame(IAudioFrame iAudioFrame) {
    }

    /**
     * Runs for each captured frame. It counts the frame and copies numBytes out of the frame's
     * buffer, which moves that buffer's position forward by numBytes.
     */
    @Override
    public void onRecordAudioFrame(IAudioFrame iAudioFrame) {
        int channels = iAudioFrame.channel().value();
        int numBytes = iAudioFrame.data_size();

        client.recordFrames++;

        byte[] bytes = new byte[numBytes];
        iAudioFrame.getDataBuffer().get(bytes, 0, numBytes);
        if (client.player != null) {
            ((AudioProcessor) client.player).setMixVolume(client.mixVolume);
            ((AudioProcessor) client.player).configure(2048, client.audioConfig.sampleRate, channels, "Volc");

            // The processor may return a buffer with no data, so the frame is rewritten only when
            // process yields a non-null buffer.
            NativeBuffer buffer = new NativeBuffer(bytes, client.timestamp, channels);
            buffer = ((AudioProcessor) client.player).process(buffer);
            if (buffer.buffer != null) {
                buffer.buffer.get(bytes, 0, numBytes);
                // The first rewind is needed because the earlier get moved the position past the
                // data, so put would not start at the front; the second rewind leaves the frame
                // readable from the start for the engine.
                iAudioFrame.getDataBuffer().rewind();
                iAudioFrame.getDataBuffer().put(bytes);
                iAudioFrame.getDataBuffer().rewind();
            }
        }
        // The frame is forwarded only when a requester exists, recordEnabled is set and
        // encodeState is not 2. It is sent after processing, so the requester receives the
        // processed audio.
        if (client.requester != null && client.recordEnabled && client.encodeState != 2) {
            // Single-channel frames go through AudioSource.toMono before wrapping. The buffer is
            // always tagged with 2 channels and marked valid = false before convert.
            if (channels == 1) {
                bytes = AudioSource.toMono(bytes, numBytes);
            }
            NativeBuffer buffer = new NativeBuffer(bytes, client.timestamp, 2);
            buffer.valid = false;
            if (client.requester != null) {
                client.requester.convert(buffer);

                // Because of the post-increment, the check passes on the first frame and on every
                // 50th after it, at counts 0, 50, 100 and so on.
                if (client.sendCount++ % 50 == 0) {
                    int level = CoreInfo.level;
                    CoreHolder.core.getClass();
                }
            }
        }
    }

    @Override
    public void onRemoteUserAudioFrame(RemoteStreamKey remoteStreamKey, IAudioFrame iAudioFrame) {
    }

    @Override
    public void onMixedAudioFrame(IAudioFrame iAudioFrame) {
    }

    @Override
    public void onCaptureMixedAudioFrame(IAudioFrame iAudioFrame) {
    }

    /**
     * Runs the same copy, process, write-back and forward pipeline as onRecordAudioFrame, but
     * configures the processor with the frame's own byte count, and always returns 0.
     */
    @Override
    public int onProcessRecordAudioFrame(IAudioFrame iAudioFrame) {

        int channels = iAudioFrame.channel().value();
        int numBytes = iAudioFrame.data_size();
        int sampleRate = iAudioFrame.sample_rate().value();

        client.recordFrames++;

        byte[] bytes = new byte[numBytes];
        iAudioFrame.getDataBuffer().get(bytes, 0, numBytes);
        if (client.player != null) {
            ((AudioProcessor) client.player).setMixVolume(client.mixVolume);
            ((AudioProcessor) client.player).configure(numBytes, client.audioConfig.sampleRate, channels, "Volc");

            NativeBuffer buffer = new NativeBuffer(bytes, client.timestamp, channels);
            buffer = ((AudioProcessor) client.player).process(buffer);
            if (buffer.buffer != null) {
                buffer.buffer.get(bytes, 0, numBytes);
                iAudioFrame.getDataBuffer().rewind();
                iAudioFrame.getDataBuffer().put(bytes);
                iAudioFrame.getDataBuffer().rewind();
            }
        }
        if (client.liveEngine != null) {
            EngineEventSender eventSender = ((MMLiveEngine) client.liveEngine.delegate).eventSender;
        }
        if (client.requester != null && client.recordEnabled && client.encodeState != 2) {
            if (channels == 1) {
                bytes = AudioSource.toMono(bytes, numBytes);
            }
            NativeBuffer buffer = new NativeBuffer(bytes, client.timestamp, 2);
            buffer.valid = false;
            if (client.requester != null) {
                client.requester.convert(buffer);

                if (client.sendCount++ % 50 == 0) {
                    int level = CoreInfo.level;
                    CoreHolder.core.getClass();
                }
            }
        }
        return 0;
    }

    /**
     * The remaining processing callbacks leave frames unchanged and return 0.
     */
    @Override
    public int onProcessPlayBackAudioFrame(IAudioFrame iAudioFrame) {
        return 0;
    }

    @Override
    public int onProcessEarMonitorAudioFrame(IAudioFrame iAudioFrame) {
        return 0;
    }

    @Override
    public int onProcessRemoteUserAudioFrame(RemoteStreamKey remoteStreamKey,
        IAudioFrame iAudioFrame) {
        return 0;
    }

    @Override
    public int onProcessScreenAudioFrame(IAudioFrame iAudioFrame) {
        return 0;
    }
}
