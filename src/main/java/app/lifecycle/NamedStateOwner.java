package app.lifecycle;

import state.LifecycleState;

/** A process-lifecycle owner: the state it stands for, the policy that made it, and its name. */
public final class NamedStateOwner {
    public final LifecycleState state;
    public final Object policy;
    public final String name;

    public NamedStateOwner(LifecycleState state, Object policy, String name) {
        this.state = state;
        this.policy = policy;
        this.name = name;
    }
}
