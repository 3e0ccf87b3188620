/*
 * Continuation for CardCrypto.updateValue. Each resume stores the result, sets the label's sign
 * bit and calls updateValue again, passing null for both value arguments and itself as the
 * continuation.
 */
package remote.config;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigUpdateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CardCrypto owner;

    public ConfigUpdateContinuation(CardCrypto owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // 0x80000000 equals Integer.MIN_VALUE, the same sign-bit flag the sibling continuations
        // set.
        this.label |= 0x80000000;
        return this.owner.updateValue(null, null, this);
    }
}
