/*
 * Resume state for SessionRepository.fetch, with an extra savedRepository slot. invokeSuspend
 * stores the result, sets label's sign bit and re-enters the static fetch with this repository and
 * itself.
 */
package crashreporting;

import coroutine.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public SessionRepository savedRepository;
    public Object result;
    public int label;
    public final SessionRepository repository;

    public FetchContinuation(SessionRepository sessionRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = sessionRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SessionRepository.fetch(this.repository, this);
    }
}
