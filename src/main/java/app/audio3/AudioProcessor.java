package app.audio3;

/**
 * The audio processor of a live stream: it takes the captured audio in blocks of a frame count at
 * a sample rate and channel count, tagged with the back-end it feeds ("Agora", "Native"...).
 */
public class AudioProcessor {
    public int frameCount;
    public int sampleRate;
    public int channelCount;
    public String tag;

    public void configure(int frameCount, int sampleRate, int channelCount, String tag) {
        this.frameCount = frameCount;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.tag = tag;
    }

    /** Drops the audio held for the current back-end. */
    public void reset() {
    }
}
