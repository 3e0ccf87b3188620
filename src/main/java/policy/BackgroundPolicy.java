package policy;

/** The rule by which a process-lifecycle owner is named and told apart; a single instance. */
public final class BackgroundPolicy {
    public static final BackgroundPolicy INSTANCE = new BackgroundPolicy();

    private BackgroundPolicy() {
    }
}
