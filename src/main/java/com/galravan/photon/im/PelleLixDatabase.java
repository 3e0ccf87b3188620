/*
 * Adapts an API built on integer codes for messages and sessions onto the IMDatabaseCross
 * singleton from core.gen. The static block fills two-way maps that turn int codes into the
 * generated Cross enums and back. The codes cover message type, status, chat type, at-type, file
 * hash algorithm and coordinate system. Most public methods check their arguments with
 * checkFuncParam, checkMessageParam or checkSessionParam, turn null strings into empty ones, and
 * convert through those maps and the converters near the end of the class. They then forward to
 * IMDatabaseCross. History sync fetches JSON through PelleLixApi, parses it with Gson into
 * messages and stores them with saveMessageBatch.
 */
package com.galravan.photon.im;

import android.text.TextUtils;

import com.galravan.photon.im.core.gen.AtTypeCross;
import com.galravan.photon.im.core.gen.ChatTypeCross;
import com.galravan.photon.im.core.gen.CoordSystemCross;
import com.galravan.photon.im.core.gen.FileHashAlgCross;
import com.galravan.photon.im.core.gen.IMDatabaseCross;
import com.galravan.photon.im.core.gen.MatchNullTypeCross;
import com.galravan.photon.im.core.gen.MatchTypeCross;
import com.galravan.photon.im.core.gen.MessageCross;
import com.galravan.photon.im.core.gen.MessageQueryParameterCross;
import com.galravan.photon.im.core.gen.MessageStatusCross;
import com.galravan.photon.im.core.gen.MessageTypeCross;
import com.galravan.photon.im.core.gen.SendingMessageCross;
import com.galravan.photon.im.core.gen.SessionCross;
import com.galravan.photon.im.core.gen.SessionDataChangeObserverCross;
import com.galravan.photon.im.core.gen.SessionEventCross;
import com.galravan.photon.im.core.gen.SessionUnreadCountClearObserverCross;
import com.galravan.photon.im.jsondata.JsonGetHistoryMessage;
import com.galravan.photon.im.messagebody.PelleLixAudioBody;
import com.galravan.photon.im.messagebody.PelleLixCustomBody;
import com.galravan.photon.im.messagebody.PelleLixFileBody;
import com.galravan.photon.im.messagebody.PelleLixImageBody;
import com.galravan.photon.im.messagebody.PelleLixLocationBody;
import com.galravan.photon.im.messagebody.PelleLixTextBody;
import com.galravan.photon.im.messagebody.PelleLixVideoBody;
import com.galravan.photon.im.utils.CommUtils;
import com.galravan.photon.im.utils.LogUtil;
import com.google.gson.Gson;

import android.util.Base64;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Final singleton. Each storage call fetches IMDatabaseCross.GetInstance() at the time it runs, so
 * all instance methods share that one backing store.
 */
public final class PelleLixDatabase {

    /**
     * Message type codes: 0 UNKNOWN, 1 RAW, 2 TEXT, 3 IMAGE, 4 AUDIO, 5 VIDEO, 6 FILE, 7 LOCATION.
     * The converters give type 1 a PelleLixCustomBody. MessageTypePhotonToCrossMap holds the same
     * eight pairs in reverse. Looking up a code outside 0..7 returns null, and the callers pass
     * that null straight on.
     */
    private static final HashMap<MessageTypeCross, Integer> MessageTypeCrossToPhotonMap = new HashMap<>();
    private static final HashMap<Integer, MessageTypeCross> MessageTypePhotonToCrossMap = new HashMap<>();
    /**
     * Status codes 0 DEFAULT through 6 RECVREAD, mirrored in the next map. The server-history
     * converter stamps every built message with 4, which is SENT here.
     */
    private static final HashMap<MessageStatusCross, Integer> MessageStatusCrossToPhotonMap = new HashMap<>();
    private static final HashMap<Integer, MessageStatusCross> MessageStatusPhotonToCrossMap = new HashMap<>();
    /**
     * Chat type codes 1 SINGLE, 2 GROUP, 3 CUSTOM, 4 ROOM. There is no entry for 0. The check
     * helpers at the end refuse 0, 3 and 4, so through most entry points only 1 and 2 reach a
     * lookup. An accepted code with no entry, such as 5, looks up as null.
     */
    private static final HashMap<ChatTypeCross, Integer> ChatTypeCrossToPhoton = new HashMap<>();
    private static final HashMap<Integer, ChatTypeCross> ChatTypePhotonToCross = new HashMap<>();
    /**
     * This map only goes from Cross event to int code. The observer bridge in
     * addSessionDataChangeObserver compares events directly and does not read it.
     */
    private static final HashMap<SessionEventCross, Integer> SessionEventCrossToPhoton = new HashMap<>();
    /**
     * At-type codes 0 NOAT, 1 ATME, 2 ATALL. Session conversion and updateSessionAtType use this
     * pair of maps.
     */
    private static final HashMap<AtTypeCross, Integer> AtTypeCrossToPhotonMap = new HashMap<>();
    private static final HashMap<Integer, AtTypeCross> AtTypePhotonToCrossMap = new HashMap<>();
    /**
     * Holds the same three at-type pairs as the maps above. pelleLixMessageToMessageCross reads
     * AtTypePhotonToCrossMap2 when it builds a MessageCross.
     */
    private static final HashMap<AtTypeCross, Integer> AtTypeCrossToPhotonMap2 = new HashMap<>();
    private static final HashMap<Integer, AtTypeCross> AtTypePhotonToCrossMap2 = new HashMap<>();

    /**
     * Hash algorithm codes 0 NONE, 1 MD5, 2 SHA1, 3 SHA256. The JSON converter writes the same
     * numbers from the server's algorithm names.
     */
    private static final HashMap<Integer, FileHashAlgCross> FileHashAlgPhotonToCrossMap = new HashMap<>();
    private static final HashMap<FileHashAlgCross, Integer> FileHashAlgCrossToPhotonMap = new HashMap<>();

    /**
     * Coordinate system codes 0 WGS84, 1 GCJ02, 2 BD09. The JSON converter assigns the same
     * numbers from the server's system names. Every message type except location is stored with
     * code 0.
     */
    private static final HashMap<Integer, CoordSystemCross> CoordSystemPhotonToCrossMap = new HashMap<>();
    private static final HashMap<CoordSystemCross, Integer> CoordSystemCrossToPhotonMap = new HashMap<>();

    /**
     * Event codes handed to SessionDataChangeObserver.onSessionChange. Their values match the
     * entries of SessionEventCrossToPhoton.
     */
    public final static int CREATE = 0;
    public final static int UPDATE = 1;
    public final static int DELETE = 2;

    /**
     * Marks the int event parameter of onSessionChange. It has source retention and no elements,
     * so it documents the parameter but does not limit which ints the compiler accepts.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SessionEvent {
    };

    static {
        // Fills both directions of each pair once, when the class loads. The maps are private and
        // nothing else in the class writes to them. A new code has to be added by hand to both the
        // forward and the reverse map, or one direction will return null.
        MessageTypeCrossToPhotonMap.put(MessageTypeCross.RAW, 1);
        MessageTypeCrossToPhotonMap.put(MessageTypeCross.TEXT, 2);
        MessageTypeCrossToPhotonMap.put(MessageTypeCross.IMAGE, 3);
        MessageTypeCrossToPhotonMap.put(MessageTypeCross.AUDIO, 4);
        MessageTypeCrossToPhotonMap.put(MessageTypeCross.VIDEO, 5);
        MessageTypeCrossToPhotonMap.put(MessageTypeCross.FILE, 6);
        MessageTypeCrossToPhotonMap.put(MessageTypeCross.LOCATION, 7);
        MessageTypeCrossToPhotonMap.put(MessageTypeCross.UNKNOWN, 0);
        MessageTypePhotonToCrossMap.put(1, MessageTypeCross.RAW);
        MessageTypePhotonToCrossMap.put(2, MessageTypeCross.TEXT);
        MessageTypePhotonToCrossMap.put(3, MessageTypeCross.IMAGE);
        MessageTypePhotonToCrossMap.put(4, MessageTypeCross.AUDIO);
        MessageTypePhotonToCrossMap.put(5, MessageTypeCross.VIDEO);
        MessageTypePhotonToCrossMap.put(6, MessageTypeCross.FILE);
        MessageTypePhotonToCrossMap.put(7, MessageTypeCross.LOCATION);
        MessageTypePhotonToCrossMap.put(0, MessageTypeCross.UNKNOWN);

        MessageStatusCrossToPhotonMap.put(MessageStatusCross.DEFAULT, 0);
        MessageStatusCrossToPhotonMap.put(MessageStatusCross.RECALL, 1);
        MessageStatusCrossToPhotonMap.put(MessageStatusCross.SENDING, 2);
        MessageStatusCrossToPhotonMap.put(MessageStatusCross.SENDFAILED, 3);
        MessageStatusCrossToPhotonMap.put(MessageStatusCross.SENT, 4);
        MessageStatusCrossToPhotonMap.put(MessageStatusCross.SENTREAD, 5);
        MessageStatusCrossToPhotonMap.put(MessageStatusCross.RECVREAD, 6);
        MessageStatusPhotonToCrossMap.put(0, MessageStatusCross.DEFAULT);
        MessageStatusPhotonToCrossMap.put(1, MessageStatusCross.RECALL);
        MessageStatusPhotonToCrossMap.put(2, MessageStatusCross.SENDING);
        MessageStatusPhotonToCrossMap.put(3, MessageStatusCross.SENDFAILED);
        MessageStatusPhotonToCrossMap.put(4, MessageStatusCross.SENT);
        MessageStatusPhotonToCrossMap.put(5, MessageStatusCross.SENTREAD);
        MessageStatusPhotonToCrossMap.put(6, MessageStatusCross.RECVREAD);

        ChatTypeCrossToPhoton.put(ChatTypeCross.SINGLE, 1);
        ChatTypeCrossToPhoton.put(ChatTypeCross.GROUP, 2);
        ChatTypeCrossToPhoton.put(ChatTypeCross.CUSTOM, 3);
        ChatTypeCrossToPhoton.put(ChatTypeCross.ROOM, 4);
        ChatTypePhotonToCross.put(1, ChatTypeCross.SINGLE);
        ChatTypePhotonToCross.put(2, ChatTypeCross.GROUP);
        ChatTypePhotonToCross.put(3, ChatTypeCross.CUSTOM);
        ChatTypePhotonToCross.put(4, ChatTypeCross.ROOM);

        SessionEventCrossToPhoton.put(SessionEventCross.CREATE, CREATE);
        SessionEventCrossToPhoton.put(SessionEventCross.UPDATE, UPDATE);
        SessionEventCrossToPhoton.put(SessionEventCross.DELETE, DELETE);

        AtTypeCrossToPhotonMap.put(AtTypeCross.NOAT, 0);
        AtTypeCrossToPhotonMap.put(AtTypeCross.ATME, 1);
        AtTypeCrossToPhotonMap.put(AtTypeCross.ATALL, 2);
        AtTypePhotonToCrossMap.put(0, AtTypeCross.NOAT);
        AtTypePhotonToCrossMap.put(1, AtTypeCross.ATME);
        AtTypePhotonToCrossMap.put(2, AtTypeCross.ATALL);

        AtTypeCrossToPhotonMap2.put(AtTypeCross.NOAT, 0);
        AtTypeCrossToPhotonMap2.put(AtTypeCross.ATME, 1);
        AtTypeCrossToPhotonMap2.put(AtTypeCross.ATALL, 2);
        AtTypePhotonToCrossMap2.put(0, AtTypeCross.NOAT);
        AtTypePhotonToCrossMap2.put(1, AtTypeCross.ATME);
        AtTypePhotonToCrossMap2.put(2, AtTypeCross.ATALL);

        FileHashAlgPhotonToCrossMap.put(0, FileHashAlgCross.FILEHASHALG_NONE);
        FileHashAlgPhotonToCrossMap.put(1, FileHashAlgCross.FILEHASHALG_MD5);
        FileHashAlgPhotonToCrossMap.put(2, FileHashAlgCross.FILEHASHALG_SHA1);
        FileHashAlgPhotonToCrossMap.put(3, FileHashAlgCross.FILEHASHALG_SHA256);

        FileHashAlgCrossToPhotonMap.put(FileHashAlgCross.FILEHASHALG_NONE, 0);
        FileHashAlgCrossToPhotonMap.put(FileHashAlgCross.FILEHASHALG_MD5, 1);
        FileHashAlgCrossToPhotonMap.put(FileHashAlgCross.FILEHASHALG_SHA1, 2);
        FileHashAlgCrossToPhotonMap.put(FileHashAlgCross.FILEHASHALG_SHA256, 3);

        CoordSystemPhotonToCrossMap.put(0, CoordSystemCross.COORDSYSTEM_WGS84);
        CoordSystemPhotonToCrossMap.put(1, CoordSystemCross.COORDSYSTEM_GCJ02);
        CoordSystemPhotonToCrossMap.put(2, CoordSystemCross.COORDSYSTEM_BD09);

        CoordSystemCrossToPhotonMap.put(CoordSystemCross.COORDSYSTEM_WGS84, 0);
        CoordSystemCrossToPhotonMap.put(CoordSystemCross.COORDSYSTEM_GCJ02, 1);
        CoordSystemCrossToPhotonMap.put(CoordSystemCross.COORDSYSTEM_BD09, 2);

    }

    private IMDatabaseCross _imDatabaseCross;
    /**
     * Created lazily by getInstance. It stays null until the first call.
     */
    private static PelleLixDatabase instance;

    /**
     * Static and shared by every bridge that addSessionDataChangeObserver builds.
     * CopyOnWriteArrayList lets add and remove run while a dispatch is in progress. Adding the
     * same observer twice makes it fire twice per event, and each removeSessionDataChangeObserver
     * call drops only one of those entries.
     */
    private static final List<SessionDataChangeObserver> sessionDataChangeObservers = new CopyOnWriteArrayList<>();

    /**
     * Receives CREATE, UPDATE or DELETE plus the chat type as an int code from
     * ChatTypeCrossToPhoton, so 1 to 4.
     */
    public interface SessionDataChangeObserver {
        void onSessionChange(@SessionEvent int event, int chatType, String chatWith);
    }

    /**
     * isSuccess is whatever the ClearTotalUnreadCount callback reports.
     */
    public interface SessionUnreadCountClearObserver {
        void onUnreadCountClear(boolean isSuccess);
    }

    /**
     * Holds the bridge built by the latest addSessionDataChangeObserver call.
     */
    private SessionDataChangeObserverCross _sessionDataChangeObserverCross;

    /**
     * Adds the observer to the shared list. It then builds a fresh bridge and hands it to
     * SetSessionDataChangeObserver. Every bridge reads the same static list, so the registered
     * bridge reaches all observers added so far, not only the one passed in this call.
     */
    public void addSessionDataChangeObserver(final SessionDataChangeObserver observer) {
        sessionDataChangeObservers.add(observer);
        _sessionDataChangeObserverCross = new SessionDataChangeObserverCross() {
            @Override
            public void method(SessionEventCross event, ChatTypeCross chatTypeCross, String chatWith) {
                try {
                    // The snapshot gives the backward loop fixed index positions. Concurrent add
                    // or remove calls cannot shift entries under j while it walks down.
                    List<SessionDataChangeObserver> copy = new ArrayList<>(sessionDataChangeObservers);
                    // 从最后添加的观察者开始回调
                    for (int j = copy.size() - 1; j >= 0; j--) {
                        SessionDataChangeObserver listener = copy.get(j);
                        if (listener != null) {
                            // Events other than CREATE, UPDATE and DELETE reach no listener. The
                            // chat type lookup is unboxed to int. A ChatTypeCross with no entry
                            // therefore raises NullPointerException, which lands in the catch
                            // below.
                            if (event == SessionEventCross.CREATE) {
                                listener.onSessionChange(CREATE, ChatTypeCrossToPhoton.get(chatTypeCross),
                                        chatWith);
                            } else if (event == SessionEventCross.UPDATE) {
                                listener.onSessionChange(UPDATE, ChatTypeCrossToPhoton.get(chatTypeCross),
                                        chatWith);
                            } else if (event == SessionEventCross.DELETE) {
                                listener.onSessionChange(DELETE, ChatTypeCrossToPhoton.get(chatTypeCross),
                                        chatWith);
                            }
                        }
                    }
                } catch (Exception e) {
                    // The exception is first reported to the debug listener if one is set, then
                    // rethrown, so the caller of method still sees it.
                    if (PelleLixClient.pelleLixDebugFailedListener != null) {
                        PelleLixClient.pelleLixDebugFailedListener.onException("SessionDataChangeObserver", e);
                    }
                    throw e;
                }

            }
        };
        // Registration happens after the list add. Because of that, the new observer is already in
        // the list when the bridge can first fire.
        IMDatabaseCross.GetInstance().SetSessionDataChangeObserver(_sessionDataChangeObserverCross);
    }

    /**
     * Only removes the entry from the shared list. The bridge stays registered and simply finds
     * one fewer listener. With an empty list it dispatches to nobody.
     */
    public void removeSessionDataChangeObserver(SessionDataChangeObserver observer) {
        sessionDataChangeObservers.remove(observer);
    }

    private PelleLixDatabase() {
        _imDatabaseCross = IMDatabaseCross.GetInstance();
    }

    /**
     * Double-checked locking. The class lock is taken only while instance is still null, so later
     * calls return the same object without synchronizing.
     */
    public static PelleLixDatabase getInstance() {
        if (instance == null) {
            synchronized (PelleLixDatabase.class) {
                if (instance == null) {
                    instance = new PelleLixDatabase();
                }
            }
        }
        return instance;
    }

    private void clearSendingMessages() {
        IMDatabaseCross.GetInstance().ClearSendingMessages();
    }

    //清除storage对应会话消息
    public void clearMessage(int chatType, String chatWith) {
        // Requires chatType 1 or 2 (or another code the checks accept) and a non-empty chatWith.
        // Pending resends for the session are dropped before storage is cleared, so no queued
        // message of the cleared session is left waiting to be resent.
        if (!checkFuncParam(chatType, chatWith)) {
            return;
        }
        PelleLixHelper.deleteResendMessageFromSession(chatType, chatWith);
        IMDatabaseCross.GetInstance().ClearMessage(ChatTypePhotonToCross.get(chatType), chatWith);
    }
    //清除所有会话未读计数
    public void clearTotalUnreadCount(final SessionUnreadCountClearObserver sessionUnreadCountClearObserver) {
        // A null observer makes the call return without clearing anything, not just without
        // reporting.
        if (sessionUnreadCountClearObserver == null) {
            return;
        }
        // The callback passes isSuccess straight through to the caller's observer.
        IMDatabaseCross.GetInstance().ClearTotalUnreadCount(new SessionUnreadCountClearObserverCross() {
            @Override
            public void method(boolean isSuccess) {
                sessionUnreadCountClearObserver.onUnreadCountClear(isSuccess);
            }
        });
    }
    //从指定会话删除指定消息，可批量删除
    public void deleteMessage(int chatType, String chatWith, String messageId) {
        // Unlike deleteMessages, this method refuses an empty messageId. It wraps the id in a
        // one-element list so that both paths share the same resend-queue cleanup.
        if (!checkFuncParam(chatType, chatWith, messageId)) {
            return;
        }
        List<String> messageIds = new ArrayList<>();
        messageIds.add(messageId);
        deleteMessages(chatType, chatWith, messageIds);
    }

    public void deleteMessages(int chatType, String chatWith, List<String> messageIds) {
        if (!checkFuncParam(chatType, chatWith)) {
            return;
        }

        // A null or empty id list stops here. Individual ids in a non-empty list are not checked
        // for empty strings.
        if (messageIds == null || messageIds.isEmpty()) {
            return;
        }
        // The ids are removed from the resend queue before the stored rows are deleted.
        PelleLixHelper.deleteResendMessageFromResendQueue(messageIds);
        // messageIds is copied into the ArrayList that the native call takes.
        IMDatabaseCross.GetInstance().DeleteMessages(ChatTypePhotonToCross.get(chatType), chatWith, new ArrayList<>(messageIds));
    }

    /**
     * No argument check. The id is forwarded as given.
     */
    public void deleteSendingMessage(String messageId) {
        IMDatabaseCross.GetInstance().DeleteSendingMessage(messageId);
    }

    //删除指定会话
    public void deleteSession(int chatType, String chatWith, boolean deleteMsg) {
        // Like clearMessage, it drops the session's pending resends first. deleteMsg is forwarded
        // unchanged to DeleteSession.
        if (!checkFuncParam(chatType, chatWith)) {
            return;
        }
        PelleLixHelper.deleteResendMessageFromSession(chatType, chatWith);
        IMDatabaseCross.GetInstance().DeleteSession(ChatTypePhotonToCross.get(chatType), chatWith, deleteMsg);
    }

    //删除指定会话的草稿
    public void deleteSessionDraft(int chatType, String chatWith) {
        // Clears the draft by storing an empty string. It inherits the argument checks of
        // updateSessionDraft.
        updateSessionDraft(chatType, chatWith, "");
    }

    //查找指定消息
    public PelleLixMessage findMessage(int chatType, String chatWith, String messageId) {
        // Returns null both when the arguments fail the check and when storage answers with the
        // "photon_im_exception" marker. The caller cannot tell those two cases apart.
        PelleLixMessage message = null;
        if (!checkFuncParam(chatType, chatWith, messageId)) {
            return message;
        }

        MessageCross messageCross = IMDatabaseCross.GetInstance()
                .FindMessage(ChatTypePhotonToCross.get(chatType), chatWith, messageId);

        return messageCrossToPelleLixMessage(messageCross);
    }

    //查找指定消息的内容
    public String findMessageContent(int chatType, String chatWith, String messageId) {
        String content = null;
        if (!checkFuncParam(chatType, chatWith, messageId)) {
            return content;
        }

        MessageCross messageCross = IMDatabaseCross.GetInstance()
                .FindMessage(ChatTypePhotonToCross.get(chatType), chatWith, messageId);
        // Reads the content column directly. pelleLixMessageToMessageCross writes the text into
        // that column for type 2 and body.srcDescription for other types. So for an image message
        // this returns its source description, not a text body.
        if (messageCross.getChatWith().equals("photon_im_exception")) {
            LogUtil.i("PIM_DB", "FindMessage No Exist");
        } else {
            content = messageCross.getContent();
        }

        return content;
    }

    /**
     * Main message query that the other findMessageList* helpers build on. Invalid chatType or
     * empty chatWith gives an empty list, never null. A null messageTypeList sends an empty type
     * list. The meaning of zero timestamps, an empty anchor or an empty type list is decided by
     * FindMessageList.
     */
    public List<PelleLixMessage> findMessageList(int chatType, String chatWith,
                                                 List<Integer> messageTypeList, long beginTimeStamp, long endTimeStamp,
                                                 String anchorMsgId, boolean beforeAnchor, int size,
                                                 String pelleLixExtraKey, String pelleLixExtraValue, MatchType pelleLixMatchType,
                                                 MatchNullType pelleLixMatchNullType) {

        List<PelleLixMessage> msgList = new ArrayList<>();
        if (!checkFuncParam(chatType, chatWith)) {
            return msgList;
        }

        // The query call gets empty strings instead of nulls for the anchor and the extra key and
        // value.
        if (null == anchorMsgId) anchorMsgId = "";
        if (null == pelleLixExtraKey) pelleLixExtraKey = "";
        if (null == pelleLixExtraValue) pelleLixExtraValue = "";

        ArrayList<MessageTypeCross> crossList = new ArrayList<>();
        if (messageTypeList != null) {
            for (Integer messageType : messageTypeList) {
                // Each Integer is mapped one to one. A code outside 0..7 has no entry, so a null
                // element is added to crossList.
                crossList.add(MessageTypePhotonToCrossMap.get(messageType));
            }
        }

        // A null pelleLixMatchType becomes LIKE and a null pelleLixMatchNullType becomes NONE,
        // through the helpers near the end of the class.
        List<MessageCross> crossMsgList = IMDatabaseCross.GetInstance()
                .FindMessageList(ChatTypePhotonToCross.get(chatType), chatWith,
                        crossList, beginTimeStamp, endTimeStamp, anchorMsgId, beforeAnchor, size,
                        pelleLixExtraKey, pelleLixExtraValue, getMatchTypeCross(pelleLixMatchType),
                        getMatchNullTypeCross(pelleLixMatchNullType));
        for (MessageCross messageCross : crossMsgList) {
            msgList.add(messageCrossToPelleLixMessage(messageCross));
        }

        return msgList;
    }

    /**
     * Parameter-object form of the message query. A null parameters object returns an empty list.
     * Otherwise photonParameterToParmeterCross fills every null string and list in it with an
     * empty value before the query.
     */
    public List<PelleLixMessage> findMessageList(int chatType, String chatWith, Parameters parameters) {
        List<PelleLixMessage> msgList = new ArrayList<>();
        if (!checkFuncParam(chatType, chatWith) || parameters == null) {
            return msgList;
        }

        List<MessageCross> crossMsgList = IMDatabaseCross.GetInstance()
                .FindMessageListByParams(ChatTypePhotonToCross.get(chatType), chatWith,
                        photonParameterToParmeterCross(parameters));
        for (MessageCross messageCross : crossMsgList) {
            msgList.add(messageCrossToPelleLixMessage(messageCross));
        }

        return msgList;
    }

    /**
     * Runs the query only when both the extra key and the extra value are non-empty, and never
     * restricts message types. For example, key "k" with value "" returns an empty list without
     * touching storage.
     */
    public List<PelleLixMessage> findMessageListByExtraKV(int chatType, String chatWith,
                                                          long beginTimeStamp, long endTimeStamp, String anchorMsgId, boolean beforeAnchor,
                                                          int size, String pelleLixExtraKey, String pelleLixExtraValue,
                                                          MatchType pelleLixMatchType, MatchNullType pelleLixMatchNullType) {
        List<PelleLixMessage> msgList = new ArrayList<>();
        if (!TextUtils.isEmpty(pelleLixExtraKey) && !TextUtils.isEmpty(pelleLixExtraValue)) {
            msgList = findMessageList(chatType, chatWith, null, beginTimeStamp, endTimeStamp, anchorMsgId,
                    beforeAnchor, size,
                    pelleLixExtraKey, pelleLixExtraValue, pelleLixMatchType, pelleLixMatchNullType);
        }
        return msgList;
    }

    /**
     * Passes zero timestamps, no type list and no extra filter, so matching falls back to LIKE and
     * NONE. loadDB is not read.
     */
    public List<PelleLixMessage> findMessageListByIdRange(int chatType, String chatWith,
                                                          String anchorMsgId, boolean beforeAnchor, boolean loadDB, int size) {
        List<PelleLixMessage> msgList = findMessageList(chatType, chatWith, null, 0, 0, anchorMsgId,
                beforeAnchor, size,
                null, null, null, null);
        return msgList;
    }

    /**
     * The caller chooses beforeAnchor. Note the argument order: size comes before beforeAnchor
     * here, while findMessageList takes beforeAnchor first.
     */
    public List<PelleLixMessage> findMessageListByMsgType(int chatType, String chatWith,
                                                          List<Integer> messageTypeList, long beginTimeStamp, long endTimeStamp, String anchorMsgId,
                                                          int size, boolean beforeAnchor) {
        List<PelleLixMessage> msgList = findMessageList(chatType, chatWith, messageTypeList, beginTimeStamp,
                endTimeStamp,
                anchorMsgId, beforeAnchor, size, null, null, null, null);
        return msgList;
    }

    /**
     * Same as the overload above with beforeAnchor fixed to true.
     */
    public List<PelleLixMessage> findMessageListByMsgType(int chatType, String chatWith,
                                                          List<Integer> messageTypeList, long beginTimeStamp, long endTimeStamp, String anchorMsgId,
                                                          int size) {
        List<PelleLixMessage> msgList = findMessageList(chatType, chatWith, messageTypeList, beginTimeStamp,
                endTimeStamp,
                anchorMsgId, true, size, null, null, null, null);
        return msgList;
    }

    /**
     * No argument check. A status outside 0..6 maps to null before reaching
     * FindMessageListByStatus.
     */
    public List<PelleLixMessage> findMessageListByStatus(int status) {
        List<MessageCross> crossMsgList = IMDatabaseCross.GetInstance()
                .FindMessageListByStatus(MessageStatusPhotonToCrossMap.get(status));
        List<PelleLixMessage> msgList = new ArrayList<>();
        for (MessageCross messageCross : crossMsgList) {
            msgList.add(messageCrossToPelleLixMessage(messageCross));
        }
        return msgList;
    }

    /**
     * Converts each stored sending record field by field. The chat type is mapped back to its int
     * code.
     */
    public ArrayList<PelleLixSendingMessage> findSendingMessages() {
        ArrayList<SendingMessageCross> crossList = IMDatabaseCross.GetInstance()
                .FindSendingMessages();
        ArrayList<PelleLixSendingMessage> msgList = new ArrayList<>();
        for (SendingMessageCross messageCross : crossList) {
            msgList.add(sendingMessageCrossToPelleLixSendingMessage(messageCross));
        }

        return msgList;
    }

    /**
     * Returns null for invalid arguments or when storage answers with the marker session.
     */
    public PelleLixSession findSession(int chatType, String chatWith) {
        PelleLixSession session = null;
        if (!checkFuncParam(chatType, chatWith)) {
            return session;
        }

        SessionCross sessionCross = IMDatabaseCross.GetInstance()
                .FindSession(ChatTypePhotonToCross.get(chatType), chatWith);
        return sessionCrossToPelleLixSession(sessionCross);
    }

    /**
     * No argument check. offset, size and ignoreEmpty are forwarded unchanged to FindSessionList.
     */
    public List<PelleLixSession> findSessionList(int offset, int size, boolean ignoreEmpty) {
        List<SessionCross> crossSessionList = IMDatabaseCross.GetInstance()
                .FindSessionList(offset, size, ignoreEmpty);
        List<PelleLixSession> sessionList = new ArrayList<>();
        for (SessionCross sessionCross : crossSessionList) {
            sessionList.add(sessionCrossToPelleLixSession(sessionCross));
        }
        return sessionList;
    }

    /**
     * Anchor-paged session query. Null strings become empty ones, and null match types become LIKE
     * and NONE.
     */
    public List<PelleLixSession> findSessionList(String anchorChatWith, int size,
                                                 String pelleLixExtraKey, String pelleLixExtraValue,
                                                 MatchType pelleLixMatchType, MatchNullType pelleLixMatchNullType) {
        if (anchorChatWith == null) anchorChatWith = "";
        if (pelleLixExtraKey == null) pelleLixExtraKey = "";
        if (pelleLixExtraValue == null) pelleLixExtraValue = "";

        List<SessionCross> crossSessionList = IMDatabaseCross.GetInstance()
                .FindSessionPageList(anchorChatWith, size, pelleLixExtraKey, pelleLixExtraValue,
                        getMatchTypeCross(pelleLixMatchType), getMatchNullTypeCross(pelleLixMatchNullType));
        List<PelleLixSession> sessionList = new ArrayList<>();
        for (SessionCross sessionCross : crossSessionList) {
            sessionList.add(sessionCrossToPelleLixSession(sessionCross));
        }
        return sessionList;
    }

    /**
     * No argument check. customArg1 and ignoreTop go straight to FindSessionListByCustomArg1.
     */
    public List<PelleLixSession> findSessionListByCustomArg1(int customArg1, boolean ignoreTop) {
        List<SessionCross> crossSessionList = IMDatabaseCross.GetInstance()
                .FindSessionListByCustomArg1(customArg1, ignoreTop);
        List<PelleLixSession> sessionList = new ArrayList<>();
        for (SessionCross sessionCross : crossSessionList) {
            sessionList.add(sessionCrossToPelleLixSession(sessionCross));
        }

        return sessionList;
    }

    /**
     * Mirror of the customArg1 query for customArg2.
     */
    public List<PelleLixSession> findSessionListByCustomArg2(int customArg2, boolean ignoreTop) {
        List<SessionCross> crossSessionList = IMDatabaseCross.GetInstance()
                .FindSessionListByCustomArg2(customArg2, ignoreTop);
        List<PelleLixSession> sessionList = new ArrayList<>();
        for (SessionCross sessionCross : crossSessionList) {
            sessionList.add(sessionCrossToPelleLixSession(sessionCross));
        }

        return sessionList;
    }

    /**
     * Queries only when both key and value are non-empty. Otherwise it returns an empty list
     * without calling storage.
     */
    public List<PelleLixSession> findSessionListByExtraKV(String anchorChatWith, int size,
                                                          String pelleLixExtraKey, String pelleLixExtraValue,
                                                          MatchType pelleLixMatchType, MatchNullType pelleLixMatchNullType) {
        List<PelleLixSession> sessionList = new ArrayList<>();
        if (!TextUtils.isEmpty(pelleLixExtraKey) && !TextUtils.isEmpty(pelleLixExtraValue)) {
            sessionList = findSessionList(anchorChatWith, size, pelleLixExtraKey, pelleLixExtraValue,
                    pelleLixMatchType, pelleLixMatchNullType);
        }
        return sessionList;
    }

    /**
     * Pages without an extra filter. The null key, value and match types become "", "", LIKE and
     * NONE in findSessionList.
     */
    public List<PelleLixSession> findSessionListPage(String anchorChatWith, int size) {
        List<PelleLixSession> sessionList = findSessionList(anchorChatWith, size, null, null, null, null);
        return sessionList;
    }

    /**
     * Returns -1 when the arguments fail the check. Otherwise it returns the count from
     * GetMessageCountByMsgType. Message types map exactly as in findMessageList.
     */
    public int getMessageCountByMsgType(int chatType, String chatWith,
                                        List<Integer> messageTypeList,
                                        long beginTimeStamp, long endTimeStamp) {
        int result = -1;
        if (!checkFuncParam(chatType, chatWith)) {
            return result;
        }

        ArrayList<MessageTypeCross> crossList = new ArrayList<>();
        if (messageTypeList != null) {
            for (Integer messageType : messageTypeList) {
                crossList.add(MessageTypePhotonToCrossMap.get(messageType));
            }
        }

        result = IMDatabaseCross.GetInstance()
                .GetMessageCountByMsgType(ChatTypePhotonToCross.get(chatType), chatWith,
                        crossList, beginTimeStamp, endTimeStamp);

        return result;
    }
    //根据查询条件结构Parameters，统计会话chatWith 中符合条件的消息数
    public int getMessageCountByParam(int chatType, String chatWith, Parameters parameters) {
        int result = -1;
        if (!checkFuncParam(chatType, chatWith)) {
            return result;
        }

        MessageQueryParameterCross mqpc = photonParameterToParmeterCross(parameters);
        result = IMDatabaseCross.GetInstance()
                .GetMessageCountByParamter(ChatTypePhotonToCross.get(chatType), chatWith, mqpc);

        return result;
    }

    /**
     * 查找指定消息的扩展字段值
     */
    public String getMessageExtraValue(int chatType, String chatWith, String messageId, String key) {
        String result = null;

        // All four strings must be non-empty. Otherwise null comes back without a storage call.
        if (!checkFuncParam(chatType, chatWith, messageId, key)) {
            return null;
        }

        result = IMDatabaseCross.GetInstance()
                .GetMessageExtraValue(ChatTypePhotonToCross.get(chatType), chatWith, messageId, key);

        return result;
    }

    /**
     * Entries that fail checkFuncParam are skipped without error. For example, [1, 3, 2] sends
     * [SINGLE, GROUP]. A null list sends an empty list.
     */
    public int getSessionCount(List<Integer> p_chatTypeList) {
        int result = -1;

        ArrayList<ChatTypeCross> chatTypeCrossList = new ArrayList<>();
        if (p_chatTypeList != null) {
            for (Integer chatType : p_chatTypeList) {
                if (!checkFuncParam(chatType)) {
                    continue;
                }
                chatTypeCrossList.add(ChatTypePhotonToCross.get(chatType));
            }
        }

        result = IMDatabaseCross.GetInstance().GetSessionCount(chatTypeCrossList);

        return result;
    }

    /**
     * Returns -1L for invalid arguments. Otherwise it returns whatever GetSessionCreateTime
     * reports.
     */
    public long getSessionCreateTime(int chatType, String chatWith) {
        long result = -1L;

        if (!checkFuncParam(chatType, chatWith)) {
            return result;
        }

        result = IMDatabaseCross.GetInstance()
                .GetSessionCreateTime(ChatTypePhotonToCross.get(chatType), chatWith);
        return result;
    }

    public String getSessionDraft(int chatType, String chatWith) {
        String result = null;

        if (!checkFuncParam(chatType, chatWith)) {
            return result;
        }

        result = IMDatabaseCross.GetInstance()
                .GetSessionDraft(ChatTypePhotonToCross.get(chatType), chatWith);
        return result;
    }

    /**
     * Returns null for invalid arguments. Otherwise the stored extra string is parsed by
     * CommUtils.stringToMap, the inverse of the mapToString used on the write side.
     */
    public Map<String, String> getSessionExtra(int chatType, String chatWith) {
        if (!checkFuncParam(chatType, chatWith)) {
            return null;
        }

        String extraMapToString = IMDatabaseCross.GetInstance()
                .GetSessionExtra(ChatTypePhotonToCross.get(chatType), chatWith);
        return CommUtils.stringToMap(extraMapToString);
    }

    /**
     * The key must be non-empty as well as chatWith.
     */
    public String getSessionExtraValue(int chatType, String chatWith, String key) {
        String result = null;
        if (!checkFuncParam(chatType, chatWith, key)) {
            return result;
        }
        result = IMDatabaseCross.GetInstance()
                .GetSessionExtraValue(ChatTypePhotonToCross.get(chatType), chatWith, key);
        return result;
    }

    public String getSessionLastMsgId(int chatType, String chatWith) {
        String result = null;
        if (!checkFuncParam(chatType, chatWith)) {
            return result;
        }

        result = IMDatabaseCross.GetInstance()
                .GetSessionLastMsgId(ChatTypePhotonToCross.get(chatType), chatWith);
        return result;
    }

    /**
     * Returns -1 for invalid arguments. setSessionUnread relies on this value being at most 0
     * before it marks a session unread.
     */
    public int getSessionUnreadCount(int chatType, String chatWith) {
        int result = -1;
        if (!checkFuncParam(chatType, chatWith)) {
            return result;
        }

        result = IMDatabaseCross.GetInstance()
                .GetSessionUnreadCount(ChatTypePhotonToCross.get(chatType), chatWith);
        return result;
    }

    //获取storage中所有会话的未读计数
    public int getTotalUnreadCount() {
        int result;

        // Passes ignoreAlert false and an empty chat type list. That is the same call the
        // two-argument overload makes when its list is null or every entry in it is refused.
        ArrayList<ChatTypeCross> chatTypeCrossList = new ArrayList<>();
        result = IMDatabaseCross.GetInstance()
                .GetTotalUnreadCount(false, chatTypeCrossList);

        return result;
    }

    /**
     * Refused chat types are dropped one by one. For example, [1, 4] filters on SINGLE only, and
     * [3, 4] ends up as the empty list.
     */
    public int getTotalUnreadCount(boolean ignoreAlert, List<Integer> p_chatTypeList) {
        int result;

        ArrayList<ChatTypeCross> chatTypeCrossList = new ArrayList<>();
        if (p_chatTypeList != null) {
            for (Integer chatType : p_chatTypeList) {
                if (!checkFuncParam(chatType)) {
                    continue;
                }
                chatTypeCrossList.add(ChatTypePhotonToCross.get(chatType));
            }
        }

        result = IMDatabaseCross.GetInstance()
                .GetTotalUnreadCount(ignoreAlert, chatTypeCrossList);

        return result;
    }

    /**
     * A zero count returns before any storage call. count and inc go through unchanged, so the
     * direction comes from inc and not from the sign of count.
     */
    public void incOrDecUnreadCount(int chatType, String chatWith,
                                    int count, boolean inc){
        if (!checkFuncParam(chatType, chatWith)) {
            return ;
        }
        if (count == 0) {
            return;
        }


        IMDatabaseCross.GetInstance()
                .IncOrDecUnreadCount(ChatTypePhotonToCross.get(chatType),chatWith,count,inc);
    }

    /**
     * Returns false for invalid arguments, the same as for a message that is not stored.
     */
    public boolean isMessageExist(int chatType, String chatWith,
                                  String messageId) {
        boolean result = false;
        if (!checkFuncParam(chatType, chatWith, messageId)) {
            return result;
        }

        result = IMDatabaseCross.GetInstance()
                .IsMessageExist(ChatTypePhotonToCross.get(chatType), chatWith, messageId);

        return result;
    }

    /**
     * Returns false for invalid arguments as well as for a missing session.
     */
    public boolean isSessionExist(int chatType, String chatWith) {
        boolean result = false;
        if (!checkFuncParam(chatType, chatWith)) {
            return result;
        }

        result = IMDatabaseCross.GetInstance().IsSessionExist(ChatTypePhotonToCross.get(chatType), chatWith);
        return result;
    }

    /**
     * Returns false for invalid arguments, so a refused chat type reads as not sticky.
     */
    public boolean isSessionSticky(int chatType, String chatWith) {
        boolean result = false;
        if (!checkFuncParam(chatType, chatWith)){
            return result;
        }

        result = IMDatabaseCross.GetInstance()
                .IsSessionSticky(ChatTypePhotonToCross.get(chatType), chatWith);

        return result;
    }

    /**
     * Reads up to fetchSize messages before fromMessageId. A null fromMessageId becomes "" in
     * findMessageList. The method then trims the batch at the newest message whose remainHistory
     * flag is set. Invalid arguments give null. An empty read gives a result with null list, null
     * anchor and remainHistory false.
     */
    public LoadHistoryResult loadHistoryMessage(int chatType, String chatWith,
                                                String fromMessageId, int fetchSize) {
        LoadHistoryResult loadHistoryResult = null;
        if (!checkFuncParam(chatType, chatWith)) {
            return loadHistoryResult;
        }

        List<PelleLixMessage> msgList = findMessageListByIdRange(chatType, chatWith, fromMessageId, true, false, fetchSize);
        if (msgList.isEmpty()) {
            LogUtil.i("PIM_DB", "FindMessageListByIdRange Result is Null");
            loadHistoryResult = new LoadHistoryResult(null, null, false);
        } else {
            List<PelleLixMessage> loadMsgList = new ArrayList<>();
            String newAnchorMsgId = "";
            boolean remainHistory = false;
            // The fallback anchor is the id of element 0. It is kept only when no element in the
            // batch has the flag set.
            newAnchorMsgId = msgList.get(0).id;//设置一个初始值，如果都不符合条件，则返回最旧的一条
            int i = msgList.size() - 1;
            // Walks from the last element toward the first, collecting as it goes, and stops after
            // the first flagged one. With [A,B,C,D] and only B flagged, it collects D,C,B, sets
            // the anchor to B and remainHistory to true.
            for ( ; i >= 0; i--) {
                PelleLixMessage message = msgList.get(i);
                loadMsgList.add(message);
                if (message.remainHistory) {
                    newAnchorMsgId = message.id;
                    remainHistory = true;
                    break;
                }
            }

            // Reversing restores the order findMessageList returned. The example becomes [B,C,D].
            // With no flag set, the whole batch [A,B,C,D] comes back with anchor A and
            // remainHistory false.
            Collections.reverse(loadMsgList);
            LogUtil.i("PIM_DB", "LoadHistoryMessage RemainHistory  %s",
                    remainHistory ? "True" : "False");
            loadHistoryResult = new LoadHistoryResult(loadMsgList, newAnchorMsgId, remainHistory);
        }

        return loadHistoryResult;
    }

    /**
     * Inner, non-static holder, so it can only be built with an enclosing PelleLixDatabase, as
     * loadHistoryMessage does. loadMsgList and newAnchor are null when nothing was read.
     */
    public class LoadHistoryResult {
        public List<PelleLixMessage> loadMsgList;
        public String                newAnchor;
        public boolean               remainHistory;

        public LoadHistoryResult(List<PelleLixMessage> p_loadMsgList, String p_newAnchor,
                                 boolean p_remainHistory) {
            loadMsgList = p_loadMsgList;
            newAnchor = p_newAnchor;
            remainHistory = p_remainHistory;
        }

    }

    //清理指定消息的扩展字段
    public void removeMessageExtraValue(int chatType, String chatWith,
                                        String messageId, String key) {
        // chatWith, messageId and key must all be non-empty. Otherwise the call does nothing.
        if (!checkFuncParam(chatType, chatWith, messageId, key)) {
            return;
        }

        IMDatabaseCross.GetInstance()
                .RemoveMessageExtraValue(ChatTypePhotonToCross.get(chatType), chatWith, messageId, key);
    }

    //清理指定会话的扩展字段
    public void removeSessionExtraValue(int chatType, String chatWith, String key) {
        // chatWith and key must be non-empty. The call goes to RemoveSessinoExtraValue under that
        // name.
        if (!checkFuncParam(chatType, chatWith, key)) {
            return;
        }

        IMDatabaseCross.GetInstance().RemoveSessinoExtraValue(ChatTypePhotonToCross.get(chatType), chatWith, key);
    }

    /**
     * Plain insert. The private overload passes upSert false to SaveMessage.
     */
    public void saveMessage(PelleLixMessage message) {
        saveMessage(message, false);
    }

    /**
     * Shared path for saveMessage and saveOrUpdateMessage. The message is dropped without error
     * when checkMessageParam fails or getSaveMessageValue() is false.
     */
    private void saveMessage(PelleLixMessage message, boolean upSert) {
        if (!checkMessageParam(message)) {
            return;
        }

        if (!message.getSaveMessageValue()) {
            return;
        }

        // Rewrites chatWith even when the caller set it. For chat type 1 it is the other party:
        // with current user u1, a message from u1 to u2 gets chatWith u2, and one from u2 to u1
        // also gets u2. For chat type 2 it is the to field.
        if (message.chatType == 1) {
            message.chatWith = TextUtils.equals(message.from, PelleLixHelper.getUserId()) ? message.to : message.from;
        } else if (message.chatType == 2) {
            message.chatWith = message.to;
        }

        IMDatabaseCross.GetInstance()
                .SaveMessage(pelleLixMessageToMessageCross(message), upSert);
    }

    /**
     * Insert-only batch. The private overload passes upSert false.
     */
    public void saveMessageBatch(int chatType, String chatWith,
                                 List<PelleLixMessage> p_msgList) {
        saveMessageBatch(chatType, chatWith, p_msgList, false);
    }

    private void saveMessageBatch(int chatType, String chatWith,
                                  List<PelleLixMessage> p_msgList, boolean upSert) {
        // Built before the argument checks, so an invalid call simply discards it.
        ArrayList<MessageCross> crossList = new ArrayList<>();

        if (!checkFuncParam(chatType, chatWith)){
            return;
        }

        // Unlike chatType and chatWith, which are checked above, a null or empty list is logged as
        // an error before returning.
        if (p_msgList == null || p_msgList.isEmpty()) {
            LogUtil.e("PIM_DB", "msgList is null");
            return;
        }

        // Messages that fail checkMessageParam or opt out through getSaveMessageValue() are
        // skipped one by one. chatWith is not rewritten here, and pelleLixMessageToMessageCross
        // fills it only when it is empty. If every message is skipped, SaveMessageBatch still runs
        // with an empty list.
        for (PelleLixMessage message : p_msgList) {
            if (!checkMessageParam(message)) {
                continue;
            }
            if (!message.getSaveMessageValue()) {
                continue;
            }
            crossList.add(pelleLixMessageToMessageCross(message));
        }
        IMDatabaseCross.GetInstance()
                .SaveMessageBatch(ChatTypePhotonToCross.get(chatType), chatWith, crossList, upSert);
    }

    /**
     * Same checks and chatWith rewrite as saveMessage, with upSert true.
     */
    public void saveOrUpdateMessage(PelleLixMessage message) {
        saveMessage(message, true);
    }

    /**
     * Batch form with upSert true.
     */
    public void saveOrUpdateMessageBatch(int chatType, String chatWith,
                                         List<PelleLixMessage> p_msgList) {
        saveMessageBatch(chatType, chatWith, p_msgList, true);
    }

    /**
     * No argument check, unlike the other writers. A chatType with no map entry is passed to
     * SendingMessageCross as null.
     */
    public void saveSendingMessage(PelleLixSendingMessage message) {
        SendingMessageCross messageCross = new SendingMessageCross(message.id, message.chatWith,
                ChatTypePhotonToCross.get(message.chatType), message.pbData, message.pbDataSize);
        IMDatabaseCross.GetInstance().SaveSendingMessage(messageCross);
    }

    //保存单个会话到数据库中
    public void saveSession(PelleLixSession session) {
        if (!checkSessionParam(session)) {
            return;
        }
        // The conversion also writes defaults back into the caller's session, such as lastMsgType
        // and the empty strings.
        SessionCross sessionCross = pelleLixSessionToSessionCross(session);
        IMDatabaseCross.GetInstance().SaveSession(sessionCross);
    }

    //保存批量会话到数据库中
    public void saveSessionBatch(List<PelleLixSession> p_sessions) {
        // A null or empty list returns at once. Sessions that fail checkSessionParam are skipped,
        // and the rest are saved in one SaveSessionBatch call.
        if (p_sessions == null || p_sessions.isEmpty()) {
            return;
        }

        ArrayList<SessionCross> crossList = new ArrayList<>();
        for (PelleLixSession session : p_sessions) {
            if (!checkSessionParam(session)) {
                continue;
            }
            crossList.add(pelleLixSessionToSessionCross(session));
        }

        IMDatabaseCross.GetInstance().SaveSessionBatch(crossList);
    }

    /**
     * Defaults: anchor "" and topK -1, forwarded to SearchAllMessages as given.
     */
    public List<PelleLixMessage> searchAllMessages(String from, String to, int pelleLixMessageType,
                                                   String columnStringFTS) {
        return searchAllMessages(from, to, pelleLixMessageType, columnStringFTS, "", -1);
    }

    /**
     * Needs a non-empty search term and has no chat type check. Null from, to and anchor become
     * "". The type and topK ints are passed without mapping.
     */
    public List<PelleLixMessage> searchAllMessages(String from, String to, int pelleLixMessageType,
                                                   String columnStringFTS, String anchor, int topK) {
        List<PelleLixMessage> fftMessageList = new ArrayList<>();
        if (TextUtils.isEmpty(columnStringFTS)) {
            return fftMessageList;
        }
        if (from == null) from = "";
        if (to == null) to = "";
        if (anchor == null) anchor = "";
        List<MessageCross> crossSessionList = IMDatabaseCross.GetInstance()
                .SearchAllMessages(from, to, pelleLixMessageType, columnStringFTS, anchor, topK);
        for (MessageCross messageCross : crossSessionList) {
            PelleLixMessage message = messageCrossToPelleLixMessage(messageCross);
            fftMessageList.add(message);
        }
        return fftMessageList;
    }

    /**
     * chatType is sent as the raw int, neither checked nor turned into a ChatTypeCross. An empty
     * search term returns an empty list.
     */
    public List<PelleLixSession> searchFtsSessions(String from, String to, int chatType,
                                                   String ftsColumnValue, int fetchSize) {
        List<PelleLixSession> searchFtsSessionList = new ArrayList<>();
        if (TextUtils.isEmpty(ftsColumnValue)) {
            return searchFtsSessionList;
        }
        if (from == null) { from = ""; }
        if (to == null) { to = ""; }

        List<SessionCross> crossSessionList = IMDatabaseCross.GetInstance().SearchFtsSession(from, to, chatType, ftsColumnValue, fetchSize);
        for (SessionCross sessionCross : crossSessionList) {
            PelleLixSession session = sessionCrossToPelleLixSession(sessionCross);
            searchFtsSessionList.add(session);
        }
        return searchFtsSessionList;
    }

    /**
     * The search term is validated together with chatWith, so an empty term returns an empty list.
     * searchFtsMessageType and offset are forwarded as raw ints.
     */
    public List<PelleLixMessage> searchPageMessages(int chatType, String chatWith, String fromFilterValue, String toFilterValue,
                                                    int searchFtsMessageType, String searchFtsPageColumnValue, String anchor, int offset) {
        List<PelleLixMessage> ftsMessageList = new ArrayList<>();
        if (!checkFuncParam(chatType, chatWith, searchFtsPageColumnValue)) {
            return ftsMessageList;
        }
        if (fromFilterValue == null) { fromFilterValue = ""; }
        if (toFilterValue == null) { toFilterValue = ""; }

        if (anchor == null){
            anchor = "";
        }
        List<MessageCross> crossSessionList = IMDatabaseCross.GetInstance()
                .SearchPageMessages(ChatTypePhotonToCross.get(chatType), chatWith, fromFilterValue, toFilterValue,
                        searchFtsMessageType, searchFtsPageColumnValue, anchor, offset);
        for (MessageCross messageCross : crossSessionList) {
            PelleLixMessage message = messageCrossToPelleLixMessage(messageCross);
            ftsMessageList.add(message);
        }
        return ftsMessageList;
    }

    /**
     * The search term must be non-empty. fetchSize goes through unchanged.
     */
    public List<PelleLixMessage> searchSessionMessages(int chatType, String chatWith,
                                                       String fromFilterValue, String toFilterValue,
                                                       int fetchSize, String searchFtsPageColumnValue) {
        List<PelleLixMessage> sessionMessageList = new ArrayList<>();
        if (!checkFuncParam(chatType, chatWith, searchFtsPageColumnValue)) {
            return sessionMessageList;
        }

        if (fromFilterValue == null) {
            fromFilterValue = "";
        }
        if (toFilterValue == null) {
            toFilterValue = "";
        }
        // Null filters were just turned into "". Empty from and to filters are accepted, as in
        // searchPageMessages.
        if (!checkFuncParam(chatType, chatWith, searchFtsPageColumnValue)){
            return sessionMessageList;
        }

        List<MessageCross> crossSessionList = IMDatabaseCross.GetInstance()
                .SearchSessionMessages(ChatTypePhotonToCross.get(chatType), chatWith, fromFilterValue,
                        toFilterValue, fetchSize, searchFtsPageColumnValue);
        for (MessageCross messageCross : crossSessionList) {
            PelleLixMessage message = messageCrossToPelleLixMessage(messageCross);
            sessionMessageList.add(message);
        }
        return sessionMessageList;
    }

    /**
     * 给指定消息添加扩展字段值
     */
    public void setMessageExtraValue(int chatType, String chatWith, String messageId,
                                     String key, String value) {
        // A null value is stored as an empty string, while a null or empty key refuses the call.
        if (!checkFuncParam(chatType, chatWith, messageId, key)) {
            return;
        }
        if (value == null) value = "";

        IMDatabaseCross.GetInstance()
                .SetMessageExtraValue(ChatTypePhotonToCross.get(chatType), chatWith, messageId, key, value);
    }

    /**
     * A null value becomes "". An empty key makes the call do nothing.
     */
    public void setSessionExtraValue(int chatType, String chatWith,
                                     String key, String value) {
        if (!checkFuncParam(chatType, chatWith, key)) {
            return ;
        }
        if (value  == null) { value = ""; }

        IMDatabaseCross.GetInstance().SetSessionExtraValue(ChatTypePhotonToCross.get(chatType),
                chatWith, key, value);
    }

    /**
     * Marks the session read by writing an unread count of 0.
     */
    public void setSessionRead(int chatType, String chatWith) {
        if (!checkFuncParam(chatType, chatWith)) {
            return;
        }

        IMDatabaseCross.GetInstance()
                .UpdateSessionUnreadCount(ChatTypePhotonToCross.get(chatType), chatWith, 0);
    }

    /**
     * Sets the unread count to 1 only when the current count is 0 or less. A session with 3 unread
     * keeps 3, and one with 0 becomes 1.
     */
    public void setSessionUnread(int chatType, String chatWith) {
        if (!checkFuncParam(chatType, chatWith)) {
            return;
        }

        int unreadCount = getSessionUnreadCount(chatType, chatWith);
        if (unreadCount > 0) {
            return;
        }

        IMDatabaseCross.GetInstance()
                .UpdateSessionUnreadCount(ChatTypePhotonToCross.get(chatType), chatWith, 1);
    }

    /**
     * Forwards to EnableFTS with no arguments and no state kept here.
     */
    public void supportFTS() {
        IMDatabaseCross.GetInstance().EnableFTS();
    }

    /**
     * Blocking server fetch. ec starts at -1 with a generic message. Invalid arguments return
     * null. An empty response gives -1 and "Request Failed". A non-zero server ec is returned with
     * no list. An exception returns whatever ec and em held when it was thrown.
     */
    public SyncHistoryResult syncHistoryMessagesFromServer(int chatType, String chatWith,
                                                           String pelleLixAnchor, int size, long startTime, long endTime) {
        SyncHistoryResult syncHistoryResult = null;
        if (!checkFuncParam(chatType, chatWith)) {
            return syncHistoryResult;
        }
        int ec = -1;
        String em = "Sync Msg Form Server Failed";
        try {
            String syncMsgListStr = PelleLixApi.syncHistoryMessagesFromServer(chatType, chatWith,
                    pelleLixAnchor, size, startTime, endTime);
            if (!TextUtils.isEmpty(syncMsgListStr)) {
                LogUtil.i("PIM_DB", "Sync Msg From Server Success");
                Gson gson = new Gson();
                JsonGetHistoryMessage jsonGetHistoryMessage = gson.fromJson(syncMsgListStr, JsonGetHistoryMessage.class);
                ec = jsonGetHistoryMessage.getEc();
                em = jsonGetHistoryMessage.getEm();

                // A non-zero ec returns before conversion and saving, carrying the server's ec and
                // em.
                if (ec != 0) {
                    return new SyncHistoryResult(null, null, ec, em);
                }

                List<PelleLixMessage> syncMsgList = JsonGetHistoryMessageToPelleLixMessage(jsonGetHistoryMessage);
                // A response with ec 0 but no usable messages returns ec 0 with a null list and
                // anchor. Callers check the list as well as ec.
                if (syncMsgList == null || syncMsgList.isEmpty()) {
                    return new SyncHistoryResult(null, null, ec, em);
                }
                // Reverses the server order before saving. For example, server order [m1,m2,m3] is
                // stored and returned as [m3,m2,m1].
                Collections.reverse(syncMsgList);
                saveMessageBatch(chatType, chatWith, syncMsgList);//统一存储拿到的消息

                String anchor = null;
                // The anchor is the id of element 0 after the reversal, the message the server
                // listed last.
                anchor = syncMsgList.get(0).id;
                syncHistoryResult = new SyncHistoryResult(syncMsgList, anchor, ec, em);

            } else {
                LogUtil.i("PIM_DB", "Sync Msg from server Failed");
                syncHistoryResult = new SyncHistoryResult(null, null, -1,
                        "Request Failed");
            }
        } catch (Exception e) {
            // Catches failures from the request, the Gson parse, the conversion and the save
            // alike. All of them produce a result with a null list.
            LogUtil.e("PIM_DB", "syncHistoryMessagesFromServer exception");
            syncHistoryResult = new SyncHistoryResult(null, null, ec, em);
        }

        return syncHistoryResult;
    }

    /**
     * Builds one PelleLixMessage per server entry. It returns null when ec is non-zero. Entries
     * with an unrecognised chat marker are skipped. Entries with an unrecognised data type are
     * kept with messageType 1 and no body.
     */
    private List<PelleLixMessage> JsonGetHistoryMessageToPelleLixMessage(JsonGetHistoryMessage jsonGetHistoryMessage) {
        List<PelleLixMessage> result = new ArrayList<>();
        if (jsonGetHistoryMessage.getEc() != 0) {
            return null;
        }
        for (JsonGetHistoryMessage.DataBeanX.MsgsBean msgsBean : jsonGetHistoryMessage.getData().getMsgs()) {
            PelleLixMessage message = new PelleLixMessage();
            message.id = msgsBean.getId();
            message.from = msgsBean.getFr();
            message.to = msgsBean.getTo();
            message.time = msgsBean.getTime();
            // Every message from server history is stored with status 4, which the status maps
            // pair with SENT.
            message.status = 4;
            message.extra = msgsBean.getExtra();
            message.notic = "";
            String srcDesc = "";
            // srcDesc stays "" when interExtra is missing or has no "src_description" entry. It is
            // attached to non-text bodies further down.
            HashMap<String, String> interExtra = msgsBean.getInterExtra();
            if (interExtra != null){
                srcDesc = interExtra.get("src_description");
                if (srcDesc == null){
                    srcDesc = "";
                }
            }
            // Message type "10" becomes chat type 1 with chatWith set to the other party. "11"
            // becomes chat type 2 and keeps at-type and at-list. "9" becomes chat type 3. Chat
            // type 3 messages are later refused by checkMessageParam in saveMessageBatch, but they
            // stay in the returned list.
            if (msgsBean.getMessageType().equals("10")) {
                message.chatType = 1;
                message.chatWith = PelleLixHelper.getUserId().equals(message.from) ? message.to : message.from;
            } else if (msgsBean.getMessageType().equals("11")) {
                message.chatType = 2;
                message.chatWith = msgsBean.getTo();
                message.atType = msgsBean.getAtType();
                message.msgAtList = msgsBean.getAtList();
            } else if (msgsBean.getMessageType().equals("9")) {
                message.chatType = 3;
                message.chatWith = msgsBean.getTo();
            } else{
                LogUtil.e("PIM","Chat Type  Unknow");
                continue;
            }

            JsonGetHistoryMessage.DataBeanX.MsgsBean.DataBean dataBean = msgsBean.getData();

            // Maps data types to message types as follows. 301 gives custom 1, 302 text 2, 303
            // image 3, 304 audio 4 and 305 video 5. 309 gives location 7 and 310 gives file 6.
            // Media bodies get localFile "" since nothing has been downloaded yet.
            switch (dataBean.getDataType()) {
                case "301":
                    message.messageType = 1;
                    PelleLixCustomBody customBody = new PelleLixCustomBody();
                    customBody.arg1 = dataBean.getArg1();
                    customBody.arg2 = dataBean.getArg2();
                    if (dataBean.getData() != null){
                        try {
                            // If convert throws, data keeps whatever PelleLixCustomBody starts
                            // with. size is still set from data.
                            customBody.data = Base64.decode(dataBean.getData().getBytes(), Base64.DEFAULT);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // size is the length of the converted bytes.
                        customBody.size = customBody.data == null ? 0 : customBody.data.length;
                    }
                    message.body = customBody;
                    break;
                case "302":
                    message.messageType = 2;
                    PelleLixTextBody textBody = new PelleLixTextBody();
                    textBody.content = dataBean.getText();
                    message.body = textBody;
                    break;
                case "303":
                    message.messageType = 3;
                    PelleLixImageBody imageBody = new PelleLixImageBody();
                    imageBody.url = dataBean.getUrl();
                    imageBody.whRatio = dataBean.getWhRatio();
                    imageBody.thumbUrl = dataBean.getThumbUrl();
                    imageBody.localFile = "";
                    message.body = imageBody;
                    break;
                case "304":
                    message.messageType = 4;
                    PelleLixAudioBody audioBody = new PelleLixAudioBody();
                    audioBody.url = dataBean.getUrl();
                    audioBody.audioTime = dataBean.getAudioTime();
                    audioBody.localFile = "";
                    message.body = audioBody;
                    break;
                case "305":
                    message.messageType = 5;
                    PelleLixVideoBody videoBody = new PelleLixVideoBody();
                    videoBody.url = dataBean.getUrl();
                    videoBody.coverUrl = dataBean.getCoverUrl();
                    videoBody.whRatio = dataBean.getWhRatio();
                    videoBody.videoTime = dataBean.getVideoTime();
                    videoBody.localFile = "";
                    message.body = videoBody;
                    break;
                case "309":
                    message.messageType = 7;
                    PelleLixLocationBody locationBody = new PelleLixLocationBody();
                    // The names map to the codes of CoordSystemPhotonToCrossMap. An unrecognised
                    // name leaves coordinateSystem at the body's initial value.
                    switch (dataBean.getCoordinateSystem()) {//0-WGS84、1-GCJ02、2-BD09
                        case "WGS84":
                            locationBody.coordinateSystem = 0;
                            break;
                        case "GCJ02":
                            locationBody.coordinateSystem = 1;
                            break;
                        case "BD09":
                            locationBody.coordinateSystem = 2;
                            break;
                        default:
                            break;
                    }
                    locationBody.detailedAddress = dataBean.getDetailedAddress();
                    locationBody.address = dataBean.getAddress();
                    locationBody.lng = dataBean.getLng();
                    locationBody.lat = dataBean.getLat();
                    message.body = locationBody;
                    break;
                case "310":
                    message.messageType = 6;
                    PelleLixFileBody fileBody = new PelleLixFileBody();
                    fileBody.url = dataBean.getUrl();
                    // The names map to the codes of FileHashAlgPhotonToCrossMap. Any other name
                    // leaves hashAlg unchanged.
                    switch (dataBean.getHashAlg()) {
                        case "NONE":
                            fileBody.hashAlg = 0;
                            break;
                        case "MD5":
                            fileBody.hashAlg = 1;
                            break;
                        case "SHA1":
                            fileBody.hashAlg = 2;
                            break;
                        case "SHA256":
                            fileBody.hashAlg = 3;
                            break;
                        default:
                            break;
                    }
                    fileBody.hash = dataBean.getHash();
                    fileBody.size = dataBean.getSize();
                    // The file's name from the server is stored in localFile.
                    fileBody.localFile = dataBean.getName();
                    message.body = fileBody;
                    break;
                // An unknown data type keeps the message as type 1 with a null body.
                // pelleLixMessageToMessageCross then stores it through its no-body fallback.
                default:
                    message.messageType = 1;
                    break;
            }
            // Text bodies never take srcDescription. This matches the converters, which store it
            // in the content column for non-text types only.
            if (message.body != null && !dataBean.getDataType().equals("302")){
                message.body.srcDescription = srcDesc;
            }

            result.add(message);
        }
        return result;
    }

    /**
     * Inverse of pelleLixMessageToMessageCross. Scalar fields are copied, enums are mapped back to
     * int codes, and the body class is chosen from messageType. Type 0 (UNKNOWN) and any other
     * type without a branch leave body null.
     */
    private PelleLixMessage messageCrossToPelleLixMessage(MessageCross messageCross) {
        PelleLixMessage message = null;
        // A MessageCross whose chatWith is "photon_im_exception" is the "no message" marker. It
        // maps back to null here. pelleLixMessageToMessageCross(null) builds the same marker, so a
        // session with no lastMsg round-trips to a null lastMsg.
        if (messageCross.getChatWith().equals("photon_im_exception")) {
            LogUtil.i("PIM_DB", "FindMessage No Exist");
        } else {
            message = new PelleLixMessage();
            message.id = messageCross.getId();
            message.chatWith = messageCross.getChatWith();
            message.from = messageCross.getFrom();
            message.to = messageCross.getTo();
            message.time = messageCross.getTime();
            // These lookups return Integer. When a Cross value has no entry, the result is null.
            message.messageType = MessageTypeCrossToPhotonMap.get(messageCross.getMessageType());
            message.status = MessageStatusCrossToPhotonMap.get(messageCross.getStatus());
            message.chatType = ChatTypeCrossToPhoton.get(messageCross.getChatType());
            message.snippetContent = messageCross.getSnippetContent();
            message.notic = messageCross.getNotic();
            message.extra = CommUtils.stringToMap(messageCross.getExtra());
            message.remainHistory = messageCross.getRemainHistory();
            message.atType = AtTypeCrossToPhotonMap.get(messageCross.getAtInfo());

            // Type 1 rebuilds a PelleLixCustomBody. The stored data size is a long and is narrowed
            // to int for the body's size.
            if (message.messageType == 1) {
                PelleLixCustomBody customBody = new PelleLixCustomBody();
                customBody.arg1 = messageCross.getCustomArg1();
                customBody.arg2 = messageCross.getCustomArg2();
                customBody.data = messageCross.getCustomData();
                customBody.size = (int) messageCross.getCustomDataSize();
                message.body = customBody;
            }

            if (message.messageType == 2) {
                PelleLixTextBody textBody = new PelleLixTextBody();
                textBody.content = messageCross.getContent();
                message.body = textBody;
            }

            if (message.messageType == 3) {
                PelleLixImageBody imageBody = new PelleLixImageBody();
                imageBody.url = messageCross.getFileurl();
                imageBody.thumbUrl = messageCross.getThumbUrl();
                imageBody.whRatio = messageCross.getWhRatio();
                imageBody.localFile = messageCross.getLocalFile();
                imageBody.localMediaPlayed = messageCross.getLocalMediaPlayed();
                message.body = imageBody;
            }

            if (message.messageType == 4) {
                PelleLixAudioBody audioBody = new PelleLixAudioBody();
                audioBody.url = messageCross.getFileurl();
                audioBody.localFile = messageCross.getLocalFile();
                audioBody.localMediaPlayed = messageCross.getLocalMediaPlayed();
                audioBody.audioTime = messageCross.getMediaTime();
                message.body = audioBody;
            }

            if (message.messageType == 5) {
                PelleLixVideoBody videoBody = new PelleLixVideoBody();
                videoBody.url = messageCross.getFileurl();
                // Video reuses shared columns: the thumbUrl column holds coverUrl, and the
                // mediaTime column holds videoTime, just as it holds audioTime for audio.
                videoBody.coverUrl = messageCross.getThumbUrl();
                videoBody.videoTime = messageCross.getMediaTime();
                videoBody.whRatio = messageCross.getWhRatio();
                videoBody.localFile = messageCross.getLocalFile();
                videoBody.localMediaPlayed = messageCross.getLocalMediaPlayed();
                message.body = videoBody;
            }

            if (message.messageType == 7) {
                PelleLixLocationBody locationBody = new PelleLixLocationBody();
                locationBody.coordinateSystem = CoordSystemCrossToPhotonMap
                        .get(messageCross.getCoordSystem());
                locationBody.lng = messageCross.getLng();
                locationBody.lat = messageCross.getLat();
                locationBody.address = messageCross.getAddress();
                locationBody.detailedAddress = messageCross.getDetailedAddress();
                message.body = locationBody;
            }

            if (message.messageType == 6) {
                PelleLixFileBody fileBody = new PelleLixFileBody();
                fileBody.localFile = messageCross.getLocalFile();
                fileBody.size = messageCross.getFileSize();
                fileBody.hashAlg = FileHashAlgCrossToPhotonMap.get(messageCross.getFileHashAlg());
                fileBody.hash = messageCross.getFileHash();
                fileBody.url = messageCross.getFileurl();
                message.body = fileBody;
            }
            // For non-text bodies the content column carries srcDescription, the reverse of how
            // pelleLixMessageToMessageCross fills it.
            if (message.body != null && message.messageType != 2){
                message.body.srcDescription = messageCross.getContent();
            }
        }

        return message;
    }

    /**
     * Builds a MessageCross and writes defaults back into the caller's message. An empty chatWith
     * is filled in, and null snippetContent, notic, extra and body strings become empty values.
     * The body must be the class that matches messageType, or the cast throws ClassCastException.
     * The flag before the at-type is the negation of getSaveMessageValue().
     */
    private MessageCross pelleLixMessageToMessageCross(PelleLixMessage message) {
        MessageCross messageCross = null;

        // A null message becomes the marker MessageCross with chatWith "photon_im_exception" and
        // empty or zero fields. messageCrossToPelleLixMessage turns it back into null.
        // pelleLixSessionToSessionCross relies on this when session.lastMsg is null.
        if (message == null) { //用于返回空Message
            messageCross = new MessageCross("", "photon_im_exception", "", "",
                    0, MessageTypeCross.UNKNOWN, MessageStatusCross.DEFAULT,
                    ChatTypeCross.SINGLE, "", "", "", 0,
                    0f, "", "", "", 0,
                    FileHashAlgCross.FILEHASHALG_NONE, "", false, "", false,
                    CoordSystemCross.COORDSYSTEM_WGS84, "", "", 0, 0,
                    0, 0, new byte[0], 0,
                    true, AtTypeCross.NOAT);
            return messageCross;
        }

        // Fills chatWith only when it is empty, using the other-party rule for every chat type.
        // saveMessage has already set it by chat type before it gets here.
        if (TextUtils.isEmpty(message.chatWith)) {
            message.chatWith = PelleLixHelper.getUserId().equals(message.from) ? message.to
                    : message.from;
        }

        if (message.snippetContent == null) {
            message.snippetContent = "";
        }

        if (message.notic == null) {
            message.notic = "";
        }

        if (message.extra == null) {
            message.extra = new HashMap<>();
        }

        // srcDesc is non-empty only for non-text messages whose body has a non-empty
        // srcDescription. It goes into the content column.
        String srcDesc = "";
        if (message.body != null && message.messageType != 2
            && !TextUtils.isEmpty(message.body.srcDescription)){//不是Text消息，且原始内容不为空
            srcDesc = message.body.srcDescription;
        }

        // A null body skips every branch and takes the no-body fallback at the end.
        if (message.body != null) {
            if (message.messageType == 2) {
                PelleLixTextBody textBody = (PelleLixTextBody) message.body;
                if (textBody.content == null) {
                    textBody.content = "";
                }

                // Text puts its content in the content column and leaves the media, file, location
                // and custom columns empty or zero.
                messageCross = new MessageCross(message.id, message.chatWith, message.from, message.to,
                        message.time, MessageTypePhotonToCrossMap.get(message.messageType),
                        MessageStatusPhotonToCrossMap.get(message.status), ChatTypePhotonToCross.get(message.chatType),
                        textBody.content, message.snippetContent, message.notic, 0, 0f, "", "",
                        "", 0, FileHashAlgPhotonToCrossMap.get(0), "",
                        false, CommUtils.mapToString(message.extra), message.remainHistory,
                        CoordSystemPhotonToCrossMap.get(0),
                        "", "", 0, 0, 0, 0,
                        new byte[0], 0, !message.getSaveMessageValue(), AtTypePhotonToCrossMap2.get(message.atType));
                return messageCross;
            }

            if (message.messageType == 1) {
                PelleLixCustomBody customBody = (PelleLixCustomBody) message.body;
                // dataLen comes from the array itself, not from customBody.size. A 5-byte array
                // with size set to 9 is stored with size 5, and a null array becomes an empty
                // array of length 0.
                long dataLen = 0;
                if (customBody.data == null) {
                    customBody.data = new byte[0];
                }else{
                    dataLen = customBody.data.length;
                }

                messageCross = new MessageCross(message.id, message.chatWith, message.from, message.to,
                        message.time, MessageTypePhotonToCrossMap.get(message.messageType),
                        MessageStatusPhotonToCrossMap.get(message.status), ChatTypePhotonToCross.get(message.chatType),
                        srcDesc, message.snippetContent, message.notic, 0, 0, "", "",
                        "", 0, FileHashAlgPhotonToCrossMap.get(0), "",
                        false, CommUtils.mapToString(message.extra), message.remainHistory,
                        CoordSystemPhotonToCrossMap.get(0),
                        "", "", 0, 0, customBody.arg1, customBody.arg2,
                        customBody.data, dataLen, !message.getSaveMessageValue(), AtTypePhotonToCrossMap2.get(message.atType));
                return messageCross;
            }

            // Image fills the url, thumbUrl, localFile, whRatio and played columns. Null strings
            // among them become "" first.
            if (message.messageType == 3) {
                PelleLixImageBody imageBody = (PelleLixImageBody) message.body;
                if (imageBody.url == null) {
                    imageBody.url = "";
                }
                if (imageBody.localFile == null) {
                    imageBody.localFile = "";
                }
                if (imageBody.thumbUrl == null) {
                    imageBody.thumbUrl = "";
                }

                messageCross = new MessageCross(message.id, message.chatWith, message.from, message.to,
                        message.time, MessageTypePhotonToCrossMap.get(message.messageType),
                        MessageStatusPhotonToCrossMap.get(message.status), ChatTypePhotonToCross.get(message.chatType),
                        srcDesc, message.snippetContent, message.notic, 0, imageBody.whRatio,
                        imageBody.url, imageBody.thumbUrl, imageBody.localFile, 0,
                        FileHashAlgPhotonToCrossMap.get(0), "",
                        imageBody.localMediaPlayed, CommUtils.mapToString(message.extra),
                        message.remainHistory,
                        CoordSystemPhotonToCrossMap.get(0),
                        "", "", 0, 0, 0, 0,
                        new byte[0], 0, !message.getSaveMessageValue(), AtTypePhotonToCrossMap2.get(message.atType));
                return messageCross;
            }

            // Audio puts audioTime in the shared mediaTime column and leaves thumbUrl empty.
            if (message.messageType == 4) {
                PelleLixAudioBody audioBody = (PelleLixAudioBody) message.body;
                if (audioBody.url == null) {
                    audioBody.url = "";
                }
                if (audioBody.localFile == null) {
                    audioBody.localFile = "";
                }

                messageCross = new MessageCross(message.id, message.chatWith, message.from, message.to,
                        message.time, MessageTypePhotonToCrossMap.get(message.messageType),
                        MessageStatusPhotonToCrossMap.get(message.status), ChatTypePhotonToCross.get(message.chatType),
                        srcDesc, message.snippetContent, message.notic, audioBody.audioTime, 0, audioBody.url,
                        "", audioBody.localFile, 0,
                        FileHashAlgPhotonToCrossMap.get(0), "",
                        audioBody.localMediaPlayed, CommUtils.mapToString(message.extra), message.remainHistory,
                        CoordSystemPhotonToCrossMap.get(0),
                        "", "", 0, 0, 0, 0,
                        new byte[0], 0, !message.getSaveMessageValue(), AtTypePhotonToCrossMap2.get(message.atType));
                return messageCross;
            }

            // Video puts coverUrl in the thumbUrl column and videoTime in mediaTime.
            if (message.messageType == 5) {
                PelleLixVideoBody videoBody = (PelleLixVideoBody) message.body;
                if (videoBody.url == null) {
                    videoBody.url = "";
                }
                if (videoBody.localFile == null) {
                    videoBody.localFile = "";
                }
                if (videoBody.coverUrl == null) {
                    videoBody.coverUrl = "";
                }

                messageCross = new MessageCross(message.id, message.chatWith, message.from, message.to,
                        message.time, MessageTypePhotonToCrossMap.get(message.messageType),
                        MessageStatusPhotonToCrossMap.get(message.status), ChatTypePhotonToCross.get(message.chatType),
                        srcDesc, message.snippetContent, message.notic, videoBody.videoTime,
                        videoBody.whRatio, videoBody.url, videoBody.coverUrl, videoBody.localFile, 0,
                        FileHashAlgPhotonToCrossMap.get(0), "",
                        videoBody.localMediaPlayed, CommUtils.mapToString(message.extra),
                        message.remainHistory,
                        CoordSystemPhotonToCrossMap.get(0),
                        "", "", 0, 0, 0, 0,
                        new byte[0], 0, !message.getSaveMessageValue(), AtTypePhotonToCrossMap2.get(message.atType));
                return messageCross;
            }

            // Location is the only type that maps its own coordinate system code. A code outside
            // 0..2 maps to null.
            if (message.messageType == 7) {
                PelleLixLocationBody locationBody = (PelleLixLocationBody) message.body;
                if (locationBody.address == null) {
                    locationBody.address = "";
                }

                if (locationBody.detailedAddress == null) {
                    locationBody.detailedAddress = "";
                }

                messageCross = new MessageCross(message.id, message.chatWith, message.from, message.to,
                        message.time, MessageTypePhotonToCrossMap.get(message.messageType),
                        MessageStatusPhotonToCrossMap.get(message.status), ChatTypePhotonToCross.get(message.chatType),
                        srcDesc, message.snippetContent, message.notic, 0, 0, "", "",
                        "", 0,
                        FileHashAlgPhotonToCrossMap.get(0), "",
                        false, CommUtils.mapToString(message.extra), message.remainHistory,
                        CoordSystemPhotonToCrossMap.get(locationBody.coordinateSystem),
                        locationBody.address, locationBody.detailedAddress,
                        locationBody.lng, locationBody.lat, 0, 0,
                        new byte[0], 0, !message.getSaveMessageValue(), AtTypePhotonToCrossMap2.get(message.atType));
                return messageCross;
            }

            // File is the only type with a non-zero size and a mapped hash algorithm. A null hash
            // becomes "" before storing.
            if (message.messageType == 6) {
                PelleLixFileBody fileBody = (PelleLixFileBody) message.body;
                if (fileBody.url == null) {
                    fileBody.url = "";
                }
                if (fileBody.localFile == null) {
                    fileBody.localFile = "";
                }
                if (fileBody.hash == null) {
                    fileBody.hash = "";
                }

                messageCross = new MessageCross(message.id, message.chatWith, message.from, message.to,
                        message.time, MessageTypePhotonToCrossMap.get(message.messageType),
                        MessageStatusPhotonToCrossMap.get(message.status), ChatTypePhotonToCross.get(message.chatType),
                        srcDesc, message.snippetContent, message.notic, 0, 0, fileBody.url,
                        "", fileBody.localFile, fileBody.size,
                        FileHashAlgPhotonToCrossMap.get(fileBody.hashAlg), fileBody.hash,
                        false, CommUtils.mapToString(message.extra), message.remainHistory,
                        CoordSystemPhotonToCrossMap.get(0),
                        "", "", 0, 0, 0, 0,
                        new byte[0], 0, !message.getSaveMessageValue(), AtTypePhotonToCrossMap2.get(message.atType));
                return messageCross;
            }
        }

        // Reached with no body, or with a body whose messageType has no branch. The content column
        // is "", so no text or srcDescription is kept.
        messageCross = new MessageCross(message.id, message.chatWith, message.from, message.to,
                message.time, MessageTypePhotonToCrossMap.get(message.messageType),
                MessageStatusPhotonToCrossMap.get(message.status), ChatTypePhotonToCross.get(message.chatType),
                "", message.snippetContent, message.notic, 0, 0, "", "",
                "", 0,
                FileHashAlgPhotonToCrossMap.get(0), "",
                false, CommUtils.mapToString(message.extra), message.remainHistory,
                CoordSystemPhotonToCrossMap.get(0),
                "", "", 0, 0, 0, 0,
                new byte[0], 0, !message.getSaveMessageValue(),AtTypePhotonToCrossMap2.get(message.atType));
        return messageCross;
    }

    /**
     * Returns null when storage answers with the "photon_im_exception" marker session. Otherwise
     * it copies fields and maps enums back to int codes.
     */
    private PelleLixSession sessionCrossToPelleLixSession(SessionCross sessionCross) {
        PelleLixSession session = null;
        if (sessionCross.getChatWith().equals("photon_im_exception")) {
            LogUtil.i("PIM_DB", "FindSession No Exist");
        } else {
            session = new PelleLixSession();
            session.chatWith = sessionCross.getChatWith();
            session.chatType = ChatTypeCrossToPhoton.get(sessionCross.getChatType());
            session.ignoreAlert = sessionCross.getIgnoreAlert();
            session.sticky = sessionCross.getSticky();
            session.unreadCount = sessionCross.getUnreadCount();
            session.lastMsgType = MessageTypeCrossToPhotonMap
                    .get(sessionCross.getLastMsgType());
            session.lastMsgId = sessionCross.getLastMsgId();
            session.lastMsgFr = sessionCross.getLastMsgFr();
            session.lastMsgTo = sessionCross.getLastMsgTo();
            session.lastMsgContent = sessionCross.getLastMsgContent();
            session.lastMsgTime = sessionCross.getLastMsgTime();
            session.lastMsgStatus = MessageStatusCrossToPhotonMap
                    .get(sessionCross.getLastMsgStatus());
            session.extra = CommUtils.stringToMap(sessionCross.getExtra());
            session.orderId = sessionCross.getOrderId();
            session.draft = sessionCross.getDraft();
            session.lastMsgArg1 = sessionCross.getLastMsgArg1();
            session.lastMsgArg2 = sessionCross.getLastMsgArg2();
            session.customArg1 = sessionCross.getCustomArg1();
            session.customArg2 = sessionCross.getCustomArg2();
            session.atType = AtTypeCrossToPhotonMap.get(sessionCross.getAtType());
            session.createTime = sessionCross.getCreateTime();
            // lastMsg goes through messageCrossToPelleLixMessage, so a stored marker message comes
            // back as a null lastMsg.
            session.lastMsg = messageCrossToPelleLixMessage(sessionCross.getLastMsg());
            session.ftsCount = sessionCross.getFtsResultCount();
        }

        return session;
    }

    /**
     * Writes defaults into the caller's session before building the SessionCross, so the object is
     * changed by saving it.
     */
    private SessionCross pelleLixSessionToSessionCross(PelleLixSession session) {
        // A lastMsgType of 0 is replaced with 2, so a session saved without a last message type is
        // stored as TEXT.
        if (session.lastMsgType == 0) {
            session.lastMsgType = 2;
        }

        if (session.lastMsgId == null) {
            session.lastMsgId = "";
        }

        if (session.lastMsgFr == null) {
            session.lastMsgFr = "";
        }

        if (session.lastMsgTo == null) {
            session.lastMsgTo = "";
        }

        if (session.lastMsgContent == null) {
            session.lastMsgContent = "";
        }

        if (session.extra == null) {
            session.extra = new HashMap<>();
        }

        if (session.draft == null) {
            session.draft = "";
        }

        SessionCross sessionCross = new SessionCross(session.chatWith,
                ChatTypePhotonToCross.get(session.chatType),
                session.ignoreAlert, session.sticky, session.unreadCount,
                MessageTypePhotonToCrossMap.get(session.lastMsgType),
                session.lastMsgId, session.lastMsgFr, session.lastMsgTo,
                session.lastMsgContent, session.lastMsgTime,
                MessageStatusPhotonToCrossMap.get(session.lastMsgStatus),
                CommUtils.mapToString(session.extra), session.orderId, session.draft,
                session.lastMsgArg1, session.lastMsgArg2,
                session.customArg1, session.customArg2, AtTypePhotonToCrossMap.get(session.atType),
                session.createTime,
                pelleLixMessageToMessageCross(session.lastMsg),
                session.ftsCount);
        return sessionCross;
    }

    /**
     * Straight field copy. The chat type goes back through ChatTypeCrossToPhoton.
     */
    private PelleLixSendingMessage sendingMessageCrossToPelleLixSendingMessage(SendingMessageCross messageCross) {
        PelleLixSendingMessage message = new PelleLixSendingMessage();
        message.id = messageCross.getId();
        message.chatWith = messageCross.getChatWith();
        message.chatType = ChatTypeCrossToPhoton.get(messageCross.getChatType());
        message.pbData = messageCross.getPbData();
        message.pbDataSize = messageCross.getPbDatasize();

        return message;
    }

    /**
     * Null strings in parameters become "" and null lists become empty lists. Type and status
     * codes are mapped one by one, so an unmapped code adds a null element. Null match types
     * become LIKE and NONE.
     */
    private MessageQueryParameterCross photonParameterToParmeterCross(Parameters parameters) {
        MessageQueryParameterCross cross;

        String from = parameters.from == null ? "" : parameters.from;
        String to = parameters.to == null ? "" : parameters.to;
        ArrayList<MessageTypeCross> messageTypeCrossList = new ArrayList<>();
        if (parameters.messageTypeList != null){
            for (Integer messageType : parameters.messageTypeList){
                messageTypeCrossList.add(MessageTypePhotonToCrossMap.get(messageType));
            }
        }
        ArrayList<MessageStatusCross> messageStatusCrossList = new ArrayList<>();
        if (parameters.messageStatusList != null){
            for (Integer messageStatus : parameters.messageStatusList){
                messageStatusCrossList.add(MessageStatusPhotonToCrossMap.get(messageStatus));
            }
        }
        String extraKey = parameters.extraKey == null ? "" : parameters.extraKey;
        String extraValue = parameters.extraValue == null ? "" : parameters.extraValue;
        String anchorMsgId = parameters.anchorMsgId == null ? "" : parameters.anchorMsgId;

        cross = new MessageQueryParameterCross(from, to,
                messageTypeCrossList, messageStatusCrossList, extraKey,
                extraValue, getMatchTypeCross(parameters.matchType),
                getMatchNullTypeCross(parameters.matchNullType), parameters.beginTimeStamp, parameters.endTimeStamp,
                anchorMsgId, parameters.beforeAnchor, parameters.size);

        return cross;
    }

    /**
     * A null mt gives LIKE, so omitting the match type behaves like asking for LIKE. Every
     * MatchType constant has its own case.
     */
    private MatchTypeCross getMatchTypeCross(MatchType mt) {
        MatchTypeCross mtc = MatchTypeCross.LIKE;
        if (mt != null) {
            switch (mt) {
                case LIKE:mtc = MatchTypeCross.LIKE;break;
                case GLOB:mtc = MatchTypeCross.GLOB;break;
                case MATCH:mtc = MatchTypeCross.MATCH;break;
                case REGEXP:mtc = MatchTypeCross.REGEXP;break;
                case IS:mtc = MatchTypeCross.IS;break;
                case NOT_LIKE:mtc = MatchTypeCross.NOT_LIKE;break;
                case NOT_GLOB:mtc = MatchTypeCross.NOT_GLOB;break;
                case NOT_MATCH:mtc = MatchTypeCross.NOT_MATCH;break;
                case NOT_REGEXP:mtc = MatchTypeCross.NOT_REGEXP;break;
                case NOT_IS:mtc = MatchTypeCross.NOT_IS;break;
                case NONE:mtc = MatchTypeCross.NONE;break;
                default: break;
            }
        }

        return mtc;
    }

    /**
     * A null nt gives NONE. The NOT_NULL constants map to the Cross names OR_NOTNULL and
     * AND_NOTNULL.
     */
    private MatchNullTypeCross getMatchNullTypeCross(MatchNullType nt) {
        MatchNullTypeCross ntc = MatchNullTypeCross.NONE;
        if (nt != null) {
            switch (nt) {
                case NONE:ntc = MatchNullTypeCross.NONE;break;
                case OR_NULL:ntc = MatchNullTypeCross.OR_NULL;break;
                case AND_NULL:ntc = MatchNullTypeCross.AND_NULL;break;
                case OR_NOT_NULL:ntc = MatchNullTypeCross.OR_NOTNULL;break;
                case AND_NOT_NULL:ntc = MatchNullTypeCross.AND_NOTNULL;break;
                default: break;
            }
        }

        return ntc;
    }

    /**
     * Chooses how an extra key/value filter compares. Callers may pass null, which
     * getMatchTypeCross turns into LIKE.
     */
    public enum MatchType {
        NONE,       //不参与搜索
        LIKE,       //包含
        GLOB,       //模糊匹配
        MATCH,      //语法分析
        REGEXP,     //正则匹配
        IS,         //相等
        NOT_LIKE,   //不包含
        NOT_GLOB,   //非模糊匹配
        NOT_MATCH,  //非语法分析
        NOT_REGEXP, //非正则匹配
        NOT_IS      //不相等
    }

    /**
     * Controls how missing extra values take part in matching. Null is treated as NONE by
     * getMatchNullTypeCross.
     */
    public enum MatchNullType {
        NONE,
        OR_NULL,
        AND_NULL,
        OR_NOT_NULL,
        AND_NOT_NULL
    }

    /**
     * Mutable query object for the Parameters overloads. Null strings and lists are allowed and
     * become empty values during conversion. size, the timestamps and beforeAnchor are passed
     * through unchanged.
     */
    public static class Parameters {
        public String               from;
        public String               to;
        public List<Integer>        messageTypeList;
        public List<Integer>        messageStatusList;
        public String               extraKey;
        public String               extraValue;
        public MatchType            matchType;
        public MatchNullType        matchNullType;
        public long                 beginTimeStamp;
        public long                 endTimeStamp;
        public String               anchorMsgId;
        public boolean               beforeAnchor;
        public int                  size;
    }

    /**
     * Result of the blocking sync overloads. ec -1 marks a local failure. Otherwise ec and em
     * carry the server's values. syncMsgList and newAnchor are null whenever there is nothing to
     * return.
     */
    public class SyncHistoryResult {
        public List<PelleLixMessage> syncMsgList;
        public String                newAnchor;
        public int                   ec;
        public String                em;

        public SyncHistoryResult(List<PelleLixMessage> p_syncMsgList, String p_newAnchor, int p_ec,
                                 String p_em) {
            syncMsgList = p_syncMsgList;
            newAnchor = p_newAnchor;
            ec = p_ec;
            em = p_em;
        }

    }


    /**
     * Asynchronous sync. Invalid arguments call the listener right away with -1 and "param is
     * illegal". The other results arrive through PelleLixApi's callback. Unlike the blocking
     * overload, no anchor message id is passed to the request.
     */
    public void syncHistoryMessagesFromServer(final int chatType, final String chatWith,
                                              int size, long startTime, long endTime, final SyncHistoryListener p_syncMsgListener) {
        if (!checkFuncParam(chatType, chatWith)) {
            if (p_syncMsgListener != null) {
                p_syncMsgListener.onSyncHistory(-1, "param is illegal", null, null);
            }
            return;
        }

        try {
            PelleLixApi.syncHistoryMessagesFromServer(chatType, chatWith, size, startTime, endTime,
                    new PelleLixApi.SyncHistoryMessageListener() {
                        @Override
                        public void onSyncHistoryMsg(String syncMsgListStr) {
                            // A null response is reported as -1 with "request body is null". The
                            // listener is optional in every branch.
                            if (syncMsgListStr == null) {
                                if (p_syncMsgListener != null) {
                                    p_syncMsgListener.onSyncHistory(-1, "request body is null",
                                            null, null);
                                }
                            } else {
                                Gson gson = new Gson();
                                JsonGetHistoryMessage jsonGetHistoryMessage = gson.fromJson(syncMsgListStr, JsonGetHistoryMessage.class);
                                // A non-zero server ec makes the converter return null. That case
                                // is reported as -1 "syncMsgList is empty", not with the server's
                                // code.
                                List<PelleLixMessage> syncMsgList = JsonGetHistoryMessageToPelleLixMessage(jsonGetHistoryMessage);
                                if (syncMsgList == null || syncMsgList.isEmpty()) {
                                    if (p_syncMsgListener != null) {
                                        p_syncMsgListener.onSyncHistory(-1, "syncMsgList is empty",
                                                null, syncMsgList);
                                    }
                                } else {
                                    // As in the blocking path, the list is reversed before saving,
                                    // and its first element's id becomes the reported anchor.
                                    Collections.reverse(syncMsgList);//反转消息列表
                                    saveMessageBatch(chatType, chatWith, syncMsgList);//统一存储拿到的消息
                                    if (p_syncMsgListener != null) {
                                        p_syncMsgListener.onSyncHistory(jsonGetHistoryMessage.getEc(), jsonGetHistoryMessage.getEm(),syncMsgList.get(0).id, syncMsgList);
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions caught here are only logged and the listener is not called for them, so a
            // caller waiting on the listener gets no answer in that case.
            LogUtil.e("PIM_DB", "syncHistoryMessagesFromServer exception");
        }
    }

    public interface SyncHistoryListener {
        void onSyncHistory(int ec, String em, String anchor, List<PelleLixMessage> syncMsgList);
    }

    /**
     * Blocking sync that continues from the stored anchor message. The anchor's time minus one
     * millisecond bounds the request, and its id goes along as the server anchor. With no anchor,
     * the bound is the current time and the anchor is null.
     */
    public SyncHistoryResult syncHistoryMessagesFromServer(int chatType, String chatWith,
                                                           int size, long startTime) {
        SyncHistoryResult syncHistoryResult = null;
        if (!checkFuncParam(chatType, chatWith)) {
            return syncHistoryResult;
        }
        //从storage中取锚点消息
        PelleLixMessage minMessage = null;
        // A marker answer means no anchor message, so minMessage stays null.
        MessageCross messageCross = IMDatabaseCross.GetInstance()
                .FindMessageWithAnchorTimeStamp(ChatTypePhotonToCross.get(chatType), chatWith);
        if (!messageCross.getChatWith().equals("photon_im_exception")) {
            minMessage = messageCrossToPelleLixMessage(messageCross);
        }
        // For example, an anchor stored at time 1000 gives requestEnd 999, so the anchor itself is
        // not fetched again. A time of 0 or less keeps the current time.
        long requestEnd = System.currentTimeMillis();
        if (minMessage != null && minMessage.time > 0) {
            requestEnd = minMessage.time - 1;//锚点消息时间减1毫秒作为结束时间
        }

        String pelleLixAnchor = minMessage == null ? null : minMessage.id;
        SyncHistoryResult syncMsgListResult = syncHistoryMessagesFromServer(chatType, chatWith,
                pelleLixAnchor, size, startTime, requestEnd);
        if (syncMsgListResult == null) {
            return syncHistoryResult;
        }

        int ec = syncMsgListResult.ec;
        String em = syncMsgListResult.em;

        List<PelleLixMessage> syncMsgList = syncMsgListResult.syncMsgList;
        // Errors and empty batches return before any flag changes, carrying the inner call's ec
        // and em.
        if (ec != 0 || syncMsgList == null || syncMsgList.isEmpty()) {
            return new SyncHistoryResult(null, null, ec, em);
        }

        // When the user database mode is not 0, the first element is flagged remainHistory and the
        // batch is saved again. The inner call already saved it once. loadHistoryMessage stops its
        // backward walk at such a flagged message.
        if (PelleLixHelper.getUserDBMode() != 0) {
            syncMsgList.get(0).remainHistory = true;
            saveMessageBatch(chatType, chatWith, syncMsgList);//统一存储拿到的消息
        }
        // Clears the start-load flag on the previous anchor by passing false, so the new first
        // element is left flagged.
        if (minMessage != null) {
            IMDatabaseCross.GetInstance().UpdateMessageStartLoadHistory(ChatTypePhotonToCross.get(chatType),
                    chatWith, minMessage.id, false);
        }

        // The same anchor the inner call computed: the first element after reversal.
        String newAnchor = syncMsgList.get(0).id;
        syncHistoryResult = new SyncHistoryResult(syncMsgList, newAnchor, ec, em);

        return syncHistoryResult;
    }

    /**
     * Applies the same checks as saveMessage but does not rewrite chatWith by chat type. chatWith
     * is only filled when it is empty.
     */
    public void updateMessage(PelleLixMessage message) {
        if (!checkMessageParam(message)) {
            return;
        }
        if (!message.getSaveMessageValue()) {
            return;
        }

        IMDatabaseCross.GetInstance().UpdateMessage(pelleLixMessageToMessageCross(message));
    }

    public void updateMessageContent(int chatType, String chatWith,
                                     String messageId, String content) {
        if (!checkFuncParam(chatType, chatWith, messageId)) {
            return;
        }

        // A null content is stored as an empty string.
        if (content == null) { content = ""; }
        IMDatabaseCross.GetInstance()
                .UpdateMessageContent(ChatTypePhotonToCross.get(chatType), chatWith, messageId, content);
    }

    /**
     * A null data array becomes empty, but size is forwarded as given and not taken from the
     * array. This differs from pelleLixMessageToMessageCross, which uses the array length.
     */
    public void updateMessageCustom(int chatType, String chatWith,
                                    String messageId, int arg1, int arg2, byte[] data, int size) {
        if (!checkFuncParam(chatType, chatWith, messageId)) {
            return;
        }
        if (data == null) { data = new byte[0]; }

        IMDatabaseCross.GetInstance()
                .UpdateMessageCustom(ChatTypePhotonToCross.get(chatType), chatWith, messageId,
                        arg1, arg2, data, size);
    }

    public void updateMessageExtra(int chatType, String chatWith, String messageId,
                                   Map<String, String> extra) {
        if (!checkFuncParam(chatType, chatWith, messageId)) {
            return;
        }

        // A null map is stored as the serialized empty map, not left as it was.
        if (extra == null) extra = new HashMap<>();

        IMDatabaseCross.GetInstance()
                .UpdateMessageExtra(ChatTypePhotonToCross.get(chatType), chatWith, messageId,
                        CommUtils.mapToString(extra));
    }

    public void updateMessageFileUrl(int chatType, String chatWith,
                                     String messageId, String fileUrl) {
        if (!checkFuncParam(chatType, chatWith, messageId)) {
            return ;
        }

        // Both null and "" end up as "", so the call can clear the stored URL.
        if (TextUtils.isEmpty(fileUrl)) {
            fileUrl = "";
        }

        IMDatabaseCross.GetInstance()
                .UpdateMessageFileUrl(ChatTypePhotonToCross.get(chatType), chatWith, messageId, fileUrl);
    }

    public void updateMessageLocalFile(int chatType, String chatWith,
                                       String messageId, String localFile) {
        // The only message updater here that logs when its arguments are refused.
        if (!checkFuncParam(chatType, chatWith, messageId)) {
            LogUtil.i("PIM_DB", "Parameter is Illegal");
            return;
        }

        if (TextUtils.isEmpty(localFile)) {
            localFile = "";
        }

        IMDatabaseCross.GetInstance()
                .UpdateMessageLocalFile(ChatTypePhotonToCross.get(chatType), chatWith, messageId, localFile);
    }

    public void updateMessageLocalMediaPlayed(int chatType, String chatWith,
                                              String messageId, boolean played) {
        if (!checkFuncParam(chatType, chatWith, messageId)) {
            return;
        }

        IMDatabaseCross.GetInstance()
                .UpdateMessageLocalMediaPlayed(ChatTypePhotonToCross.get(chatType), chatWith, messageId, played);
    }

    public void updateMessageMediaTime(int chatType, String chatWith,
                                       String messageId, long duration) {
        if (!checkFuncParam(chatType, chatWith, messageId)) {
            return;
        }

        IMDatabaseCross.GetInstance()
                .UpdateMessageMediaTime(ChatTypePhotonToCross.get(chatType), chatWith, messageId, duration);
    }

    public void updateMessageStatus(int chatType, String chatWith,
                                    String messageId, int status) {
        if (!checkFuncParam(chatType, chatWith, messageId)) {
            return;
        }

        // A status outside 0..6 maps to null before UpdateMessageStatus.
        IMDatabaseCross.GetInstance()
                .UpdateMessageStatus(ChatTypePhotonToCross.get(chatType), chatWith, messageId,
                        MessageStatusPhotonToCrossMap.get(status));
    }

    public void updateMessageWhRatio(int chatType, String chatWith,
                                     String messageId, float whRatio) {
        if (!checkFuncParam(chatType, chatWith, messageId)) {
            return;
        }

        IMDatabaseCross.GetInstance()
                .UpdateMessageWhRatio(ChatTypePhotonToCross.get(chatType), chatWith, messageId, whRatio);
    }

    public void updateSessionAtType(int chatType, String chatWith, int atType) {
        if (!checkFuncParam(chatType, chatWith)) {
            return;
        }

        // Uses AtTypePhotonToCrossMap, the same map session conversion uses. An atType outside
        // 0..2 maps to null.
        IMDatabaseCross.GetInstance()
                .UpdateSessionAtType(ChatTypePhotonToCross.get(chatType), chatWith, AtTypePhotonToCrossMap.get(atType));
    }

    public void updateSessionCustomArg1(int chatType, String chatWith, int type) {
        if (!checkFuncParam(chatType, chatWith)) {
            return;
        }

        IMDatabaseCross.GetInstance()
                .UpdateSessionCustomArg1(ChatTypePhotonToCross.get(chatType), chatWith, type);
    }

    public void updateSessionCustomArg2(int chatType, String chatWith, int type) {
        if (!checkFuncParam(chatType, chatWith)) {
            return;
        }

        IMDatabaseCross.GetInstance()
                .UpdateSessionCustomArg2(ChatTypePhotonToCross.get(chatType), chatWith, type);
    }

    public void updateSessionDraft(int chatType, String chatWith,
                                   String draft) {
        if (!checkFuncParam(chatType, chatWith)) {
            return;
        }

        // A null draft becomes "", which is also how deleteSessionDraft clears it.
        if (draft == null) { draft = ""; }
        IMDatabaseCross.GetInstance()
                .UpdateSessionDraft(ChatTypePhotonToCross.get(chatType), chatWith, draft);
    }

    //更新指定会话的扩展字段
    public void updateSessionExtra(int chatType, String chatWith,
                                   Map<String, String> extra) {
        if (!checkFuncParam(chatType, chatWith)) {
            return;
        }

        // A null map is stored as the serialized empty map.
        if (extra == null) extra = new HashMap<>();

        IMDatabaseCross.GetInstance().UpdateSessionExtra(ChatTypePhotonToCross.get(chatType),
                chatWith, CommUtils.mapToString(extra));
    }

    public void updateSessionIgnoreAlert(int chatType, String chatWith, boolean ignoreAlert) {
        if (!checkFuncParam(chatType, chatWith)) {
            return ;
        }

        IMDatabaseCross.GetInstance()
                .UpdateSessionIgnoreAlert(ChatTypePhotonToCross.get(chatType), chatWith, ignoreAlert);
    }

    public void updateSessionSticky(int chatType, String chatWith, boolean sticky) {
        if (!checkFuncParam(chatType, chatWith)) {
            return;
        }

        IMDatabaseCross.GetInstance()
                .UpdateSessionSticky(ChatTypePhotonToCross.get(chatType), chatWith, sticky);
    }

    public void updateSessionUnreadCount(int chatType, String chatWith, int unreadCount) {
        if (!checkFuncParam(chatType, chatWith)) {
            return;
        }

        // The count is forwarded unchanged. setSessionRead and setSessionUnread use the same call
        // with 0 and 1.
        IMDatabaseCross.GetInstance()
                .UpdateSessionUnreadCount(ChatTypePhotonToCross.get(chatType), chatWith, unreadCount);
    }

    /**
     * Refuses chat types 0, 3 and 4, then requires every vararg to be non-null and non-empty.
     * checkFuncParam(2, "g1", "") is false, while checkFuncParam(1) checks only the chat type.
     * Other codes such as 5 pass.
     */
    private boolean checkFuncParam(int chatType, String... args) {
        boolean ret = true;

        if (chatType == 0 || chatType == 3 || chatType == 4) {
            LogUtil.i("PIM_DB", "message.chatType is Illegal");
            return false;
        }

        // Stops at the first empty argument. One log line is written however many arguments are
        // empty.
        for (String param : args){
            if (TextUtils.isEmpty(param)){
                ret = false;
                LogUtil.i("PIM_DB", "Params is Illegal");
                break;
            }
        }

        return ret;
    }

    /**
     * Requires a non-null session with chat type other than 0, 3 or 4 and a non-empty chatWith.
     */
    private boolean checkSessionParam(PelleLixSession session) {
        boolean ret = true;

        if (session == null) {
            LogUtil.i("PIM_DB", "session is null");
            return false;
        }

        if (session.chatType == 0 || session.chatType == 3 || session.chatType == 4) {
            LogUtil.i("PIM_DB", "session.chatType is Illegal");
            return false;
        }

        if (TextUtils.isEmpty(session.chatWith)) {
            LogUtil.i("PIM_DB", "session.chatWith is Illegal");
            ret = false;
        }

        return ret;
    }

    /**
     * Requires a non-null message with an accepted chat type, a non-zero messageType, and
     * non-empty from and to. Type 0 is the UNKNOWN code.
     */
    private boolean checkMessageParam(PelleLixMessage message) {
        boolean ret = true;

        if (message == null) {
            LogUtil.i("PIM_DB", "message is null");
            return false;
        }

        if (message.chatType == 0 || message.chatType == 3 || message.chatType == 4) {
            LogUtil.i("PIM_DB", "message.chatType is Illegal");
            return false;
        }

        if (message.messageType == 0) {
            LogUtil.i("PIM_DB", "message.messageType is Illegal");
            return false;
        }

        if (TextUtils.isEmpty(message.from) || TextUtils.isEmpty(message.to)) {
            LogUtil.i("PIM_DB", "message.fr or to is Illegal");
            ret = false;
        }

        return ret;
    }
}
