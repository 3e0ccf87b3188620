/*
 * Resume state for ConfigFetcher.update. invokeSuspend stores the result, sets label's sign bit
 * and calls update again with null and itself.
 */
package crashreporting;

import coroutine.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {
    public Object savedState;
    public Object result;
    public int label;
    public final ConfigFetcher fetcher;

    public UpdateContinuation(ConfigFetcher configFetcher, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.fetcher = configFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.fetcher.update(null, this);
    }
}
