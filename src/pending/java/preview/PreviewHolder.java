package preview;

import android.view.Surface;

import app.core.CoreInfo;

import app.core.CoreHolder;

import app.session.MediaPipeline;

import app.frame.FrameListener;

import render.gl.Child;

import app.engine.AppConfig;

import app.task.DispatchRunnable;

import app.pipeline.PipelineSource;

import java.util.HashSet;

/**
 * 预览数据基类
 */
public abstract class PreviewHolder {
    public Object  engine;
    public Object  listeners;

    public PreviewHolder(PipelineSource engine) {
        listeners   = new HashSet<Child>();
        this.engine = engine;
    }

    public synchronized void attachSurface(Surface surface) {
        MediaPipeline   pipeline;
        MediaPipeline   current;
        AppConfig       core;

        int level = CoreInfo.level;
        CoreHolder.instance.getClass();
        pipeline    = (MediaPipeline) engine;
        if (pipeline != null) {
            pipeline    .addListener((FrameListener) (Child) listeners, pipeline
                .filters.size() > 0);
            current     = (MediaPipeline) engine;
            synchronized (current) {
                current.engine.setSurface(surface);
                core    = current.engine;
                core    .execute(new DispatchRunnable(current, 3), core.context.executor);
            }
        }
    }

    public abstract FrameListener getPlayer();

    public PreviewHolder() {}
}
