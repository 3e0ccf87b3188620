package policy;

/** The rule by which a process-lifecycle owner is named and told apart; a single instance. */
public final class DeepBackgroundPolicy {
    public static final DeepBackgroundPolicy INSTANCE = new DeepBackgroundPolicy();

    private DeepBackgroundPolicy() {
    }
}
