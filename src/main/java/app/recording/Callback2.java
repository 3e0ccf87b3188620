package app.recording;

import app.audio4.MediaEngine;

import java.util.ArrayList;

/**
 * A recording session of the media pipeline: the engines (pusher filters) that take its frames.
 * app.engine, engine and hl name the same session. {@link #key} is the session's task token (the
 * target's string), {@link #owner} the engine that made it.
 */
public class Callback2 {
    public String key;
    public SessionOwner owner;
    public final ArrayList items = new ArrayList();
    /** Lowered when the engine's command thread stops or releases the session's engines. */
    public volatile boolean active = true;

    public void stop() {
        active = false;
    }

    public void addItem(MediaEngine engine) {
        items.add(engine);
    }
}
