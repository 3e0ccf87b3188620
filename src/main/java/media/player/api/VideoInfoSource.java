/*
 * A read-only view of a video playback session's metrics: stream format, codec and sizes, timing
 * and position, buffering, network and download counters, decode, drop and stall counts, and error
 * code. Units and meanings come from the implementation, because the interface fixes only return
 * types.
 */
package media.player.api;

import app.report.VideoRenderListener;

public interface VideoInfoSource {

    int getAudioChannels();

    int getBitrate();

    long getDuration();

    int getFrameRate();

    long getPosition();

    long getBufferedPosition();

    int getHeight();

    long getStartTime();

    long getReceivedBytes();

    long getCacheSize();

    String getCodecName();

    long getFileSize();

    long getBufferTime();

    /**
     * setRenderListener is the only member that takes an argument; every other member is a getter
     * with no parameters.
     */
    void setRenderListener(VideoRenderListener listener);

    String getContainerFormat();

    long getTimestamp();

    String getMediaUrl();

    int getSampleRate();

    long getLatency();

    int getDroppedFrames();

    long getDecodedFrames();

    int getRotation();

    int getVideoWidth();

    long getNetworkSpeed();

    long getPlayedTime();

    int getChannelCount();

    long getLoadTime();

    long getSeekTime();

    long getPrepareTime();

    int getVideoBitrate();

    long getAudioBitrate();

    String getDecoderName();

    int getAudioDecodeCount();

    long getRenderTime();

    long getStallTime();

    int getStallCount();

    long getDownloadTime();

    int getErrorCode();

    long getFirstFrameTime();

    int getBufferSize();

    int getVideoDecodeCount();
}
