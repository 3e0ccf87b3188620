package app.task;

import app.callback.ResultListener2;
import app.frame.FrameListener;
import app.session.MediaPipeline;

/**
 * The media pipeline's role of the merged task (kind 3, target: the MediaPipeline): takes a
 * listener off the renderer, or else off the frame source's node, on the session's queue. The
 * other roles of this shape wait in src/pending/java/app/task/WebResourceTask.kt.
 */
public final class WebResourceTask implements Runnable {
    public final int task;
    public final Object target;
    public final Object arg;
    public final Object extra;

    public WebResourceTask(int task, Object target, Object arg, Object extra) {
        this.task = task;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (task == 3) {
            MediaPipeline pipeline = (MediaPipeline) target;
            ResultListener2 listener = (ResultListener2) arg;
            if (pipeline.renderer != null) {
                pipeline.renderer.removeTarget(listener);
            } else if (extra != null) {
                ((FrameListener) extra).getTarget().removeTarget(listener);
            }
        }
    }
}
