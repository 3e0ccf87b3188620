package policy;

/** The rule by which a process-lifecycle owner is named and told apart; a single instance. */
public final class StartedPolicy {
    public static final StartedPolicy INSTANCE = new StartedPolicy();

    private StartedPolicy() {
    }
}
