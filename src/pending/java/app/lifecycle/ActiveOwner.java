package app.lifecycle;

import kotlin.jvm.functions.Function1;

import state.StartCondition;
import state.StateOwnerBase;
import state.StateRule;

/**
 * A state owner whose start condition always passes. All other behaviour comes from StateOwnerBase
 * with the given function and rules.
 */
public final class ActiveOwner extends StateOwnerBase implements StartCondition {
    public ActiveOwner(Function1 function1, StateRule[] stateRuleArr) {
        super(function1, stateRuleArr);
    }

    @Override
    public final boolean canStart() {
        return true;
    }
}
