package crashreporting;

import androidx.datastore.preferences.core.MutablePreferences;

import continuation.Continuation;
import app.coroutine.SuspendLambda;
import intrinsics.CoroutineSingletons;
import app.session.StringDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument suspend lambda that stores sessionId into MutablePreferences under
 * SessionKeys.SESSION_ID_KEY and then returns Unit.
 */
public final class SessionIdUpdater extends SuspendLambda implements Function2 {
    public final String sessionId;
    /**
     * Bound by create; invokeSuspend casts it to MutablePreferences.
     */
    public Object preferences;

    public SessionIdUpdater(String str, Continuation continuation) {
        super(2, continuation);
        this.sessionId = str;
    }

    /**
     * Copies sessionId into a fresh lambda bound to the given preferences.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SessionIdUpdater sessionIdUpdater = new SessionIdUpdater(this.sessionId, continuation);
        sessionIdUpdater.preferences = obj;
        return sessionIdUpdater;
    }

    /**
     * Builds a bound copy and runs it at once with Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SessionIdUpdater) create((MutablePreferences) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Passes the incoming result to StringDecoder.throwOnFailure before writing.
        StringDecoder.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(SessionKeys.SESSION_ID_KEY, this.sessionId);
        return Unit.INSTANCE;
    }
}
