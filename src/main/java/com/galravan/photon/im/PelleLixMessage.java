/*
 * Data holder for one chat message: identity and routing fields, type, status and at codes as int
 * constants, a body, and per-message switches that start true and can only be turned off. Extra
 * key-value pairs live in a lazily created map, and each change is also written to
 * PelleLixDatabase under the message's chatType, chatWith and id, so those fields should be set
 * before setExtraValue or removeExtraValue is called.
 */
package com.galravan.photon.im;

import android.text.TextUtils;

import com.galravan.photon.im.messagebody.PelleLixBaseBody;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息体
 */
public class PelleLixMessage {
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageType {
    }

    public static final int DEFAULT = 0;//message display type 0x0000 0000 0000

    public static final int RAW = 1;
    public static final int TEXT = 2;

    public static final int IMAGE = 3;
    public static final int AUDIO = 4;

    /**
     * Shares the value 1 with RAW, so messageType alone cannot tell a custom message from a raw
     * one.
     */
    public static final int CUSTOMMSG = 1;//custom body, carried as raw data

    public static final int VIDEO = 5;
    public static final int FILE = 6;

    public static final int LOCATION = 7;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ChatType {
    }

    /**
     * Chat types are distinct single bits: 1, 2 and 4.
     */
    public static final int SINGLE = 1;//MESSAGE CHAT TYPE 0x0000 0000 0001
    public static final int GROUP = 0x01 << 1;//group 0x0000 0000 0010
    public static final int ROOM = 0x01 << 2;//chartRoom 0x0000 0000 0100

    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageStatus {
    }

    /**
     * Status codes are not in lifecycle order: RECALL is 1, below SENDING at 2.
     */
    public static final int UNKNOW = 0;
    public static final int SENDING = 2;
    public static final int SEND_FAILED = 3;
    public static final int SENT = 4;
    public static final int SENT_READ = 5;
    public static final int RECV_READ = 6;
    public static final int RECALL = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface AtType {
    }

    //解释有关 at 的相关问题
    public static final int MSG_NO_AT = 0x00; //默认没有使用 at
    public static final int MSG_NO_AT_ALL = 0x01; //仅仅使用 at 指定的文本
    public static final int MSG_AT_ALL = 0x02;// at All 的情况，以及 at 指定的人

    public String id = "";
    public String chatWith = "";//单人接收方，群组和聊天室为群组ID

    public String from = "";//信息发自哪个ID
    public String to = "";//信息发给哪个ID
    public int chatType;//会话类型
    public int messageType;
    public long time;//消息时间戳
    public int status;//发送状态

    //用于接收到的表情或URL拉取信息的补充
    public PelleLixBaseBody body;

    // 最后一条消息的展示内容
    public String snippetContent = "";

    // 通知
    public String notic = "";

    /**
     * 会话功能参数
     */
    public int atType;
    public boolean remainHistory;

    public List<String> msgIds = new ArrayList<>();

    public List<String> msgAtList = new ArrayList<>();

    /**
     * These flags start true; the un methods below only clear them and nothing in this class sets
     * them back, so each is a one-way opt-out read through its matching get...Value method.
     */
    private boolean saveMessageOnServer = true;
    private boolean saveMessage = true;
    private boolean needSendPush = true;
    private boolean needIncreaseUnReadCount = true;
    private boolean needUpdateSessionOrderId = true;

    public Map<String, String> extra;

    /**
     * Starts false and is only ever set true by markResendMsg.
     */
    private boolean markResendMsg = false;

    public void unSaveMessageOnServer() {
        this.saveMessageOnServer = false;
    }

    public void unSaveMessage() {
        this.saveMessage = false;
    }

    public void unSendPush() {
        this.needSendPush = false;
    }

    public void unIncreaseUnRead() {
        this.needIncreaseUnReadCount = false;
    }

    public void unUpdateSessionOrderId() {
        this.needUpdateSessionOrderId = false;
    }

    public void markResendMsg() {
        this.markResendMsg = true;
    }

    public boolean getSaveMessageOnServerValue() {
        return saveMessageOnServer;
    }

    public boolean getSaveMessageValue() {
        return saveMessage;
    }

    public boolean getSendPushValue() {
        return needSendPush;
    }

    public boolean getIncreaseUnReadValue() {
        return needIncreaseUnReadCount;
    }

    public boolean getUpdateSessionOrderIdValue() {
        return needUpdateSessionOrderId;
    }

    public boolean getMarkResendMsgValue() {
        return markResendMsg;
    }

    /**
     * Returns null for an empty key, when no extra map exists yet, or when the key is absent.
     */
    public String getExtraValue(String key) {
        if (!TextUtils.isEmpty(key) && extra != null) {
            return extra.get(key);
        }
        return null;
    }

    /**
     * An empty key is ignored; otherwise both the in-memory map and the stored record identified
     * by chatType, chatWith and id are updated.
     */
    public void setExtraValue(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (extra == null) {
            extra = new HashMap<>();
        }
        extra.put(key, value);
        PelleLixDatabase.getInstance().setMessageExtraValue(this.chatType, this.chatWith, this.id, key, value);
    }

    /**
     * When the key is empty or the map was never created, nothing is removed and the database is
     * not called.
     */
    public void removeExtraValue(String key) {
        if (!TextUtils.isEmpty(key) && extra != null) {
            extra.remove(key);
            PelleLixDatabase.getInstance().removeMessageExtraValue(this.chatType, this.chatWith, this.id, key);
        }
    }

}
