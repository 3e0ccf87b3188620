/*
 * Continuation that drives QueryTask.fetch across suspensions. Each resume stores the result,
 * flags the label and calls fetch again with this object. The object also holds saved stateFlow
 * and data slots.
 */
package remote.config;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigFetchState extends ContinuationImpl {
    public final QueryTask machine;
    public ct.a_2 stateFlow;
    public int label;
    public Object result;
    public Object data;

    public ConfigFetchState(QueryTask machine, ContinuationImpl completion) {
        super(completion);
        this.machine = machine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this call as a resumption for fetch.
        this.label |= Integer.MIN_VALUE;
        return this.machine.fetch(this);
    }
}
