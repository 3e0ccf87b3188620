package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view of the packet shared by the message and its builder: one getter for each message
 * type the packet can carry, then lv and lt, which sit apart from that group. Getters for types
 * not currently carried return that type's default instance, never null.
 */
public interface PBPacketOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * @return The auth.
     */
    Auth getAuth();

    /**
     * @return The ret.
     */
    Ret getRet();

    /**
     * @return The disconnect.
     */
    Disconnect getDisconnect();

    /**
     * @return The fin.
     */
    Fin getFin();

    /**
     * @return The ack.
     */
    Ack getAck();

    /**
     * @return The msg.
     */
    Msg getMsg();

    /**
     * @return The gmsg.
     */
    GMsg getGmsg();

    /**
     * @return The psh.
     */
    Psh getPsh();

    /**
     * @return The authRet.
     */
    AuthRet getAuthRet();

    /**
     * @return The sync.
     */
    Sync getSync();

    /**
     * @return The recallMsg.
     */
    RecallMsg getRecallMsg();

    /**
     * @return The recallGMsg.
     */
    RecallGMsg getRecallGMsg();

    /**
     * @return The delMsg.
     */
    DelMsg getDelMsg();

    /**
     * @return The delGMsg.
     */
    DelGMsg getDelGMsg();

    /**
     * @return The badge.
     */
    Badge getBadge();

    /**
     * @return The customMsg.
     */
    CustomMsg getCustomMsg();

    /**
     * @return The roomMsg.
     */
    RoomMsg getRoomMsg();

    /**
     * @return The joinRoom.
     */
    JoinRoom getJoinRoom();

    /**
     * @return The quitRoom.
     */
    QuitRoom getQuitRoom();

    /**
     * @return The msgRead.
     */
    MsgRead getMsgRead();

    /**
     * @return The debugLogPrint.
     */
    DebugLogPrint getDebugLogPrint();

    /**
     * @return The debugLogLevel.
     */
    DebugLogLevel getDebugLogLevel();

    /**
     * @return The debugLogTagAdd.
     */
    DebugLogTagAdd getDebugLogTagAdd();

    /**
     * @return The debugLogTagClear.
     */
    DebugLogTagClear getDebugLogTagClear();

    /**
     * @return The debugLogUpload.
     */
    DebugLogUpload getDebugLogUpload();

    /**
     * @return The debugLogClear.
     */
    DebugLogClear getDebugLogClear();

    /**
     * @return The imStatLogConfig.
     */
    ImStatLogConfig getImStatLogConfig();

    /**
     * @return The imTraceConfig.
     */
    ImTraceConfig getImTraceConfig();

    /**
     * Follows protobuf's oneof convention: DataCase names which one of the getters above holds the
     * packet's content, so callers can switch on it instead of probing each getter in turn.
     */
    com.galravan.photon.im.protocol.PBPacket.DataCase getDataCase();

    /**
     * @return The lv.
     */
    long getLv();

    /**
     * @return The lt.
     */
    String getLt();
    /**
     * @return The bytes for lt.
     */
    ByteString
    getLtBytes();
}
