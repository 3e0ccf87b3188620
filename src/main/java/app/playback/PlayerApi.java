/*
 * Declares a player contract: prepare, play, stop and reset; seek, position and duration queries;
 * volume; and an audio frame observer used as the renderer.
 */
package app.playback;

import app.render.AudioFrameObserver;

public interface PlayerApi {
    long getDuration();

    long getPosition();

    void play();

    void prepare();

    void reset();

    void seekTo(long positionMs);

    void setRenderer(AudioFrameObserver audioFrameObserver);

    void setVolume(float volume);

    void stop();

    void stopSurroundMusic();
}
