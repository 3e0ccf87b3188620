package com.galravan.photon.im.core.gen;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the IM native core's store (libphoton_im_jni, IMDatabaseCross.CppProxy), kept in an
 * Android SQLite file at the path Open gets. Each message, session and sending packet is one row:
 * key columns plus its record as JSON; filters run over the rows of one session. Saving a message
 * makes or updates its session (last message, order, unread count for others' messages).
 */
public final class NativeIMDatabase extends IMDatabaseCross {
    private static final NativeIMDatabase INSTANCE = new NativeIMDatabase();
    private SQLiteDatabase db;
    private boolean async;
    private volatile SessionDataChangeObserverCross observer;

    public static NativeIMDatabase instance() {
        return INSTANCE;
    }

    // ---- record <-> JSON: the djinni records take their fields, in order, as constructor arguments

    private static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (Field f : c.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Object toJson(Object v) throws Exception {
        if (v == null) {
            return JSONObject.NULL;
        }
        if (v instanceof Enum) {
            return ((Enum<?>) v).name();
        }
        if (v instanceof byte[]) {
            return Base64.encodeToString((byte[]) v, Base64.NO_WRAP);
        }
        if (v instanceof MessageCross || v instanceof SessionCross || v instanceof SendingMessageCross) {
            JSONArray a = new JSONArray();
            for (Field f : fields(v.getClass())) {
                a.put(toJson(f.get(v)));
            }
            return a;
        }
        return v;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object fromJson(Class<?> t, Object v) throws Exception {
        if (v == null || v == JSONObject.NULL) {
            return t == boolean.class ? Boolean.FALSE : t.isPrimitive() ? fromJson(t, 0) : null;
        }
        if (t.isEnum()) {
            return Enum.valueOf((Class<Enum>) t, (String) v);
        }
        if (t == byte[].class) {
            return Base64.decode((String) v, Base64.NO_WRAP);
        }
        if (t == long.class) {
            return ((Number) v).longValue();
        }
        if (t == int.class) {
            return ((Number) v).intValue();
        }
        if (t == double.class) {
            return ((Number) v).doubleValue();
        }
        if (t == float.class) {
            return ((Number) v).floatValue();
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Field> fs = fields(t);
            Object[] args = new Object[fs.size()];
            for (int i = 0; i < args.length; i++) {
                args[i] = fromJson(fs.get(i).getType(), a.opt(i));
            }
            Constructor<?> c = t.getConstructors()[0];
            return c.newInstance(args);
        }
        return v;
    }

    private static String encode(Object record) {
        try {
            return toJson(record).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T decode(Class<T> t, String json) {
        try {
            return (T) fromJson(t, new JSONArray(json));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of record with one field changed. */
    @SuppressWarnings("unchecked")
    private static <T> T with(T record, String field, Object value) {
        try {
            List<Field> fs = fields(record.getClass());
            Object[] args = new Object[fs.size()];
            for (int i = 0; i < args.length; i++) {
                args[i] = fs.get(i).getName().equals(field) ? value : fs.get(i).get(record);
            }
            return (T) record.getClass().getConstructors()[0].newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- open and close

    @Override
    public synchronized void Open(String dbPath) {
        Close();
        db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS message (chat_type TEXT, session_id TEXT, id TEXT, time INTEGER,"
                + " data TEXT, PRIMARY KEY (chat_type, session_id, id))");
        db.execSQL("CREATE TABLE IF NOT EXISTS session (chat_type TEXT, session_id TEXT, order_id INTEGER,"
                + " data TEXT, PRIMARY KEY (chat_type, session_id))");
        db.execSQL("CREATE TABLE IF NOT EXISTS sending (id TEXT PRIMARY KEY, data TEXT)");
    }

    @Override
    public synchronized void Close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    @Override
    public void EnableFTS() {
    }

    @Override
    public boolean IsAsync() {
        return async;
    }

    @Override
    public void SetAsync(boolean async) {
        this.async = async;
    }

    // ---- messages

    private synchronized List<MessageCross> messages(ChatTypeCross ct, String sid) {
        List<MessageCross> list = new ArrayList<>();
        if (db == null) {
            return list;
        }
        String sql = "SELECT data FROM message" + (ct == null ? "" : " WHERE chat_type = ? AND session_id = ?")
                + " ORDER BY time, rowid";
        try (Cursor c = db.rawQuery(sql, ct == null ? null : new String[]{ct.name(), sid})) {
            while (c.moveToNext()) {
                list.add(decode(MessageCross.class, c.getString(0)));
            }
        }
        return list;
    }

    private synchronized void put(MessageCross m) {
        if (db == null) {
            return;
        }
        ContentValues v = new ContentValues();
        v.put("chat_type", m.xChatType.name());
        v.put("session_id", m.xChatWith);
        v.put("id", m.xId);
        v.put("time", m.xTime);
        v.put("data", encode(m));
        db.insertWithOnConflict("message", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase().contains(keyword.toLowerCase());
    }

    /** Ascending rows of one session, cut at the anchor and to size: before it the newest, after it the oldest. */
    private static List<MessageCross> page(List<MessageCross> rows, String anchorId, boolean before, int size) {
        int from = 0;
        int to = rows.size();
        if (anchorId != null && !anchorId.isEmpty()) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).xId.equals(anchorId)) {
                    if (before) {
                        to = i;
                    } else {
                        from = i + 1;
                    }
                }
            }
        }
        List<MessageCross> out = rows.subList(from, to);
        if (size > 0 && out.size() > size) {
            out = before ? out.subList(out.size() - size, out.size()) : out.subList(0, size);
        }
        return new ArrayList<>(out);
    }

    private static boolean extraMatches(MessageCross m, String key, String value) {
        if (key == null || key.isEmpty()) {
            return true;
        }
        try {
            JSONObject extra = new JSONObject(m.xExtra == null || m.xExtra.isEmpty() ? "{}" : m.xExtra);
            return extra.has(key) && (value == null || value.isEmpty() || value.equals(extra.optString(key)));
        } catch (Exception e) {
            return false;
        }
    }

    /** The core's answer for a message or session that is not there: chatWith "photon_im_exception". */
    private static MessageCross noMessage() {
        return new MessageCross("", "photon_im_exception", "", "", 0, MessageTypeCross.UNKNOWN, MessageStatusCross.DEFAULT,
                ChatTypeCross.SINGLE, "", "", "", 0, 0, "", "", "", 0, FileHashAlgCross.FILEHASHALG_NONE, "", false, "", false,
                CoordSystemCross.COORDSYSTEM_WGS84, "", "", 0, 0, 0, 0, new byte[0], 0, true, AtTypeCross.NOAT);
    }

    @Override
    public MessageCross FindMessage(ChatTypeCross chatType, String sessionId, String messageId) {
        MessageCross m = find(chatType, sessionId, messageId);
        return m == null ? noMessage() : m;
    }

    @Override
    public SessionCross FindSession(ChatTypeCross chatType, String sessionId) {
        SessionCross s = findSession(chatType, sessionId);
        return s != null ? s : new SessionCross("photon_im_exception", ChatTypeCross.SINGLE, false, false, 0,
                MessageTypeCross.UNKNOWN, "", "", "", "", 0, MessageStatusCross.DEFAULT, "", 0, "", 0, 0, 0, 0,
                AtTypeCross.NOAT, 0, noMessage(), 0);
    }

    private MessageCross find(ChatTypeCross chatType, String sessionId, String messageId) {
        for (MessageCross m : messages(chatType, sessionId)) {
            if (m.xId.equals(messageId)) {
                return m;
            }
        }
        return null;
    }

    @Override
    public ArrayList<MessageCross> FindMessageList(ChatTypeCross chatType, String sessionId, ArrayList<MessageTypeCross> msgTypes,
            long startTimstamp, long endTimestamp, String anchorId, boolean before, int size, String extraKey,
            String extraValue, MatchTypeCross anchorType, MatchNullTypeCross preferredType) {
        List<MessageCross> rows = new ArrayList<>();
        for (MessageCross m : messages(chatType, sessionId)) {
            if ((msgTypes == null || msgTypes.isEmpty() || msgTypes.contains(m.xMessageType))
                    && (startTimstamp <= 0 || m.xTime >= startTimstamp) && (endTimestamp <= 0 || m.xTime <= endTimestamp)
                    && extraMatches(m, extraKey, extraValue)) {
                rows.add(m);
            }
        }
        return new ArrayList<>(page(rows, anchorId, before, size));
    }

    @Override
    public ArrayList<MessageCross> FindMessageListByParams(ChatTypeCross chatType, String sessionId, MessageQueryParameterCross p) {
        List<MessageCross> rows = new ArrayList<>();
        for (MessageCross m : messages(chatType, sessionId)) {
            if ((p.xFrom == null || p.xFrom.isEmpty() || p.xFrom.equals(m.xFrom))
                    && (p.xTo == null || p.xTo.isEmpty() || p.xTo.equals(m.xTo))
                    && (p.xMessageTypeList == null || p.xMessageTypeList.isEmpty() || p.xMessageTypeList.contains(m.xMessageType))
                    && (p.xMessageStatusList == null || p.xMessageStatusList.isEmpty() || p.xMessageStatusList.contains(m.xStatus))
                    && (p.xBeginTimeStamp <= 0 || m.xTime >= p.xBeginTimeStamp) && (p.xEndTimeStamp <= 0 || m.xTime <= p.xEndTimeStamp)
                    && extraMatches(m, p.xExtraKey, p.xExtraValue)) {
                rows.add(m);
            }
        }
        return new ArrayList<>(page(rows, p.xAnchorMsgId, p.xBeforeAnchor, p.xSize));
    }

    @Override
    public int GetMessageCountByMsgType(ChatTypeCross chatType, String sessionId, ArrayList<MessageTypeCross> msgTypes, long startTimstamp, long endTimestamp) {
        return FindMessageList(chatType, sessionId, msgTypes, startTimstamp, endTimestamp, "", false, 0, "", "", null, null).size();
    }

    @Override
    public int GetMessageCountByParamter(ChatTypeCross chatType, String sessionId, MessageQueryParameterCross parameter) {
        return FindMessageListByParams(chatType, sessionId, with(parameter, "xSize", 0)).size();
    }

    @Override
    public boolean IsMessageExist(ChatTypeCross chatType, String sessionId, String messageId) {
        return find(chatType, sessionId, messageId) != null;
    }

    @Override
    public MessageCross FindMessageWithAnchorTimeStamp(ChatTypeCross chatType, String sessionId) {
        List<MessageCross> rows = messages(chatType, sessionId);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    @Override
    public ArrayList<MessageCross> FindMessageListByStatus(MessageStatusCross status) {
        ArrayList<MessageCross> out = new ArrayList<>();
        for (MessageCross m : messages(null, null)) {
            if (m.xStatus == status) {
                out.add(m);
            }
        }
        return out;
    }

    @Override
    public void SaveMessage(MessageCross message, boolean upsert) {
        boolean existed = IsMessageExist(message.xChatType, message.xChatWith, message.xId);
        if (existed && !upsert) {
            return;
        }
        put(message);
        touchSession(message, !existed);
    }

    @Override
    public void SaveMessageBatch(ChatTypeCross chatType, String sessionId, ArrayList<MessageCross> messages, boolean upsert) {
        for (MessageCross m : messages) {
            SaveMessage(m, upsert);
        }
    }

    @Override
    public void UpdateMessage(MessageCross message) {
        if (IsMessageExist(message.xChatType, message.xChatWith, message.xId)) {
            put(message);
        }
    }

    private void update(ChatTypeCross ct, String sid, String id, String field, Object value) {
        MessageCross m = find(ct, sid, id);
        if (m != null) {
            put(with(m, field, value));
        }
    }

    @Override
    public void UpdateMessageWhRatio(ChatTypeCross chatType, String sessionId, String messageId, float wh) {
        update(chatType, sessionId, messageId, "xWhRatio", (double) wh);
    }

    @Override
    public void UpdateMessageCustom(ChatTypeCross chatType, String sessionId, String messageId, int customArg1, int customArg2, byte[] customData, long customTimestamp) {
        MessageCross m = find(chatType, sessionId, messageId);
        if (m != null) {
            m = with(with(with(m, "xCustomArg1", customArg1), "xCustomArg2", customArg2), "xCustomData", customData);
            put(with(m, "xCustomDataSize", (long) (customData == null ? 0 : customData.length)));
        }
    }

    @Override
    public void UpdateMessageContent(ChatTypeCross chatType, String sessionId, String messageId, String content) {
        update(chatType, sessionId, messageId, "xContent", content);
    }

    @Override
    public void UpdateMessageLocalFile(ChatTypeCross chatType, String sessionId, String messageId, String localFile) {
        update(chatType, sessionId, messageId, "xLocalFile", localFile);
    }

    @Override
    public void UpdateMessageFileUrl(ChatTypeCross chatType, String sessionId, String messageId, String url) {
        update(chatType, sessionId, messageId, "xFileurl", url);
    }

    @Override
    public void UpdateMessageStatus(ChatTypeCross chatType, String sessionId, String messageId, MessageStatusCross status) {
        update(chatType, sessionId, messageId, "xStatus", status);
    }

    @Override
    public void UpdateMessageMediaTime(ChatTypeCross chatType, String sessionId, String messageId, long duration) {
        update(chatType, sessionId, messageId, "xMediaTime", duration);
    }

    @Override
    public void UpdateMessageLocalMediaPlayed(ChatTypeCross chatType, String sessionId, String messageId, boolean played) {
        update(chatType, sessionId, messageId, "xLocalMediaPlayed", played);
    }

    @Override
    public void UpdateMessageStartLoadHistory(ChatTypeCross chatType, String sessionId, String messageId, boolean history) {
        update(chatType, sessionId, messageId, "xRemainHistory", history);
    }

    @Override
    public void UpdateMessageExtra(ChatTypeCross chatType, String sessionId, String messageId, String extra) {
        update(chatType, sessionId, messageId, "xExtra", extra);
    }

    private static String putKey(String json, String key, String value) {
        try {
            JSONObject o = new JSONObject(json == null || json.isEmpty() ? "{}" : json);
            if (value == null) {
                o.remove(key);
            } else {
                o.put(key, value);
            }
            return o.toString();
        } catch (Exception e) {
            return json;
        }
    }

    private static String getKey(String json, String key) {
        try {
            JSONObject o = new JSONObject(json == null || json.isEmpty() ? "{}" : json);
            return o.has(key) ? o.getString(key) : "";
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void SetMessageExtraValue(ChatTypeCross chatType, String sessionId, String messageId, String key, String value) {
        MessageCross m = find(chatType, sessionId, messageId);
        if (m != null) {
            put(with(m, "xExtra", putKey(m.xExtra, key, value)));
        }
    }

    @Override
    public void RemoveMessageExtraValue(ChatTypeCross chatType, String sessionId, String messageId, String key) {
        SetMessageExtraValue(chatType, sessionId, messageId, key, null);
    }

    @Override
    public String GetMessageExtraValue(ChatTypeCross chatType, String sessionId, String messageId, String key) {
        MessageCross m = find(chatType, sessionId, messageId);
        return m == null ? "" : getKey(m.xExtra, key);
    }

    @Override
    public synchronized void DeleteMessages(ChatTypeCross chatType, String sessionId, ArrayList<String> messageIds) {
        if (db == null) {
            return;
        }
        for (String id : messageIds) {
            db.delete("message", "chat_type = ? AND session_id = ? AND id = ?", new String[]{chatType.name(), sessionId, id});
        }
    }

    @Override
    public synchronized void ClearMessage(ChatTypeCross chatType, String sessionId) {
        if (db != null) {
            db.delete("message", "chat_type = ? AND session_id = ?", new String[]{chatType.name(), sessionId});
        }
    }

    // ---- sessions

    private synchronized List<SessionCross> sessions() {
        List<SessionCross> list = new ArrayList<>();
        if (db == null) {
            return list;
        }
        try (Cursor c = db.rawQuery("SELECT data FROM session ORDER BY order_id DESC, rowid DESC", null)) {
            while (c.moveToNext()) {
                list.add(decode(SessionCross.class, c.getString(0)));
            }
        }
        // Sticky sessions come first, each part newest first.
        List<SessionCross> sorted = new ArrayList<>();
        for (SessionCross s : list) {
            if (s.xSticky) {
                sorted.add(s);
            }
        }
        for (SessionCross s : list) {
            if (!s.xSticky) {
                sorted.add(s);
            }
        }
        return sorted;
    }

    private void putSession(SessionCross s, SessionEventCross event) {
        synchronized (this) {
            if (db == null) {
                return;
            }
            ContentValues v = new ContentValues();
            v.put("chat_type", s.xChatType.name());
            v.put("session_id", s.xChatWith);
            v.put("order_id", s.xOrderId);
            v.put("data", encode(s));
            db.insertWithOnConflict("session", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        }
        SessionDataChangeObserverCross o = observer;
        if (o != null) {
            o.method(event, s.xChatType, s.xChatWith);
        }
    }

    private void touchSession(MessageCross m, boolean isNew) {
        SessionCross s = findSession(m.xChatType, m.xChatWith);
        boolean mine = m.xFrom != null && m.xFrom.equals(NativeIMClient.instance().currentUserId);
        int unread = (s == null ? 0 : s.xUnreadCount) + (isNew && !mine ? 1 : 0);
        SessionCross n = new SessionCross(m.xChatWith, m.xChatType, s != null && s.xIgnoreAlert, s != null && s.xSticky,
                unread, m.xMessageType, m.xId, m.xFrom, m.xTo, m.xContent, m.xTime, m.xStatus,
                s == null ? "" : s.xExtra, m.xTime, s == null ? "" : s.xDraft, m.xCustomArg1, m.xCustomArg2,
                s == null ? 0 : s.xCustomArg1, s == null ? 0 : s.xCustomArg2, s == null ? AtTypeCross.NOAT : s.xAtType,
                s == null ? System.currentTimeMillis() : s.xCreateTime, m, 0);
        putSession(n, s == null ? SessionEventCross.CREATE : SessionEventCross.UPDATE);
    }

    private void updateSession(ChatTypeCross ct, String sid, String field, Object value) {
        SessionCross s = findSession(ct, sid);
        if (s != null) {
            putSession(with(s, field, value), SessionEventCross.UPDATE);
        }
    }

    @Override
    public boolean IsSessionExist(ChatTypeCross chatType, String sessionId) {
        return findSession(chatType, sessionId) != null;
    }

    @Override
    public void UpdateSessionCustomArg1(ChatTypeCross chatType, String sessionId, int arg) {
        updateSession(chatType, sessionId, "xCustomArg1", arg);
    }

    @Override
    public void UpdateSessionCustomArg2(ChatTypeCross chatType, String sessionId, int arg) {
        updateSession(chatType, sessionId, "xCustomArg2", arg);
    }

    @Override
    public void UpdateSessionCustomLastMsgArg1(ChatTypeCross chatType, String sessionId, int arg) {
        updateSession(chatType, sessionId, "xLastMsgArg1", arg);
    }

    @Override
    public void UpdateSessionCustomLastMsgArg2(ChatTypeCross chatType, String sessionId, int arg) {
        updateSession(chatType, sessionId, "xLastMsgArg2", arg);
    }

    @Override
    public void UpdateSessionUnreadCount(ChatTypeCross chatType, String sessionId, int unreadCount) {
        updateSession(chatType, sessionId, "xUnreadCount", unreadCount);
    }

    @Override
    public void UpdateSessionLastMsg(ChatTypeCross chatType, String sessionId, MessageTypeCross msgType, String msgId, String content,
            String senderId, String extra, long timestamp, MessageStatusCross status, int customArg1, int customArg2) {
        SessionCross s = findSession(chatType, sessionId);
        if (s != null) {
            s = with(with(with(with(s, "xLastMsgType", msgType), "xLastMsgId", msgId), "xLastMsgContent", content), "xLastMsgFr", senderId);
            s = with(with(with(with(s, "xLastMsgTime", timestamp), "xLastMsgStatus", status), "xLastMsgArg1", customArg1), "xLastMsgArg2", customArg2);
            putSession(s, SessionEventCross.UPDATE);
        }
    }

    @Override
    public void UpdateSessionLastMsgStatus(ChatTypeCross chatType, String sessionId, MessageStatusCross status) {
        updateSession(chatType, sessionId, "xLastMsgStatus", status);
    }

    @Override
    public void UpdateSessionExtra(ChatTypeCross chatType, String sessionId, String extra) {
        updateSession(chatType, sessionId, "xExtra", extra);
    }

    @Override
    public void UpdateSessionIgnoreAlert(ChatTypeCross chatType, String sessionId, boolean ignore) {
        updateSession(chatType, sessionId, "xIgnoreAlert", ignore);
    }

    @Override
    public void UpdateSessionSticky(ChatTypeCross chatType, String sessionId, boolean sticky) {
        updateSession(chatType, sessionId, "xSticky", sticky);
    }

    @Override
    public void UpdateSessionDraft(ChatTypeCross chatType, String sessionId, String jsonContent) {
        updateSession(chatType, sessionId, "xDraft", jsonContent);
    }

    @Override
    public void UpdateSessionAtType(ChatTypeCross chatType, String sessionId, AtTypeCross atType) {
        updateSession(chatType, sessionId, "xAtType", atType);
    }

    @Override
    public void SetSessionExtraValue(ChatTypeCross chatType, String sessionId, String key, String value) {
        SessionCross s = findSession(chatType, sessionId);
        if (s != null) {
            putSession(with(s, "xExtra", putKey(s.xExtra, key, value)), SessionEventCross.UPDATE);
        }
    }

    @Override
    public void RemoveSessinoExtraValue(ChatTypeCross chatType, String sessionId, String key) {
        SetSessionExtraValue(chatType, sessionId, key, null);
    }

    @Override
    public String GetSessionExtraValue(ChatTypeCross chatType, String sessionId, String key) {
        SessionCross s = findSession(chatType, sessionId);
        return s == null ? "" : getKey(s.xExtra, key);
    }

    private synchronized SessionCross findSession(ChatTypeCross chatType, String sessionId) {
        if (db == null) {
            return null;
        }
        try (Cursor c = db.rawQuery("SELECT data FROM session WHERE chat_type = ? AND session_id = ?",
                new String[]{chatType.name(), sessionId})) {
            return c.moveToNext() ? decode(SessionCross.class, c.getString(0)) : null;
        }
    }

    @Override
    public ArrayList<SessionCross> FindSessionList(int offset, int limit, boolean ignoreEmpty) {
        List<SessionCross> all = new ArrayList<>();
        for (SessionCross s : sessions()) {
            if (!ignoreEmpty || (s.xLastMsgId != null && !s.xLastMsgId.isEmpty())) {
                all.add(s);
            }
        }
        int from = Math.min(Math.max(offset, 0), all.size());
        int to = limit > 0 ? Math.min(from + limit, all.size()) : all.size();
        return new ArrayList<>(all.subList(from, to));
    }

    private ArrayList<SessionCross> byArg(boolean first, int arg, boolean ignoreTop) {
        ArrayList<SessionCross> out = new ArrayList<>();
        for (SessionCross s : sessions()) {
            if ((first ? s.xCustomArg1 : s.xCustomArg2) == arg && !(ignoreTop && s.xSticky)) {
                out.add(s);
            }
        }
        return out;
    }

    @Override
    public ArrayList<SessionCross> FindSessionListByCustomArg1(int arg1, boolean ignoreTop) {
        return byArg(true, arg1, ignoreTop);
    }

    @Override
    public ArrayList<SessionCross> FindSessionListByCustomArg2(int arg2, boolean ignoreTop) {
        return byArg(false, arg2, ignoreTop);
    }

    @Override
    public ArrayList<SessionCross> FindSessionPageList(String anchorChatWith, int size, String extraKey, String extraValue,
            MatchTypeCross matchType, MatchNullTypeCross matchNullType) {
        ArrayList<SessionCross> out = new ArrayList<>();
        boolean started = anchorChatWith == null || anchorChatWith.isEmpty();
        for (SessionCross s : sessions()) {
            if (!started) {
                started = s.xChatWith.equals(anchorChatWith);
                continue;
            }
            if (extraKey == null || extraKey.isEmpty() || getKey(s.xExtra, extraKey).equals(extraValue)) {
                out.add(s);
            }
            if (size > 0 && out.size() >= size) {
                break;
            }
        }
        return out;
    }

    @Override
    public int GetSessionUnreadCount(ChatTypeCross chatType, String sessionId) {
        SessionCross s = findSession(chatType, sessionId);
        return s == null ? 0 : s.xUnreadCount;
    }

    @Override
    public String GetSessionLastMsgId(ChatTypeCross chatType, String sessionId) {
        SessionCross s = findSession(chatType, sessionId);
        return s == null ? "" : s.xLastMsgId;
    }

    @Override
    public String GetSessionExtra(ChatTypeCross chatType, String sessionId) {
        SessionCross s = findSession(chatType, sessionId);
        return s == null ? "" : s.xExtra;
    }

    @Override
    public long GetSessionCreateTime(ChatTypeCross chatType, String sessionId) {
        SessionCross s = findSession(chatType, sessionId);
        return s == null ? 0 : s.xCreateTime;
    }

    @Override
    public boolean IsSessionSticky(ChatTypeCross chatType, String sessionId) {
        SessionCross s = findSession(chatType, sessionId);
        return s != null && s.xSticky;
    }

    @Override
    public String GetSessionDraft(ChatTypeCross chatType, String sessionId) {
        SessionCross s = findSession(chatType, sessionId);
        return s == null ? "" : s.xDraft;
    }

    @Override
    public void SaveSession(SessionCross session) {
        boolean existed = IsSessionExist(session.xChatType, session.xChatWith);
        putSession(session, existed ? SessionEventCross.UPDATE : SessionEventCross.CREATE);
    }

    @Override
    public void SaveSessionBatch(ArrayList<SessionCross> sessions) {
        for (SessionCross s : sessions) {
            SaveSession(s);
        }
    }

    @Override
    public void DeleteSession(ChatTypeCross chatType, String sessionId, boolean deleteMessages) {
        synchronized (this) {
            if (db == null) {
                return;
            }
            db.delete("session", "chat_type = ? AND session_id = ?", new String[]{chatType.name(), sessionId});
        }
        if (deleteMessages) {
            ClearMessage(chatType, sessionId);
        }
        SessionDataChangeObserverCross o = observer;
        if (o != null) {
            o.method(SessionEventCross.DELETE, chatType, sessionId);
        }
    }

    @Override
    public void IncOrDecUnreadCount(ChatTypeCross chatType, String sessionId, int unreadCount, boolean inc) {
        SessionCross s = findSession(chatType, sessionId);
        if (s != null) {
            int n = inc ? s.xUnreadCount + unreadCount : Math.max(0, s.xUnreadCount - unreadCount);
            putSession(with(s, "xUnreadCount", n), SessionEventCross.UPDATE);
        }
    }

    @Override
    public int GetTotalUnreadCount(boolean ignoreAlert, ArrayList<ChatTypeCross> chatTypeFilter) {
        int total = 0;
        for (SessionCross s : sessions()) {
            if (!(ignoreAlert && s.xIgnoreAlert) && (chatTypeFilter == null || chatTypeFilter.isEmpty() || chatTypeFilter.contains(s.xChatType))) {
                total += s.xUnreadCount;
            }
        }
        return total;
    }

    @Override
    public void ClearTotalUnreadCount(SessionUnreadCountClearObserverCross observer) {
        for (SessionCross s : sessions()) {
            if (s.xUnreadCount != 0) {
                putSession(with(s, "xUnreadCount", 0), SessionEventCross.UPDATE);
            }
        }
        if (observer != null) {
            observer.method(db != null);
        }
    }

    @Override
    public int GetSessionCount(ArrayList<ChatTypeCross> chatTypes) {
        int n = 0;
        for (SessionCross s : sessions()) {
            if (chatTypes == null || chatTypes.isEmpty() || chatTypes.contains(s.xChatType)) {
                n++;
            }
        }
        return n;
    }

    @Override
    public void SetSessionDataChangeObserver(SessionDataChangeObserverCross observer) {
        this.observer = observer;
    }

    @Override
    public void RemoveSessionDataChangeObserver() {
        observer = null;
    }

    // ---- search: the keyword is matched in the content; empty from/to filters match all

    private static boolean fromTo(MessageCross m, String from, String to) {
        return (from == null || from.isEmpty() || from.equals(m.xFrom)) && (to == null || to.isEmpty() || to.equals(m.xTo));
    }

    private static ArrayList<MessageCross> limit(List<MessageCross> rows, int limit) {
        Collections.reverse(rows);
        return new ArrayList<>(limit > 0 && rows.size() > limit ? rows.subList(0, limit) : rows);
    }

    @Override
    public ArrayList<SessionCross> SearchFtsSession(String from, String to, int chatType, String keyword, int limit) {
        ArrayList<SessionCross> out = new ArrayList<>();
        for (SessionCross s : sessions()) {
            int hits = 0;
            for (MessageCross m : messages(s.xChatType, s.xChatWith)) {
                if (fromTo(m, from, to) && contains(m.xContent, keyword)) {
                    hits++;
                }
            }
            if (hits > 0 && (chatType <= 0 || s.xChatType.ordinal() + 1 == chatType)) {
                out.add(with(s, "xFtsResultCount", hits));
            }
            if (limit > 0 && out.size() >= limit) {
                break;
            }
        }
        return out;
    }

    @Override
    public ArrayList<MessageCross> SearchSessionMessages(ChatTypeCross chatType, String sessionId, String from, String to, int limit, String keyword) {
        List<MessageCross> rows = new ArrayList<>();
        for (MessageCross m : messages(chatType, sessionId)) {
            if (fromTo(m, from, to) && contains(m.xContent, keyword)) {
                rows.add(m);
            }
        }
        return limit(rows, limit);
    }

    @Override
    public ArrayList<MessageCross> SearchAllMessages(String from, String to, int messageType, String keyword, String anchor, int limit) {
        List<MessageCross> rows = new ArrayList<>();
        for (MessageCross m : messages(null, null)) {
            if (fromTo(m, from, to) && (messageType <= 0 || m.xMessageType.ordinal() == messageType) && contains(m.xContent, keyword)) {
                rows.add(m);
            }
        }
        return limit(page(rows, anchor, true, 0), limit);
    }

    @Override
    public ArrayList<MessageCross> SearchPageMessages(ChatTypeCross chatType, String sessionId, String from, String to, int messageType,
            String keyword, String anchor, int limit) {
        List<MessageCross> rows = new ArrayList<>();
        for (MessageCross m : messages(chatType, sessionId)) {
            if (fromTo(m, from, to) && (messageType <= 0 || m.xMessageType.ordinal() == messageType) && contains(m.xContent, keyword)) {
                rows.add(m);
            }
        }
        return limit(page(rows, anchor, true, 0), limit);
    }

    // ---- messages waiting to be resent

    @Override
    public synchronized void SaveSendingMessage(SendingMessageCross message) {
        if (db != null) {
            ContentValues v = new ContentValues();
            v.put("id", message.xId);
            v.put("data", encode(message));
            db.insertWithOnConflict("sending", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    @Override
    public synchronized void DeleteSendingMessage(String messageId) {
        if (db != null) {
            db.delete("sending", "id = ?", new String[]{messageId});
        }
    }

    @Override
    public synchronized void ClearSendingMessages() {
        if (db != null) {
            db.delete("sending", null, null);
        }
    }

    @Override
    public synchronized ArrayList<SendingMessageCross> FindSendingMessages() {
        ArrayList<SendingMessageCross> out = new ArrayList<>();
        if (db == null) {
            return out;
        }
        try (Cursor c = db.rawQuery("SELECT data FROM sending ORDER BY rowid", null)) {
            while (c.moveToNext()) {
                out.add(decode(SendingMessageCross.class, c.getString(0)));
            }
        }
        return out;
    }
}
