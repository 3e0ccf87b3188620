package pellelix;

import java.util.ArrayList;
import java.util.List;

/**
 * Classes implementing this interface see the shared ConversationApiSetup instance as module.
 * The session API's methods, as the implementing SessionRepository overrides them.
 */
public interface ModuleConstants {
    public static final ConversationApiSetup module = ConversationApiSetup.INSTANCE;

    long countSessions(List<ChatType> chatTypeList);

    ArrayList<Conversation> findSessions(String anchor, long limit, String sessionId, String filterValue,
                                         MatchTypeFilter matchType, MatchNullFilter matchNull);

    Long getUnreadCount(List<ChatType> chatTypeList, boolean typeFilter);

    void saveSessions(List<Conversation> sessions);
}
