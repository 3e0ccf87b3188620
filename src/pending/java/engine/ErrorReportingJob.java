package engine;

import app.session.StringDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import medialive.MediaLiveFlutterApi;

import ts.z_2;

/**
 * Coroutine body that forwards an engine exception to the Flutter side as an engine error.
 */
public final class ErrorReportingJob extends ds.i_2 implements Function2 {
    public final EngineWrapper owner;
    public final Exception error;

    public ErrorReportingJob(EngineWrapper mMLiveEngineWrapper, Exception exc, bs.b continuation) {
        super(2, continuation);
        this.owner = mMLiveEngineWrapper;
        this.error = exc;
    }

    public final bs.b create(Object obj, bs.b continuation) {
        // Each continuation gets a fresh instance carrying the same owner and error.
        return new ErrorReportingJob(this.owner, this.error, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((ErrorReportingJob) create((z_2) obj, (bs.b) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        cs.a_2 coroutineSingletons = cs.a_2.COROUTINE_SUSPENDED;
        StringDecoder.n(obj);
        EngineWrapper mMLiveEngineWrapper = this.owner;
        MediaLiveFlutterApi mediaLiveFlutterApi = mMLiveEngineWrapper.messenger;
        if (mediaLiveFlutterApi != null) {
            long engineId = mMLiveEngineWrapper.engineId;
            String message = this.error.getMessage();
            // getMessage can return null, so a fixed text is sent instead.
            if (message == null) {
                message = "Unknown error";
            }
            // Both numeric codes are fixed at -4 on this path.
            mediaLiveFlutterApi.onEngineError(engineId, -4L, -4L, message, new EffectCallback(4));
            return Unit.INSTANCE;
        }
        // Returns null rather than Unit when no messenger is attached, and nothing is reported.
        return null;
    }
}
