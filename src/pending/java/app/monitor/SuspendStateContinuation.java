/*
 * Holds suspension state for LogApi.createTimer: fields for maps, an iterator, a
 * MonitoringProvider, a SuspendLock and an object, plus label and result.
 */
package app.monitor;

import app.coroutine.ContinuationBase;
import app.sync.SuspendLock;

import java.util.Iterator;
import java.util.Map;

public final class SuspendStateContinuation extends ContinuationBase {
    public Map L$0;
    public Iterator L$1;
    public MonitoringProvider L$2;
    public SuspendLock L$3;
    public Map L$4;
    public Object L$5;
    public final LogApi this$0;
    public int label;
    public Object result;

    public SuspendStateContinuation(LogApi logApi, ContinuationBase completion) {
        super(completion);
        this.this$0 = logApi;
    }

    @Override // app.coroutine.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Resuming stores the result and sets the sign bit of label, then calls createTimer again
        // with this same object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.createTimer(this);
    }
}
