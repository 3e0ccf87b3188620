/*
 * Declares the storage API for chat messages, sessions, queued outgoing messages and full-text
 * search, and binds it to native code. Callers get an instance through GetInstance and then call
 * the abstract methods. The nested CppProxy implements each method the same way: it hands its
 * stored native handle and the arguments to a matching private native method, and returns whatever
 * that method yields. The only Java-side state is that handle, which is set once and checked to be
 * nonzero, and a one-shot flag. The flag makes releasing the native object happen at most once,
 * whether the release comes from _djinni_private_destroy or from finalization.
 */
package com.galravan.photon.im.core.gen;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstract, so all instance behaviour lives in subclasses. Within this class the only concrete
 * subclass is CppProxy, and the only concrete code outside it is the static GetInstance.
 */
public abstract class IMDatabaseCross {
    /**
     * The instance comes from the native core; where libphoton_im_jni is absent, its Java stand-in
     * NativeIMDatabase.
     */
    public static IMDatabaseCross GetInstance() {
        // Nothing is cached here: every call asks NativeIMDatabase.instance() again, so whether
        // repeated calls return the same object is decided by that method.
        return NativeIMDatabase.instance();
    }

    /**
     * Takes the database file path. The proxy forwards it unchanged and does no null or emptiness
     * check on the Java side.
     */
    public abstract void Open(String dbPath);

    /**
     * Differs from CppProxy._djinni_private_destroy. Close forwards an ordinary call on a live
     * handle, while _djinni_private_destroy releases the handle itself; after Close the proxy's
     * handle is still the same nonzero value.
     */
    public abstract void Close();

    /**
     * Returns nothing, so this layer gives callers no signal about whether the call took effect.
     */
    public abstract void EnableFTS();

    public abstract boolean IsAsync();

    /**
     * The per-call async arguments of SaveMessage and SaveMessageBatch are separate parameters.
     * The proxy forwards each one as given and never reads IsAsync to pick between them.
     */
    public abstract void SetAsync(boolean async);

    /**
     * A message is addressed by three values together: chat type, session id and message id. The
     * same triple identifies a message in most of the update, extra-value and existence methods
     * that follow.
     */
    public abstract MessageCross FindMessage(ChatTypeCross chatType, String sessionId, String messageId);

    /**
     * Combines a message-type filter, a timestamp window, a keyword, a sort direction, a count, a
     * pair of boundary message ids and two mode enums. Each value crosses to native code exactly
     * as passed, and no defaults for null lists, null ids or zero timestamps are filled in on the
     * Java side.
     */
    public abstract ArrayList<MessageCross> FindMessageList(ChatTypeCross chatType, String sessionId, ArrayList<MessageTypeCross> msgTypes, long startTimstamp, long endTimestamp, String keyword, boolean isDescending, int count, String startMessageId, String endMessageId, MatchTypeCross anchorType, MatchNullTypeCross preferredType);

    /**
     * Same kind of lookup as FindMessageList, but the filter arrives bundled in one
     * MessageQueryParameterCross. GetMessageCountByParamter takes the same object, so a page query
     * and its total can share one parameter instance.
     */
    public abstract ArrayList<MessageCross> FindMessageListByParams(ChatTypeCross chatType, String sessionId, MessageQueryParameterCross parameter);

    /**
     * The count comes back as an int, so a total above Integer.MAX_VALUE cannot be represented at
     * this boundary.
     */
    public abstract int GetMessageCountByMsgType(ChatTypeCross chatType, String sessionId, ArrayList<MessageTypeCross> msgTypes, long startTimstamp, long endTimestamp);

    public abstract int GetMessageCountByParamter(ChatTypeCross chatType, String sessionId, MessageQueryParameterCross parameter);

    /**
     * Reports presence as a boolean, whereas FindMessage returns the message object for the same
     * chat type, session and message id.
     */
    public abstract boolean IsMessageExist(ChatTypeCross chatType, String sessionId, String messageId);

    /**
     * Takes no message id or timestamp, only the chat type and session, so the anchor is chosen
     * entirely by the implementation.
     */
    public abstract MessageCross FindMessageWithAnchorTimeStamp(ChatTypeCross chatType, String sessionId);

    /**
     * Scoped by status alone: no chat type or session id is passed, so the result is not narrowed
     * to one conversation by any argument.
     */
    public abstract ArrayList<MessageCross> FindMessageListByStatus(MessageStatusCross status);

    /**
     * The async flag is per call and travels with the message, independent of the SetAsync setting
     * as far as this class is concerned.
     */
    public abstract void SaveMessage(MessageCross message, boolean async);

    /**
     * Chat type and session id are given once for the whole list rather than read from each
     * message. Callers should pass messages that belong to that session.
     */
    public abstract void SaveMessageBatch(ChatTypeCross chatType, String sessionId, ArrayList<MessageCross> messages, boolean async);

    /**
     * Takes the whole message object, unlike the field-specific updates below, which take the
     * identifying triple plus one or a few new values.
     */
    public abstract void UpdateMessage(MessageCross message);

    public abstract void UpdateMessageWhRatio(ChatTypeCross chatType, String sessionId, String messageId, float wh);

    /**
     * The customData array is passed by reference into the native call. The proxy makes no copy
     * before handing it over.
     */
    public abstract void UpdateMessageCustom(ChatTypeCross chatType, String sessionId, String messageId, int customArg1, int customArg2, byte[] customData, long customTimestamp);

    public abstract void UpdateMessageContent(ChatTypeCross chatType, String sessionId, String messageId, String content);

    public abstract void UpdateMessageLocalFile(ChatTypeCross chatType, String sessionId, String messageId, String localFile);

    public abstract void UpdateMessageFileUrl(ChatTypeCross chatType, String sessionId, String messageId, String url);

    /**
     * Changes only the message record. UpdateSessionLastMsgStatus is a separate call, and nothing
     * in this class keeps the two in step.
     */
    public abstract void UpdateMessageStatus(ChatTypeCross chatType, String sessionId, String messageId, MessageStatusCross status);

    public abstract void UpdateMessageMediaTime(ChatTypeCross chatType, String sessionId, String messageId, long duration);

    public abstract void UpdateMessageLocalMediaPlayed(ChatTypeCross chatType, String sessionId, String messageId, boolean played);

    public abstract void UpdateMessageStartLoadHistory(ChatTypeCross chatType, String sessionId, String messageId, boolean history);

    /**
     * Takes the whole extra string. The three methods after it work on a single key within a
     * message's extras instead.
     */
    public abstract void UpdateMessageExtra(ChatTypeCross chatType, String sessionId, String messageId, String extra);

    public abstract void SetMessageExtraValue(ChatTypeCross chatType, String sessionId, String messageId, String key, String value);

    public abstract void RemoveMessageExtraValue(ChatTypeCross chatType, String sessionId, String messageId, String key);

    /**
     * The returned String comes straight from the native method, so the value for an absent key is
     * whatever that method returns.
     */
    public abstract String GetMessageExtraValue(ChatTypeCross chatType, String sessionId, String messageId, String key);

    /**
     * Deletes the listed ids within one session. ClearMessage below takes no ids and applies to
     * the whole session.
     */
    public abstract void DeleteMessages(ChatTypeCross chatType, String sessionId, ArrayList<String> messageIds);

    public abstract void ClearMessage(ChatTypeCross chatType, String sessionId);

    /**
     * A session is addressed by the pair of chat type and session id. The session methods that
     * follow use the same pair, except the list, count and search queries.
     */
    public abstract boolean IsSessionExist(ChatTypeCross chatType, String sessionId);

    public abstract void UpdateSessionCustomArg1(ChatTypeCross chatType, String sessionId, int arg);

    public abstract void UpdateSessionCustomArg2(ChatTypeCross chatType, String sessionId, int arg);

    public abstract void UpdateSessionCustomLastMsgArg1(ChatTypeCross chatType, String sessionId, int arg);

    public abstract void UpdateSessionCustomLastMsgArg2(ChatTypeCross chatType, String sessionId, int arg);

    /**
     * Takes a plain count. IncOrDecUnreadCount instead takes an amount together with a direction
     * flag.
     */
    public abstract void UpdateSessionUnreadCount(ChatTypeCross chatType, String sessionId, int unreadCount);

    /**
     * Writes all last-message fields in one call: type, id, content, sender, extra, timestamp,
     * status and two custom ints. UpdateSessionLastMsgStatus changes only the status.
     */
    public abstract void UpdateSessionLastMsg(ChatTypeCross chatType, String sessionId, MessageTypeCross msgType, String msgId, String content, String senderId, String extra, long timestamp, MessageStatusCross status, int customArg1, int customArg2);

    public abstract void UpdateSessionLastMsgStatus(ChatTypeCross chatType, String sessionId, MessageStatusCross status);

    public abstract void UpdateSessionExtra(ChatTypeCross chatType, String sessionId, String extra);

    public abstract void UpdateSessionIgnoreAlert(ChatTypeCross chatType, String sessionId, boolean ignore);

    public abstract void UpdateSessionSticky(ChatTypeCross chatType, String sessionId, boolean sticky);

    public abstract void UpdateSessionDraft(ChatTypeCross chatType, String sessionId, String jsonContent);

    public abstract void UpdateSessionAtType(ChatTypeCross chatType, String sessionId, AtTypeCross atType);

    public abstract void SetSessionExtraValue(ChatTypeCross chatType, String sessionId, String key, String value);

    /**
     * The name is spelled as shown and must be used exactly that way, because CppProxy's override
     * and its native counterpart match this spelling.
     */
    public abstract void RemoveSessinoExtraValue(ChatTypeCross chatType, String sessionId, String key);

    public abstract String GetSessionExtraValue(ChatTypeCross chatType, String sessionId, String key);

    public abstract SessionCross FindSession(ChatTypeCross chatType, String sessionId);

    /**
     * Offset and limit are plain ints forwarded as given, and no range check for negative values
     * is done in Java.
     */
    public abstract ArrayList<SessionCross> FindSessionList(int offset, int limit, boolean isDescending);

    public abstract ArrayList<SessionCross> FindSessionListByCustomArg1(int arg1, boolean isDescending);

    public abstract ArrayList<SessionCross> FindSessionListByCustomArg2(int arg2, boolean isDescending);

    /**
     * Pages by keyword, count and boundary session ids with a MatchTypeCross and a
     * MatchNullTypeCross, much like FindMessageList but without a time window or type filter.
     */
    public abstract ArrayList<SessionCross> FindSessionPageList(String keyword, int count, String startSessionId, String endSessionId, MatchTypeCross anchorType, MatchNullTypeCross isDescending);

    public abstract int GetSessionUnreadCount(ChatTypeCross chatType, String sessionId);

    public abstract String GetSessionLastMsgId(ChatTypeCross chatType, String sessionId);

    public abstract String GetSessionExtra(ChatTypeCross chatType, String sessionId);

    /**
     * Returns a long, so the value can be a millisecond or second epoch time without overflow. The
     * unit is not fixed by this class.
     */
    public abstract long GetSessionCreateTime(ChatTypeCross chatType, String sessionId);

    public abstract boolean IsSessionSticky(ChatTypeCross chatType, String sessionId);

    public abstract String GetSessionDraft(ChatTypeCross chatType, String sessionId);

    public abstract void SaveSession(SessionCross session);

    public abstract void SaveSessionBatch(ArrayList<SessionCross> sessions);

    /**
     * The deleteMessages flag lets one call remove a session with or without its messages. When it
     * is false, the messages are left for ClearMessage or DeleteMessages.
     */
    public abstract void DeleteSession(ChatTypeCross chatType, String sessionId, boolean deleteMessages);

    /**
     * The inc flag picks the direction. For example, unreadCount 3 with inc true asks for an
     * increase of 3, and with inc false a decrease of 3. Any clamping at zero is not done on the
     * Java side.
     */
    public abstract void IncOrDecUnreadCount(ChatTypeCross chatType, String sessionId, int unreadCount, boolean inc);

    /**
     * Both the ignoreAlert flag and the chat-type filter list are forwarded unchanged, so a null
     * or empty filter is interpreted by the native side.
     */
    public abstract int GetTotalUnreadCount(boolean ignoreAlert, ArrayList<ChatTypeCross> chatTypeFilter);

    /**
     * Takes an observer rather than returning a value, which lets the clear report back through
     * the observer instead of through a return.
     */
    public abstract void ClearTotalUnreadCount(SessionUnreadCountClearObserverCross observer);

    public abstract int GetSessionCount(ArrayList<ChatTypeCross> chatTypes);

    /**
     * The proxy keeps no Java reference to the observer after forwarding it, and
     * RemoveSessionDataChangeObserver takes no argument. Registration and removal are therefore
     * tracked only across the native boundary.
     */
    public abstract void SetSessionDataChangeObserver(SessionDataChangeObserverCross observer);

    public abstract void RemoveSessionDataChangeObserver();

    public abstract ArrayList<SessionCross> SearchFtsSession(String wildcard, String key, int tokenArray, String operator, int limit);

    /**
     * lastSearchResultKey carries a position from an earlier result, so consecutive calls can page
     * through matches within one session. SearchPageMessages adds bizSubArgs and a fetchPageType
     * int on top of the same inputs.
     */
    public abstract ArrayList<MessageCross> SearchSessionMessages(ChatTypeCross chatType, String sessionId, String keyword, String lastSearchResultKey, int limit, String bizArgs);

    /**
     * Pages by an int offset rather than a last-result key, and is not limited to one session.
     */
    public abstract ArrayList<MessageCross> SearchAllMessages(String formType, String queryKey, int offset, String bizArgs, String keyword, int limit);

    public abstract ArrayList<MessageCross> SearchPageMessages(ChatTypeCross chatType, String sessionId, String keyword, String lastSearchResultKey, int limit, String bizArgs, String bizSubArgs, int fetchPageType);

    /**
     * Sending-message records are keyed by message id alone. Unlike stored messages, the save,
     * delete, clear and find methods in this group take no chat type or session id.
     */
    public abstract void SaveSendingMessage(SendingMessageCross message);

    public abstract void DeleteSendingMessage(String messageId);

    public abstract void ClearSendingMessages();

    public abstract ArrayList<SendingMessageCross> FindSendingMessages();

    /**
     * Implements every abstract method by forwarding to a private native method with the same name
     * prefixed by native_. That method receives this proxy's handle first, followed by the
     * caller's arguments in the same order. No method adds logic, caching or argument checks, so
     * behaviour on null, empty or out-of-range input is exactly that of the native counterpart.
     */
    public static final class CppProxy extends IMDatabaseCross {
        /**
         * Opaque handle to the native object. It is final and nonzero from construction onward,
         * and it is passed as the first argument of every native call, including nativeDestroy.
         */
        private final long nativeRef;
        /**
         * Starts false and flips to true on the first release. Only _djinni_private_destroy reads
         * or writes it; the forwarding methods never consult it.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private and not called anywhere in this class, so Java code outside it cannot construct
         * a proxy directly.
         */
        private CppProxy(long nativeRef) {
            // Rejecting zero here means every proxy that exists holds a nonzero handle, and the
            // later native calls never receive zero from this field.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * Releases the native object behind the handle. It is reached only through
         * _djinni_private_destroy, which ensures it runs at most once per proxy.
         */
        private native void nativeDestroy(long nativeRef);

        /**
         * The path crosses to native code as is. Nothing here remembers it, so reopening needs the
         * path passed again.
         */
        public void Open(String dbPath) {
            native_Open(this.nativeRef, dbPath);
        }

        private native void native_Open(long _nativeRef, String dbPath);

        public void Close() {
            native_Close(this.nativeRef);
        }

        private native void native_Close(long _nativeRef);

        public void EnableFTS() {
            native_EnableFTS(this.nativeRef);
        }

        private native void native_EnableFTS(long _nativeRef);

        /**
         * Not cached on the Java side: each call crosses into native code, so a value set through
         * SetAsync is seen on the next read without any Java-level state.
         */
        public boolean IsAsync() {
            return native_IsAsync(this.nativeRef);
        }

        private native boolean native_IsAsync(long _nativeRef);

        public void SetAsync(boolean async) {
            native_SetAsync(this.nativeRef, async);
        }

        private native void native_SetAsync(long _nativeRef, boolean async);

        /**
         * The result of the native call is returned directly, so a null from native code reaches
         * the caller as null with no wrapping.
         */
        public MessageCross FindMessage(ChatTypeCross chatType, String sessionId, String messageId) {
            return native_FindMessage(this.nativeRef, chatType, sessionId, messageId);
        }

        private native MessageCross native_FindMessage(long _nativeRef, ChatTypeCross chatType, String sessionId, String messageId);

        public ArrayList<MessageCross> FindMessageList(ChatTypeCross chatType, String sessionId, ArrayList<MessageTypeCross> msgTypes, long startTimstamp, long endTimestamp, String keyword, boolean isDescending, int count, String startMessageId, String endMessageId, MatchTypeCross anchorType, MatchNullTypeCross preferredType) {
            return native_FindMessageList(this.nativeRef, chatType, sessionId, msgTypes, startTimstamp, endTimestamp, keyword, isDescending, count, startMessageId, endMessageId, anchorType, preferredType);
        }

        private native ArrayList<MessageCross> native_FindMessageList(long _nativeRef, ChatTypeCross chatType, String sessionId, ArrayList<MessageTypeCross> msgTypes, long startTimstamp, long endTimestamp, String keyword, boolean isDescending, int count, String startMessageId, String endMessageId, MatchTypeCross anchorType, MatchNullTypeCross preferredType);

        public ArrayList<MessageCross> FindMessageListByParams(ChatTypeCross chatType, String sessionId, MessageQueryParameterCross parameter) {
            return native_FindMessageListByParams(this.nativeRef, chatType, sessionId, parameter);
        }

        private native ArrayList<MessageCross> native_FindMessageListByParams(long _nativeRef, ChatTypeCross chatType, String sessionId, MessageQueryParameterCross parameter);

        public int GetMessageCountByMsgType(ChatTypeCross chatType, String sessionId, ArrayList<MessageTypeCross> msgTypes, long startTimstamp, long endTimestamp) {
            return native_GetMessageCountByMsgType(this.nativeRef, chatType, sessionId, msgTypes, startTimstamp, endTimestamp);
        }

        private native int native_GetMessageCountByMsgType(long _nativeRef, ChatTypeCross chatType, String sessionId, ArrayList<MessageTypeCross> msgTypes, long startTimstamp, long endTimestamp);

        public int GetMessageCountByParamter(ChatTypeCross chatType, String sessionId, MessageQueryParameterCross parameter) {
            return native_GetMessageCountByParamter(this.nativeRef, chatType, sessionId, parameter);
        }

        private native int native_GetMessageCountByParamter(long _nativeRef, ChatTypeCross chatType, String sessionId, MessageQueryParameterCross parameter);

        public boolean IsMessageExist(ChatTypeCross chatType, String sessionId, String messageId) {
            return native_IsMessageExist(this.nativeRef, chatType, sessionId, messageId);
        }

        private native boolean native_IsMessageExist(long _nativeRef, ChatTypeCross chatType, String sessionId, String messageId);

        public MessageCross FindMessageWithAnchorTimeStamp(ChatTypeCross chatType, String sessionId) {
            return native_FindMessageWithAnchorTimeStamp(this.nativeRef, chatType, sessionId);
        }

        private native MessageCross native_FindMessageWithAnchorTimeStamp(long _nativeRef, ChatTypeCross chatType, String sessionId);

        public ArrayList<MessageCross> FindMessageListByStatus(MessageStatusCross status) {
            return native_FindMessageListByStatus(this.nativeRef, status);
        }

        private native ArrayList<MessageCross> native_FindMessageListByStatus(long _nativeRef, MessageStatusCross status);

        /**
         * The async flag is forwarded as received. This method does not read IsAsync to override
         * or combine it.
         */
        public void SaveMessage(MessageCross message, boolean async) {
            native_SaveMessage(this.nativeRef, message, async);
        }

        private native void native_SaveMessage(long _nativeRef, MessageCross message, boolean async);

        public void SaveMessageBatch(ChatTypeCross chatType, String sessionId, ArrayList<MessageCross> messages, boolean async) {
            native_SaveMessageBatch(this.nativeRef, chatType, sessionId, messages, async);
        }

        private native void native_SaveMessageBatch(long _nativeRef, ChatTypeCross chatType, String sessionId, ArrayList<MessageCross> messages, boolean async);

        public void UpdateMessage(MessageCross message) {
            native_UpdateMessage(this.nativeRef, message);
        }

        private native void native_UpdateMessage(long _nativeRef, MessageCross message);

        public void UpdateMessageWhRatio(ChatTypeCross chatType, String sessionId, String messageId, float wh) {
            native_UpdateMessageWhRatio(this.nativeRef, chatType, sessionId, messageId, wh);
        }

        private native void native_UpdateMessageWhRatio(long _nativeRef, ChatTypeCross chatType, String sessionId, String messageId, float wh);

        /**
         * customData goes into the native call as the same array reference the caller passed. A
         * change to that array during the call is not isolated by any Java-side copy.
         */
        public void UpdateMessageCustom(ChatTypeCross chatType, String sessionId, String messageId, int customArg1, int customArg2, byte[] customData, long customTimestamp) {
            native_UpdateMessageCustom(this.nativeRef, chatType, sessionId, messageId, customArg1, customArg2, customData, customTimestamp);
        }

        private native void native_UpdateMessageCustom(long _nativeRef, ChatTypeCross chatType, String sessionId, String messageId, int customArg1, int customArg2, byte[] customData, long customTimestamp);

        public void UpdateMessageContent(ChatTypeCross chatType, String sessionId, String messageId, String content) {
            native_UpdateMessageContent(this.nativeRef, chatType, sessionId, messageId, content);
        }

        private native void native_UpdateMessageContent(long _nativeRef, ChatTypeCross chatType, String sessionId, String messageId, String content);

        public void UpdateMessageLocalFile(ChatTypeCross chatType, String sessionId, String messageId, String localFile) {
            native_UpdateMessageLocalFile(this.nativeRef, chatType, sessionId, messageId, localFile);
        }

        private native void native_UpdateMessageLocalFile(long _nativeRef, ChatTypeCross chatType, String sessionId, String messageId, String localFile);

        public void UpdateMessageFileUrl(ChatTypeCross chatType, String sessionId, String messageId, String url) {
            native_UpdateMessageFileUrl(this.nativeRef, chatType, sessionId, messageId, url);
        }

        private native void native_UpdateMessageFileUrl(long _nativeRef, ChatTypeCross chatType, String sessionId, String messageId, String url);

        public void UpdateMessageStatus(ChatTypeCross chatType, String sessionId, String messageId, MessageStatusCross status) {
            native_UpdateMessageStatus(this.nativeRef, chatType, sessionId, messageId, status);
        }

        private native void native_UpdateMessageStatus(long _nativeRef, ChatTypeCross chatType, String sessionId, String messageId, MessageStatusCross status);

        public void UpdateMessageMediaTime(ChatTypeCross chatType, String sessionId, String messageId, long duration) {
            native_UpdateMessageMediaTime(this.nativeRef, chatType, sessionId, messageId, duration);
        }

        private native void native_UpdateMessageMediaTime(long _nativeRef, ChatTypeCross chatType, String sessionId, String messageId, long duration);

        public void UpdateMessageLocalMediaPlayed(ChatTypeCross chatType, String sessionId, String messageId, boolean played) {
            native_UpdateMessageLocalMediaPlayed(this.nativeRef, chatType, sessionId, messageId, played);
        }

        private native void native_UpdateMessageLocalMediaPlayed(long _nativeRef, ChatTypeCross chatType, String sessionId, String messageId, boolean played);

        public void UpdateMessageStartLoadHistory(ChatTypeCross chatType, String sessionId, String messageId, boolean history) {
            native_UpdateMessageStartLoadHistory(this.nativeRef, chatType, sessionId, messageId, history);
        }

        private native void native_UpdateMessageStartLoadHistory(long _nativeRef, ChatTypeCross chatType, String sessionId, String messageId, boolean history);

        public void UpdateMessageExtra(ChatTypeCross chatType, String sessionId, String messageId, String extra) {
            native_UpdateMessageExtra(this.nativeRef, chatType, sessionId, messageId, extra);
        }

        private native void native_UpdateMessageExtra(long _nativeRef, ChatTypeCross chatType, String sessionId, String messageId, String extra);

        public void SetMessageExtraValue(ChatTypeCross chatType, String sessionId, String messageId, String key, String value) {
            native_SetMessageExtraValue(this.nativeRef, chatType, sessionId, messageId, key, value);
        }

        private native void native_SetMessageExtraValue(long _nativeRef, ChatTypeCross chatType, String sessionId, String messageId, String key, String value);

        public void RemoveMessageExtraValue(ChatTypeCross chatType, String sessionId, String messageId, String key) {
            native_RemoveMessageExtraValue(this.nativeRef, chatType, sessionId, messageId, key);
        }

        private native void native_RemoveMessageExtraValue(long _nativeRef, ChatTypeCross chatType, String sessionId, String messageId, String key);

        public String GetMessageExtraValue(ChatTypeCross chatType, String sessionId, String messageId, String key) {
            return native_GetMessageExtraValue(this.nativeRef, chatType, sessionId, messageId, key);
        }

        private native String native_GetMessageExtraValue(long _nativeRef, ChatTypeCross chatType, String sessionId, String messageId, String key);

        public void DeleteMessages(ChatTypeCross chatType, String sessionId, ArrayList<String> messageIds) {
            native_DeleteMessages(this.nativeRef, chatType, sessionId, messageIds);
        }

        private native void native_DeleteMessages(long _nativeRef, ChatTypeCross chatType, String sessionId, ArrayList<String> messageIds);

        public void ClearMessage(ChatTypeCross chatType, String sessionId) {
            native_ClearMessage(this.nativeRef, chatType, sessionId);
        }

        private native void native_ClearMessage(long _nativeRef, ChatTypeCross chatType, String sessionId);

        public boolean IsSessionExist(ChatTypeCross chatType, String sessionId) {
            return native_IsSessionExist(this.nativeRef, chatType, sessionId);
        }

        private native boolean native_IsSessionExist(long _nativeRef, ChatTypeCross chatType, String sessionId);

        public void UpdateSessionCustomArg1(ChatTypeCross chatType, String sessionId, int arg) {
            native_UpdateSessionCustomArg1(this.nativeRef, chatType, sessionId, arg);
        }

        private native void native_UpdateSessionCustomArg1(long _nativeRef, ChatTypeCross chatType, String sessionId, int arg);

        public void UpdateSessionCustomArg2(ChatTypeCross chatType, String sessionId, int arg) {
            native_UpdateSessionCustomArg2(this.nativeRef, chatType, sessionId, arg);
        }

        private native void native_UpdateSessionCustomArg2(long _nativeRef, ChatTypeCross chatType, String sessionId, int arg);

        public void UpdateSessionCustomLastMsgArg1(ChatTypeCross chatType, String sessionId, int arg) {
            native_UpdateSessionCustomLastMsgArg1(this.nativeRef, chatType, sessionId, arg);
        }

        private native void native_UpdateSessionCustomLastMsgArg1(long _nativeRef, ChatTypeCross chatType, String sessionId, int arg);

        public void UpdateSessionCustomLastMsgArg2(ChatTypeCross chatType, String sessionId, int arg) {
            native_UpdateSessionCustomLastMsgArg2(this.nativeRef, chatType, sessionId, arg);
        }

        private native void native_UpdateSessionCustomLastMsgArg2(long _nativeRef, ChatTypeCross chatType, String sessionId, int arg);

        public void UpdateSessionUnreadCount(ChatTypeCross chatType, String sessionId, int unreadCount) {
            native_UpdateSessionUnreadCount(this.nativeRef, chatType, sessionId, unreadCount);
        }

        private native void native_UpdateSessionUnreadCount(long _nativeRef, ChatTypeCross chatType, String sessionId, int unreadCount);

        public void UpdateSessionLastMsg(ChatTypeCross chatType, String sessionId, MessageTypeCross msgType, String msgId, String content, String senderId, String extra, long timestamp, MessageStatusCross status, int customArg1, int customArg2) {
            native_UpdateSessionLastMsg(this.nativeRef, chatType, sessionId, msgType, msgId, content, senderId, extra, timestamp, status, customArg1, customArg2);
        }

        private native void native_UpdateSessionLastMsg(long _nativeRef, ChatTypeCross chatType, String sessionId, MessageTypeCross msgType, String msgId, String content, String senderId, String extra, long timestamp, MessageStatusCross status, int customArg1, int customArg2);

        public void UpdateSessionLastMsgStatus(ChatTypeCross chatType, String sessionId, MessageStatusCross status) {
            native_UpdateSessionLastMsgStatus(this.nativeRef, chatType, sessionId, status);
        }

        private native void native_UpdateSessionLastMsgStatus(long _nativeRef, ChatTypeCross chatType, String sessionId, MessageStatusCross status);

        public void UpdateSessionExtra(ChatTypeCross chatType, String sessionId, String extra) {
            native_UpdateSessionExtra(this.nativeRef, chatType, sessionId, extra);
        }

        private native void native_UpdateSessionExtra(long _nativeRef, ChatTypeCross chatType, String sessionId, String extra);

        public void UpdateSessionIgnoreAlert(ChatTypeCross chatType, String sessionId, boolean ignore) {
            native_UpdateSessionIgnoreAlert(this.nativeRef, chatType, sessionId, ignore);
        }

        private native void native_UpdateSessionIgnoreAlert(long _nativeRef, ChatTypeCross chatType, String sessionId, boolean ignore);

        public void UpdateSessionSticky(ChatTypeCross chatType, String sessionId, boolean sticky) {
            native_UpdateSessionSticky(this.nativeRef, chatType, sessionId, sticky);
        }

        private native void native_UpdateSessionSticky(long _nativeRef, ChatTypeCross chatType, String sessionId, boolean sticky);

        public void UpdateSessionDraft(ChatTypeCross chatType, String sessionId, String jsonContent) {
            native_UpdateSessionDraft(this.nativeRef, chatType, sessionId, jsonContent);
        }

        private native void native_UpdateSessionDraft(long _nativeRef, ChatTypeCross chatType, String sessionId, String jsonContent);

        public void UpdateSessionAtType(ChatTypeCross chatType, String sessionId, AtTypeCross atType) {
            native_UpdateSessionAtType(this.nativeRef, chatType, sessionId, atType);
        }

        private native void native_UpdateSessionAtType(long _nativeRef, ChatTypeCross chatType, String sessionId, AtTypeCross atType);

        public void SetSessionExtraValue(ChatTypeCross chatType, String sessionId, String key, String value) {
            native_SetSessionExtraValue(this.nativeRef, chatType, sessionId, key, value);
        }

        private native void native_SetSessionExtraValue(long _nativeRef, ChatTypeCross chatType, String sessionId, String key, String value);

        public void RemoveSessinoExtraValue(ChatTypeCross chatType, String sessionId, String key) {
            native_RemoveSessinoExtraValue(this.nativeRef, chatType, sessionId, key);
        }

        private native void native_RemoveSessinoExtraValue(long _nativeRef, ChatTypeCross chatType, String sessionId, String key);

        public String GetSessionExtraValue(ChatTypeCross chatType, String sessionId, String key) {
            return native_GetSessionExtraValue(this.nativeRef, chatType, sessionId, key);
        }

        private native String native_GetSessionExtraValue(long _nativeRef, ChatTypeCross chatType, String sessionId, String key);

        public SessionCross FindSession(ChatTypeCross chatType, String sessionId) {
            return native_FindSession(this.nativeRef, chatType, sessionId);
        }

        private native SessionCross native_FindSession(long _nativeRef, ChatTypeCross chatType, String sessionId);

        public ArrayList<SessionCross> FindSessionList(int offset, int limit, boolean isDescending) {
            return native_FindSessionList(this.nativeRef, offset, limit, isDescending);
        }

        private native ArrayList<SessionCross> native_FindSessionList(long _nativeRef, int offset, int limit, boolean isDescending);

        public ArrayList<SessionCross> FindSessionListByCustomArg1(int arg1, boolean isDescending) {
            return native_FindSessionListByCustomArg1(this.nativeRef, arg1, isDescending);
        }

        private native ArrayList<SessionCross> native_FindSessionListByCustomArg1(long _nativeRef, int arg1, boolean isDescending);

        public ArrayList<SessionCross> FindSessionListByCustomArg2(int arg2, boolean isDescending) {
            return native_FindSessionListByCustomArg2(this.nativeRef, arg2, isDescending);
        }

        private native ArrayList<SessionCross> native_FindSessionListByCustomArg2(long _nativeRef, int arg2, boolean isDescending);

        public ArrayList<SessionCross> FindSessionPageList(String keyword, int count, String startSessionId, String endSessionId, MatchTypeCross anchorType, MatchNullTypeCross isDescending) {
            return native_FindSessionPageList(this.nativeRef, keyword, count, startSessionId, endSessionId, anchorType, isDescending);
        }

        private native ArrayList<SessionCross> native_FindSessionPageList(long _nativeRef, String keyword, int count, String startSessionId, String endSessionId, MatchTypeCross anchorType, MatchNullTypeCross isDescending);

        public int GetSessionUnreadCount(ChatTypeCross chatType, String sessionId) {
            return native_GetSessionUnreadCount(this.nativeRef, chatType, sessionId);
        }

        private native int native_GetSessionUnreadCount(long _nativeRef, ChatTypeCross chatType, String sessionId);

        public String GetSessionLastMsgId(ChatTypeCross chatType, String sessionId) {
            return native_GetSessionLastMsgId(this.nativeRef, chatType, sessionId);
        }

        private native String native_GetSessionLastMsgId(long _nativeRef, ChatTypeCross chatType, String sessionId);

        public String GetSessionExtra(ChatTypeCross chatType, String sessionId) {
            return native_GetSessionExtra(this.nativeRef, chatType, sessionId);
        }

        private native String native_GetSessionExtra(long _nativeRef, ChatTypeCross chatType, String sessionId);

        public long GetSessionCreateTime(ChatTypeCross chatType, String sessionId) {
            return native_GetSessionCreateTime(this.nativeRef, chatType, sessionId);
        }

        private native long native_GetSessionCreateTime(long _nativeRef, ChatTypeCross chatType, String sessionId);

        public boolean IsSessionSticky(ChatTypeCross chatType, String sessionId) {
            return native_IsSessionSticky(this.nativeRef, chatType, sessionId);
        }

        private native boolean native_IsSessionSticky(long _nativeRef, ChatTypeCross chatType, String sessionId);

        public String GetSessionDraft(ChatTypeCross chatType, String sessionId) {
            return native_GetSessionDraft(this.nativeRef, chatType, sessionId);
        }

        private native String native_GetSessionDraft(long _nativeRef, ChatTypeCross chatType, String sessionId);

        public void SaveSession(SessionCross session) {
            native_SaveSession(this.nativeRef, session);
        }

        private native void native_SaveSession(long _nativeRef, SessionCross session);

        public void SaveSessionBatch(ArrayList<SessionCross> sessions) {
            native_SaveSessionBatch(this.nativeRef, sessions);
        }

        private native void native_SaveSessionBatch(long _nativeRef, ArrayList<SessionCross> sessions);

        public void DeleteSession(ChatTypeCross chatType, String sessionId, boolean deleteMessages) {
            native_DeleteSession(this.nativeRef, chatType, sessionId, deleteMessages);
        }

        private native void native_DeleteSession(long _nativeRef, ChatTypeCross chatType, String sessionId, boolean deleteMessages);

        /**
         * The proxy does no arithmetic: the amount and the inc flag go to native code unchanged,
         * so the increase or decrease happens there.
         */
        public void IncOrDecUnreadCount(ChatTypeCross chatType, String sessionId, int unreadCount, boolean inc) {
            native_IncOrDecUnreadCount(this.nativeRef, chatType, sessionId, unreadCount, inc);
        }

        private native void native_IncOrDecUnreadCount(long _nativeRef, ChatTypeCross chatType, String sessionId, int unreadCount, boolean inc);

        public int GetTotalUnreadCount(boolean ignoreAlert, ArrayList<ChatTypeCross> chatTypeFilter) {
            return native_GetTotalUnreadCount(this.nativeRef, ignoreAlert, chatTypeFilter);
        }

        private native int native_GetTotalUnreadCount(long _nativeRef, boolean ignoreAlert, ArrayList<ChatTypeCross> chatTypeFilter);

        public void ClearTotalUnreadCount(SessionUnreadCountClearObserverCross observer) {
            native_ClearTotalUnreadCount(this.nativeRef, observer);
        }

        private native void native_ClearTotalUnreadCount(long _nativeRef, SessionUnreadCountClearObserverCross observer);

        public int GetSessionCount(ArrayList<ChatTypeCross> chatTypes) {
            return native_GetSessionCount(this.nativeRef, chatTypes);
        }

        private native int native_GetSessionCount(long _nativeRef, ArrayList<ChatTypeCross> chatTypes);

        /**
         * The observer is passed into native code and not stored in a Java field. After
         * RemoveSessionDataChangeObserver, the proxy holds nothing that needs clearing.
         */
        public void SetSessionDataChangeObserver(SessionDataChangeObserverCross observer) {
            native_SetSessionDataChangeObserver(this.nativeRef, observer);
        }

        private native void native_SetSessionDataChangeObserver(long _nativeRef, SessionDataChangeObserverCross observer);

        public void RemoveSessionDataChangeObserver() {
            native_RemoveSessionDataChangeObserver(this.nativeRef);
        }

        private native void native_RemoveSessionDataChangeObserver(long _nativeRef);

        public ArrayList<SessionCross> SearchFtsSession(String wildcard, String key, int tokenArray, String operator, int limit) {
            return native_SearchFtsSession(this.nativeRef, wildcard, key, tokenArray, operator, limit);
        }

        private native ArrayList<SessionCross> native_SearchFtsSession(long _nativeRef, String wildcard, String key, int tokenArray, String operator, int limit);

        public ArrayList<MessageCross> SearchSessionMessages(ChatTypeCross chatType, String sessionId, String keyword, String lastSearchResultKey, int limit, String bizArgs) {
            return native_SearchSessionMessages(this.nativeRef, chatType, sessionId, keyword, lastSearchResultKey, limit, bizArgs);
        }

        private native ArrayList<MessageCross> native_SearchSessionMessages(long _nativeRef, ChatTypeCross chatType, String sessionId, String keyword, String lastSearchResultKey, int limit, String bizArgs);

        public ArrayList<MessageCross> SearchAllMessages(String formType, String queryKey, int offset, String bizArgs, String keyword, int limit) {
            return native_SearchAllMessages(this.nativeRef, formType, queryKey, offset, bizArgs, keyword, limit);
        }

        private native ArrayList<MessageCross> native_SearchAllMessages(long _nativeRef, String formType, String queryKey, int offset, String bizArgs, String keyword, int limit);

        public ArrayList<MessageCross> SearchPageMessages(ChatTypeCross chatType, String sessionId, String keyword, String lastSearchResultKey, int limit, String bizArgs, String bizSubArgs, int fetchPageType) {
            return native_SearchPageMessages(this.nativeRef, chatType, sessionId, keyword, lastSearchResultKey, limit, bizArgs, bizSubArgs, fetchPageType);
        }

        private native ArrayList<MessageCross> native_SearchPageMessages(long _nativeRef, ChatTypeCross chatType, String sessionId, String keyword, String lastSearchResultKey, int limit, String bizArgs, String bizSubArgs, int fetchPageType);

        public void SaveSendingMessage(SendingMessageCross message) {
            native_SaveSendingMessage(this.nativeRef, message);
        }

        private native void native_SaveSendingMessage(long _nativeRef, SendingMessageCross message);

        public void DeleteSendingMessage(String messageId) {
            native_DeleteSendingMessage(this.nativeRef, messageId);
        }

        private native void native_DeleteSendingMessage(long _nativeRef, String messageId);

        public void ClearSendingMessages() {
            native_ClearSendingMessages(this.nativeRef);
        }

        private native void native_ClearSendingMessages(long _nativeRef);

        public ArrayList<SendingMessageCross> FindSendingMessages() {
            return native_FindSendingMessages(this.nativeRef);
        }

        private native ArrayList<SendingMessageCross> native_FindSendingMessages(long _nativeRef);

        /**
         * Runs when the garbage collector finalizes the proxy. If _djinni_private_destroy was
         * already called explicitly, the flag turns this second attempt into a no-op.
         */
        @Override
        public void finalize() throws Throwable {
            // The native object is released before the superclass finalizer runs.
            _djinni_private_destroy();
            super.finalize();
        }

        public void _djinni_private_destroy() {
            // getAndSet returns the old value and stores true in one atomic step. Only the first
            // caller sees false. For example, an explicit call followed by finalization gives
            // false and then true, so nativeDestroy runs once.
            boolean destroyed = this.destroyed.getAndSet(true);
            // Skipped on every call after the first, so a handle is never released twice, even
            // when two threads call this method at the same moment.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * A static method in this nested class hides the outer GetInstance rather than overriding
         * it. CppProxy.GetInstance() goes straight to native code, while
         * IMDatabaseCross.GetInstance() goes through NativeIMDatabase.instance().
         */
        public static native IMDatabaseCross GetInstance();
    }
}
