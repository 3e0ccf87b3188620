package app.runner;

import app.capture.EngineControl;
import app.options.MediaOptions;
import app.session.MediaPipeline;

/** Kind 2: attaches a codec to the pipeline's current session with its options, on the session's queue. */
public final class CodecAttachTask implements Runnable {
    public final int kind;
    public final MediaPipeline pipeline;
    public final EngineControl codec;
    public final MediaOptions options;

    public CodecAttachTask(int kind, MediaPipeline pipeline, EngineControl codec, MediaOptions options) {
        this.kind = kind;
        this.pipeline = pipeline;
        this.codec = codec;
        this.options = options;
    }

    @Override
    public void run() {
        codec.setInputConfig(pipeline.engine.key, options);
    }
}
