/*
 * Continuation for BaseJsBridge.load. Each resume stores the result, flags the label and calls
 * load again with this object. Between suspensions it holds the label and a saved data slot.
 */
package remote.config;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigFetchContinuation extends ContinuationImpl {
    public final BaseJsBridge owner;
    public Object result;
    public int label;
    public BaseJsBridge data;

    public ConfigFetchContinuation(BaseJsBridge owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumption to load, which receives this same object back.
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(this);
    }
}
