package app.recording;

import app.audio4.MediaEngine;

/**
 * A recording session of the media pipeline: the engines (pusher filters) that take its frames.
 * app.engine, engine and hl name the same session.
 */
public interface Callback2 {
    void addItem(MediaEngine engine);
}
