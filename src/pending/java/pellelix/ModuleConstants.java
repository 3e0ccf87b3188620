package pellelix;

/**
 * Classes implementing this interface see the shared ConversationApiSetup instance as module.
 */
public interface ModuleConstants {
    public static final ConversationApiSetup module = ConversationApiSetup.INSTANCE;
}
