package state;

/** The states a process-lifecycle owner can stand for. */
public enum LifecycleState {
    STARTED,
    BACKGROUND
}
