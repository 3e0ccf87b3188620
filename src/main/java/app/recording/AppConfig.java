package app.recording;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.Surface;

import adcallback.AdCallbackHandler;
import app.collection.TimedList;
import app.audio4.MediaEngine;
import app.config5.ConfigFlags;
import app.options.MediaOptions;
import app.webview2.MwcEngine;
import render.gl.Child;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The media pipeline's recording engine: its sessions (one per render target, keyed by the
 * target's string), the engines recording, and the command thread that runs each session's tasks.
 * A session's tasks are posted with its key as token.
 */
public final class AppConfig implements SessionOwner {
    public Child pendingTarget;
    public Child currentTarget;
    public Object sessionLock;
    public Object recordingLock;
    public Object handlerLock;
    public boolean released;
    public ArrayList<MediaEngine> recordingList;
    public TimedList sessionMap;
    public TimedList tagMap;
    public TimedList recordListMap;
    public TimedList listMap;
    /** The recorders' session handles, keyed by the filter's string. */
    public TimedList filterMap;
    public HandlerThread eventThread;
    public HandlerThread cmdThread;
    public Handler cmdHandler;
    public ChatType messageBus;
    public ReplyCallback replyCallback;
    public ConfigFlags configFlags;
    public MwcEngine mwcEngine;
    public AdCallbackHandler adCallbackHandler;
    /** The current session; null while none is open. */
    public Callback2 key;
    /** The output surface a camera preview attaches (preview.PreviewHolder.attachSurface). */
    public Surface surface;
    private final HashMap<String, Runnable> onceTasks = new HashMap<>();
    /** The live source's renderer role: its source callback, inputs by name, output size and the filters released per input. */
    public Object sourceCallback;
    public final ArrayList<Object> inputs = new ArrayList<>();
    public final HashMap<String, ArrayList> adListeners = new HashMap<>();
    public int outputWidth;
    public int outputHeight;
    private int nextTextureId = 1;

    /** The session of target: the one opened before, or a new one owned by this engine. */
    public Callback2 createSession(Child target) {
        String id = target.toString();
        synchronized (sessionLock) {
            Callback2 session = (Callback2) sessionMap.get(id);
            if (session == null) {
                session = new Callback2();
                session.owner = this;
                session.key = id;
                sessionMap.put(id, session);
            }
            return session;
        }
    }

    /** Queues task on the command thread under the session token. */
    public void postTask(Runnable task, String token) {
        cmdHandler.postAtTime(task, token, SystemClock.uptimeMillis());
    }

    /** Like postTask, but a task of the same kind still waiting for this token is dropped first. */
    public void postTaskOnce(Runnable task, String token) {
        Runnable previous;
        synchronized (handlerLock) {
            previous = onceTasks.put(token + "/" + task.getClass().getName(), task);
        }
        if (previous != null) {
            cmdHandler.removeCallbacks(previous, token);
        }
        postTask(task, token);
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /** Stops drawing to the output surface (the live source sets a new one after). */
    public void stopOutput() {
        this.surface = null;
    }

    public void resize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    /** A texture id for an input; GL makes none here, so ids are counted. */
    public synchronized int obtainTextureId(Object input) {
        return nextTextureId++;
    }

    public void addInput(Object input) {
        synchronized (inputs) {
            if (!inputs.contains(input)) {
                inputs.add(input);
            }
        }
    }

    /** Drops the input of that name and runs task under its name on the command thread. */
    public void releaseInput(Runnable task, String name) {
        synchronized (inputs) {
            for (int i = inputs.size() - 1; i >= 0; i--) {
                if (String.valueOf(inputs.get(i)).equals(name)) {
                    inputs.remove(i);
                }
            }
        }
        postTask(task, name);
    }

    public boolean isRunning() {
        return cmdThread != null && cmdThread.isAlive() && !released;
    }

    /** Drops target's session and lists, as releaseAll does for every target (chosen). */
    public void detach(Child target) {
        String id = target.toString();
        synchronized (sessionLock) {
            sessionMap.remove(id);
            tagMap.remove(id);
            listMap.remove(id);
            recordListMap.remove(id);
            if (currentTarget == target) {
                currentTarget = null;
                key = null;
            }
        }
    }

    /** Lets the message bus deliver the session's events. */
    public void startSession() {
        messageBus.started = true;
        messageBus.paused = false;
    }

    /** Drops every session and the tasks still queued for them. */
    public synchronized void releaseAll() {
        cmdHandler.removeCallbacksAndMessages(null);
        synchronized (sessionLock) {
            key = null;
            currentTarget = null;
            sessionMap.clear();
            tagMap.clear();
            listMap.clear();
            recordListMap.clear();
        }
        synchronized (handlerLock) {
            onceTasks.clear();
        }
        released = true;
    }

    /**
     * Commands 100 and 700 of the command handler (TypedHandler kind 9): each recording engine is
     * attached to the current session with options, as the pipeline attaches a codec (chosen).
     */
    public static void applyMediaOptions(AppConfig engine, MediaOptions options) {
        synchronized (engine.recordingLock) {
            for (MediaEngine recorder : engine.recordingList) {
                recorder.setInputConfig(engine.key, options);
            }
        }
    }

    /** Posts an engine event to the message bus on the event thread. */
    public void sendEvent(int what, int arg1, int arg2, Object obj) {
        messageBus.obtainMessage(what, arg1, arg2, obj).sendToTarget();
    }

    public TimedList getHandleMap() {
        return filterMap;
    }
}
