/*
 * Base for previews that share a pipeline held in engine: attachSurface starts pushing frames from
 * the subclass's getPlayer source and, under the pipeline's lock, gives its engine the surface and
 * posts a dispatch task keyed by that engine's key.
 */
package preview;

import android.view.Surface;

import core.CoreHolder;

import app.session.MediaPipeline;

import app.frame.FrameListener;

import render.gl.Child;

import app.recording.AppConfig;

import app.task.DispatchRunnable;

import java.util.HashSet;

/**
 * 预览数据基类
 */
public abstract class PreviewHolder {
    public Object  engine;
    public Object  listeners;

    public PreviewHolder(MediaPipeline engine) {
        listeners   = new HashSet<Child>();
        this.engine = engine;
    }

    /**
     * Does nothing when engine is null. The flag passed to startPush is true only when the
     * pipeline has at least one filter.
     */
    public synchronized void attachSurface(Surface surface) {
        MediaPipeline   pipeline;
        MediaPipeline   current;
        AppConfig       core;

        CoreHolder.INSTANCE.getClass();
        pipeline    = (MediaPipeline) engine;
        if (pipeline != null) {
            pipeline    .startPush(getPlayer(), pipeline
                .filters.size() > 0);
            current     = (MediaPipeline) engine;
            synchronized (current) {
                current.engine.setSurface(surface);
                core    = current.engine;
                core    .postTask(new DispatchRunnable(current, 3), core.key.key);
            }
        }
    }

    public abstract FrameListener getPlayer();

    public PreviewHolder() {}
}
