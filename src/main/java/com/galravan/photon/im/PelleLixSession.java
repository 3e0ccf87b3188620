/*
 * Data holder for one conversation in the session list: who it is with, unread count, draft, a
 * copy of the last message's key fields, ordering and flag values. Extra key-value pairs work as
 * in PelleLixMessage: a lazily created map whose changes are also written to PelleLixDatabase,
 * here keyed only by chatType and chatWith.
 */
package com.galravan.photon.im;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class PelleLixSession {

    public String chatWith = "";
    public int chatType;//会话类型

    public int unreadCount;
    public String draft = "";

    public int lastMsgType;
    public int lastMsgStatus;
    public String lastMsgId = "";
    public int lastMsgArg1;//第一个int参数
    public int lastMsgArg2; //第二个int参数
    public String lastMsgFr = "";
    public String lastMsgTo = "";
    public String lastMsgContent = "";
    public long lastMsgTime;

    public long orderId;

    @Retention(RetentionPolicy.SOURCE)
    public @interface SessionAtType {
    }

    /**
     * At states for a group chat: SESSION_AT_ME when only this user was mentioned, SESSION_AT_ALL
     * when all were.
     */
    public static final int SESSION_NO_AT = 0x00; //默认没有在群组中 at
    public static final int SESSION_AT_ME = 0x01; //群聊中仅仅at 了我，没有at all 的情况
    public static final int SESSION_AT_ALL = 0x02;//群聊中at 了all 的情况

    public int atType;

    public long createTime;

    public boolean sticky;//置顶

    public boolean ignoreAlert;//免打扰

    public int ftsCount;

    public PelleLixMessage lastMsg;

    public int customArg1;//第一个int参数

    public int customArg2; //第二个int参数

    public Map<String, String> extra;

    public String getExtraValue(String key) {
        if (!TextUtils.isEmpty(key) && extra != null) {
            return extra.get(key);
        }
        return null;
    }

    /**
     * An empty key is ignored; otherwise the map is created if needed and the stored session
     * record is updated too.
     */
    public void setExtraValue(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (extra == null) {
            extra = new HashMap<>();
        }
        extra.put(key, value);
        PelleLixDatabase.getInstance().setSessionExtraValue(this.chatType, this.chatWith, key, value);
    }

    /**
     * Removal touches neither the map nor the database unless the key is non-empty and the map
     * already exists.
     */
    public void removeExtraValue(String key) {
        if (!TextUtils.isEmpty(key) && extra != null) {
            extra.remove(key);
            PelleLixDatabase.getInstance().removeSessionExtraValue(this.chatType, this.chatWith, key);
        }
    }
}
