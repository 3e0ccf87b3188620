package ads.async;

import app.capture.EngineControl;
import app.session.MediaPipeline;
import render.gl.Child;

/**
 * The media pipeline's role of the merged dispatch task (kind 2, callback: the MediaPipeline):
 * detaches a codec filter from the renderer, or else from the node it hung on, on the session's
 * queue. The other roles of this shape wait in src/pending/java/ads/async/DispatchTask.java.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object callback;
    public final Object ed;
    public final Object reporter;

    public DispatchTask(final int kind, final Object callback, final Object ed, final Object reporter) {
        this.kind = kind;
        this.callback = callback;
        this.ed = ed;
        this.reporter = reporter;
    }

    @Override
    public void run() {
        if (kind == 2) {
            MediaPipeline pipeline = (MediaPipeline) callback;
            EngineControl filter = (EngineControl) ed;
            if (pipeline.renderer != null) {
                pipeline.renderer.removeTarget(filter.getFilter());
            } else if (reporter != null) {
                ((Child) reporter).removeTarget(filter.getFilter());
            }
        }
    }
}
