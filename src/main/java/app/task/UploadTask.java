package app.task;

import app.capture.EngineControl;
import app.frame.FrameListener;
import app.options.MediaOptions;
import app.recording.ListenerEntry;
import app.session.MediaPipeline;
import render.gl.Child;

import java.util.ArrayList;

/**
 * Media-pipeline tasks run on a session's queue. Kind 11 attaches one codec filter the way
 * MediaPipeline.addCodecFilter does with no session; kind 0 moves the codec filters from the
 * previous source to the new one when pushing starts.
 */
public final class UploadTask implements Runnable {
    public final int kind;
    public final MediaPipeline pipeline;
    public final Object first;
    public final Object second;
    public final Object third;

    public UploadTask(MediaPipeline pipeline, EngineControl filter, MediaOptions config, Child target, int kind) {
        this.kind = kind;
        this.pipeline = pipeline;
        this.first = filter;
        this.second = config;
        this.third = target;
    }

    public UploadTask(MediaPipeline pipeline, ListenerEntry previous, FrameListener context, ListenerEntry current) {
        this.kind = 0;
        this.pipeline = pipeline;
        this.first = previous;
        this.second = context;
        this.third = current;
    }

    @Override
    public void run() {
        if (kind == 11) {
            EngineControl filter = (EngineControl) first;
            Child target = (Child) third;
            if (pipeline.renderer != null) {
                pipeline.renderer.removeTarget(filter.getFilter());
                if (filter.isRecording() || ((MediaOptions) second).forceCamera) {
                    pipeline.renderer.addCameraTarget(filter.getFilter());
                } else {
                    pipeline.renderer.addTarget(filter.getFilter());
                }
            } else {
                target.removeTarget(filter.getFilter());
                target.addTarget(filter.getFilter());
            }
            return;
        }
        if (pipeline.renderer != null) {
            return;
        }
        ListenerEntry previous = (ListenerEntry) first;
        Child target = ((FrameListener) second).getTarget();
        ArrayList codecs;
        synchronized (pipeline.lock) {
            codecs = new ArrayList(pipeline.filters);
        }
        for (Object codec : codecs) {
            EngineControl filter = ((EngineControl) codec).getFilter();
            if (previous != null && previous.cameraView != null) {
                previous.cameraView.removeTarget(filter);
            }
            target.removeTarget(filter);
            target.addTarget(filter);
        }
    }
}
