/*
 * Logs surface lifecycle events for a render session, tagging each message with the session's
 * sequence as uid, plus width and height on change. The engine is reached by casting the session's
 * source to EngineEventListener, so that source must be one. No surface state is kept here.
 */
package app.agoraengine;

import app.analytics2.RenderTask;

import android.view.SurfaceHolder;

public final class SurfaceCallback implements SurfaceHolder.Callback {

    public final RenderTask session;

    public SurfaceCallback(RenderTask session) {
        this.session = session;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        RtcClient engine = ((EngineEventListener) session.source).engine;
        engine.logger.info(
            "surfaceChanged",
            "uid:" + session.sequence + "w:" + width + ",h:" + height
        );
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        RtcClient engine = ((EngineEventListener) session.source).engine;
        engine.logger.info(
            "surfaceCreated",
            "uid:" + session.sequence
        );
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        RtcClient engine = ((EngineEventListener) session.source).engine;
        engine.logger.info(
            "surfaceDestroyed",
            "uid:" + session.sequence
        );
    }
}
