/*
 * Adds recording control to the PlayerApi contract, so one engine both plays and records. Callers
 * set what to capture (audio, video, bitrate, fps, quality, orientation, mirror, path, offset and
 * time range) and register audio listeners. They then drive startRecord, pauseRecord and
 * stopRecord and read status and frame count.
 */
package rtc;

import app.callback2.AudioListener;
import app.playback.PlaybackControl;
import app.playback.PlayerApi;

public interface MediaRecorderEngine extends PlayerApi {
    void addRecordAudio(AudioListener audioListener, int first, int second);

    void addRecordFrame(AudioListener audioListener, int first, int second, int third);

    PlaybackControl getRecordStatus();

    int getRecordedFrameCount();

    void pauseRecord();

    void setRecordAudio(boolean enabled);

    void setRecordBitrate(int bitrate);

    void setRecordEnabled(boolean enabled);

    void setRecordFps(int fps);

    void setRecordMirror(boolean enabled);

    void setRecordOffset(long offset, boolean enabled);

    void setRecordOrientation(int orientation);

    void setRecordPath(String path);

    void setRecordQuality(int quality);

    void setRecordTimeRange(long time, boolean enabled);

    void setRecordVideo(boolean enabled);

    void startRecord();

    void stopRecord();
}
