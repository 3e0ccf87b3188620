/*
 * Holds the suspended state for MultiSourceFetcher.load. On resume it stores the result, sets the
 * top bit of label, and re-enters load with this same object.
 */
package app.data.source;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
    public Object result;
    public int label;
    public final MultiSourceFetcher owner;

    public ContinuationState(MultiSourceFetcher owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(this);
    }
}
