/*
 * Resume state for EventFlowCollector.emit. invokeSuspend stores the incoming result, sets label's
 * sign bit while keeping the lower bits, then calls emit again with a null value and itself.
 */
package crashreporting;

import continuation.Continuation;
import coroutine.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EventFlowCollector collector;

    public EmitContinuation(EventFlowCollector eventFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = eventFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
