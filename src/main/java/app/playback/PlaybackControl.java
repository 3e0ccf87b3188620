/*
 * Declares playback control: a readiness check, start, release, and setting a listener.
 */
package app.playback;

import app.device.DefaultHttpRequester;

public interface PlaybackControl {
    boolean isReady();

    void release();

    void setListener(DefaultHttpRequester listener);

    void start2();
}
