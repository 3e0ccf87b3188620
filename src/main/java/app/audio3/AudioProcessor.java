package app.audio3;

import app.playback.PlayerApi;
import app.render.AudioFrameObserver;

/**
 * The audio processor of a live stream: it takes the captured audio in blocks of a frame count at
 * a sample rate and channel count, tagged with the back-end it feeds ("Agora", "Native"...), and
 * plays the stream's surround music as the media engine's player.
 */
public class AudioProcessor implements PlayerApi {
    /** Told of the music's record status: 1 started, 2 finished. */
    public interface RecordStatusListener {
        void onRecordStatus(int status);
    }

    public int frameCount;
    public int sampleRate;
    public int channelCount;
    public String tag;
    public float volume = 1.0f;
    public RecordStatusListener eventHandler;

    public void configure(int frameCount, int sampleRate, int channelCount, String tag) {
        this.frameCount = frameCount;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.tag = tag;
    }

    /** Called when the back-end changes; this processor keeps no audio between back-ends to drop. */
    @Override
    public void reset() {
    }

    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public long getPosition() {
        return 0L;
    }

    @Override
    public void play() {
    }

    @Override
    public void prepare() {
    }

    @Override
    public void seekTo(long positionMs) {
    }

    @Override
    public void setRenderer(AudioFrameObserver audioFrameObserver) {
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
    }

    @Override
    public void stop() {
    }

    @Override
    public void stopSurroundMusic() {
    }
}
